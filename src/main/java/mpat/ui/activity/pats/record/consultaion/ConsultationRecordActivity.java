/*
 * Shows a patient's consultation records in a pull-to-refresh list that pages through results from
 * ConsultRecordsManager. initViews wires the adapter and the LoadMoreListener, then fires the
 * first request. Every request reuses one manager that is given the patient id from the "arg0"
 * extra. Results arrive in onBack, where the manager's page state decides whether the list is
 * replaced or extended. Tapping an item opens a video or a text consultation detail screen, chosen
 * by its consultType.
 */
package mpat.ui.activity.pats.record.consultaion;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;

import com.list.library.listener.OnLoadingListener;
import com.list.library.view.refresh.swipe.RefreshList;

import java.util.List;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.utile.helper.ActivityNavigator;

import mpat.R;
import mpat.net.manager.pat.consult.ConsultRecordsManager;
import brirolin.net.res.consult1.ConsultInfo;
import mpat.net.res.record.ConsultRecordsRes;
import mpat.ui.adapter.consult.ConsultRecordAdapter;

//平台咨询记录列表页
public class ConsultationRecordActivity extends MBaseNormalBar implements AdapterView.OnItemClickListener {

    private RefreshList lv;
    private ConsultRecordsManager consultRecordsManager;
    private ConsultRecordAdapter consultRecordAdapter;
    private SwipeRefreshLayout swipeRefresh;

    private void initViews() {
        lv = (RefreshList) findViewById(R.id.lv);
        consultRecordAdapter = new ConsultRecordAdapter();
        lv.setAdapter(consultRecordAdapter);
        lv.setOnItemClickListener(this);
        lv.setOpenRefresh();//设置开始刷新
        lv.setOnLoadingListener(new LoadMoreListener());
        doRequest();
    }

    /**
     * 请求及返回列表数据
     */
    @Override
    protected void doRequest() {
        // The manager is created once and kept, so its page position carries over between
        // requests, while the patient id is set again on each call.
        if (consultRecordsManager == null) {
            consultRecordsManager = new ConsultRecordsManager(this);
        }
        consultRecordsManager.setPatId(getStringExtra("arg0"));
        consultRecordsManager.execute();
    }

    @Override
    public void onBack(int what, Object object, String method, String error) {
        switch (what) {
            case 700://咨询记录返回
                List<ConsultRecordsRes> dataList = (List<ConsultRecordsRes>) object;
                // On the first page, whether the initial load or a refresh after resetPage, the
                // adapter's data is replaced; later pages are appended to it.
                if (consultRecordsManager.isFirstPage()) {
                    consultRecordAdapter.setData(dataList);
                } else {
                    consultRecordAdapter.addData(dataList);
                }
                // Load-more stays enabled only while the manager reports another page after the
                // one just received.
                lv.setLoadMore(consultRecordsManager.hasNextPage());
                loadingSucceed(false, false);
                break;
            case 701://咨询记录加载失败
                loadingFailed();
                break;
        }
        super.onBack(what, object, method, error);
        // The refresh indicator is ended for every result code, success or failure, after the base
        // class has handled the result.
        lv.onRenovationComplete();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actvity_consultation_record, true);
        setBarTvText(1, "平台咨询记录");
        setBarBack();
        setBarColor();
        initViews();
    }

    /**
     * 1、判断如果是视频问诊，就跳转到视频详情
     * 2、图文问诊
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ConsultRecordsRes consultRecordIndex = (ConsultRecordsRes) consultRecordAdapter.getItem(position);
        ConsultInfo consultInfo = consultRecordIndex.consultInfo;
        String id_ = consultInfo.id;
        // Only a consultType of exactly "VIDEO" opens the video detail screen, with the id and "2"
        // as arguments; any other type, null included, opens the standard detail screen with just
        // the id.
        if ("VIDEO".equals(consultInfo.consultType)) {
            ActivityNavigator.startActivity(activity.application.getActivityClass("MDocVideoConsultDetailsActivity"), new String[]{id_, "2"});
        } else {
            ActivityNavigator.startActivity(activity.application.getActivityClass("MDocConsultDetailsActivity"), new String[]{id_});
        }
    }

    class LoadMoreListener implements OnLoadingListener {

        @Override
        public void onLoading(boolean openRenovation) {
            // A pull-to-refresh rewinds the manager to the first page so the next result replaces
            // the list; a load-more keeps the page, so the result is appended.
            if (openRenovation) {//是否刷新数据
                consultRecordsManager.resetPage();
            }
            doRequest();
        }
    }
}
