/*
 * Page showing one status-filtered list of records, chosen by the constructor's type: 0, 1 and 2
 * map to APPLYING, AGREED and REFUSED through getListType. The first load and swipe refresh both
 * go through doRequest, which sets the type on PlusListManager and executes it. onBack fills the
 * adapter, toggles the empty text and stops the refresh spinner. Tapping a row opens
 * PlusDetailActivity with the record's id and read flag, and OnBack lets the owner mark a row read
 * or remove it locally.
 */
package mplus.ui.pages;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.list.library.listener.OnItemClickListener;

import java.util.List;

import modulebase.ui.pages.MBaseViewPage;
import modulebase.utile.helper.ActivityNavigator;

import mplus.R;
import mplus.net.manager.plus.PlusListManager;
import mplus.net.res.plus.AppointmentOutpatientDTO;
import mplus.ui.activity.PlusDetailActivity;
import mplus.ui.adapter.plus.PlusListAdapter;

public class PlusPage extends MBaseViewPage implements SwipeRefreshLayout.OnRefreshListener {
    SwipeRefreshLayout viewSl;
    RecyclerView viewRv;
    private PlusListAdapter adapter;
    private PlusListManager plusListManager;
    /**
     * Page index handed to getListType; a value outside 0 to 2 yields an empty type string.
     */
    private int type;
    private TextView emptyTv;

    public PlusPage(Context context,int type) {
        super(context, true);
        this.type =type;
    }

    @Override
    protected void onViewCreated() {
        setContentView(R.layout.mplus_page);
        viewSl = (SwipeRefreshLayout) findViewById(R.id.view_sl);
        viewRv = (RecyclerView) findViewById(R.id.view_rv);
        initView();
    }

    private void initView(){
        setLayoutRefresh(viewSl);
        emptyTv = (TextView) findViewById(R.id.empty_tv);
        viewSl.setColorSchemeColors(context.getResources().getColor(R.color.mbaseHomophony1));
        viewSl.setOnRefreshListener(this);
        plusListManager = new PlusListManager(this);
        viewRv.setLayoutManager(new LinearLayoutManager(context));
        adapter = new PlusListAdapter(context);
        viewRv.setAdapter(adapter);
        plusListManager.setType(getListType(type));
        adapter.setOnItemClickListener(new ItemClickListener());
        plusListManager = new PlusListManager(this);
         doRequest();
    }

    /**
     * Any type other than 4 or 5 is ignored; both handled cases only update the adapter's local
     * list and send no request.
     */
    public void OnBack(int type, String id) {
        switch (type){
            case 4:
                //设置已读
                adapter.setRead(id);
                break;
            case 5:
                //删除
                adapter.setDelete(id);
                break;
        }
    }

    @Override
    public void onBack(int what, Object obj, String code, String msg) {
        switch (what) {
            case 45641:
                //加号列表
                List<AppointmentOutpatientDTO> list = (List<AppointmentOutpatientDTO>) obj;
                adapter.setData(list);
                // The empty text shows for a null or empty result, and setData is called with the
                // list either way.
                emptyTv.setVisibility((list==null||list.size()==0)?View.VISIBLE:View.GONE);
                loadingSucceed(false, false);
                break;
            default:
                loadingFailed();
                break;
        }
        // Runs after success and failure alike, so a pull-to-refresh never keeps spinning.
        if (viewSl.isRefreshing()) {
            viewSl.setRefreshing(false);
        }
        super.onBack(what, obj, code, msg);
    }

    @Override
    public void onRefresh() {
       doRequest();
    }

    @Override
    public void doRequest() {
        // Guards against calls made before initView has created the manager.
        if (plusListManager ==null)return;
        // The type is set again on every request, so whichever manager instance is current queries
        // this page's status.
        plusListManager.setType(getListType(type));
        plusListManager.execute();
    }
    //获取列表类型
     public String getListType(int type){
         String mType="";
         switch (type){
             case 0:
                 mType = "APPLYING";
                 break;
             case 1:
                 mType = "AGREED";
                 break;
             case 2:
                 mType = "REFUSED";
                 break;
         }
         return mType;
     }

    class ItemClickListener implements OnItemClickListener {

        @Override
        public void onItemClickListener(View v, int position) {
            // The read flag travels as a string next to the id; a read record with id "7" opens
            // the detail screen with {"7", "true"}.
            AppointmentOutpatientDTO dto = (AppointmentOutpatientDTO) adapter.getItem(position);
            String id = dto.id;
            boolean isRead = dto.docReadTime != null;
            ActivityNavigator.startActivity(PlusDetailActivity.class,new String[]{id,String.valueOf(isRead)});
        }
    }
}
