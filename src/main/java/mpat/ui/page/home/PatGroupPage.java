/*
 * Lists the doctor's patient groups. onInitData starts the first PatGroupsManager request, and on
 * success each DocPatGroupVo runs setGroupCount before the list goes to the inner GroupAdapter.
 * The empty text shows when no groups come back, and any code other than 300 marks the load as
 * failed. Each row shows the group name and its memberCount followed by 人.
 */
package mpat.ui.page.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.list.library.adapter.list.AbstractListAdapter;

import java.util.List;

import modulebase.ui.pages.MBaseViewPage;

import mpat.R;
import mpat.net.manager.pat.group.PatGroupsManager;
import mpat.net.res.pat.group.DocPatGroup;
import mpat.net.res.pat.group.DocPatGroupVo;

/**
 * 患者分组：医生的分组和每组的人数
 */
public class PatGroupPage extends MBaseViewPage {
    private GroupAdapter adapter;
    private TextView emptyTv;
    private PatGroupsManager manager;

    public PatGroupPage(Context context) {
        super(context, true);
    }

    @Override
    protected void onViewCreated() {
        setContentView(R.layout.mpat_page_list);
        // emptyTv and the adapter are assigned here and used in onBack, so this must run before
        // any result arrives.
        ListView lv = findViewById(R.id.lv);
        emptyTv = findViewById(R.id.empty_tv);
        adapter = new GroupAdapter();
        lv.setAdapter(adapter);
    }

    @Override
    public void onInitData() {
        doRequest();
    }

    @Override
    public void doRequest() {
        // Created on the first request and reused for retries.
        if (manager == null) {
            manager = new PatGroupsManager(this);
        }
        manager.execute();
    }

    @Override
    public void onBack(int requestCode, Object result, String successMsg, String failMsg) {
        switch (requestCode) {
            case 300:
                List<DocPatGroupVo> groups = (List<DocPatGroupVo>) result;
                for (DocPatGroupVo group : groups) {
                    // Runs on every group before setData, so rows are bound only after it has run.
                    group.setGroupCount();
                }
                adapter.setData(groups);
                emptyTv.setVisibility(groups.size() == 0 ? View.VISIBLE : View.GONE);
                loadingSucceed(false, false);
                // On success the base onBack gets an empty message.
                successMsg = "";
                break;
            default:
                loadingFailed();
                break;
        }
        super.onBack(requestCode, result, successMsg, failMsg);
    }

    class GroupAdapter extends AbstractListAdapter<DocPatGroupVo> {
        @Override
        protected View getItemView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mpat_item_group, parent, false);
            }
            DocPatGroup group = list.get(position).docPatGroup;
            ((TextView) convertView.findViewById(R.id.group_name_tv)).setText(group.groupName);
            ((TextView) convertView.findViewById(R.id.group_count_tv)).setText(group.memberCount + "人");
            return convertView;
        }
    }
}
