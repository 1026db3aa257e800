/*
 * Lets the user pick a hospital and hands the choice back to ReportActivity. onCreate builds the
 * list and the manager, then setLoction starts the request. onBack fills the adapter. A tap posts
 * a HospitalEvent aimed at ReportActivity and closes this screen.
 */
package mpat.ui.activity.report;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.List;

import modulebase.ui.action.MBaseNormalBar;

import mpat.R;
import mpat.net.manager.report.HospitalsManager;
import mpat.net.res.report.YyghYyxx;
import mpat.ui.adapter.report.HospitalAdapter;
import mpat.ui.event.HospitalEvent;

import org.greenrobot.eventbus.EventBus;

public class HospitaOptionlActivity extends MBaseNormalBar implements AdapterView.OnItemClickListener {

    ListView lv;
    private HospitalsManager hospitalsManager;
    private HospitalAdapter adapter;
    private YyghYyxx hospital;//当前选中的医院

    /**
     * 获取医院列表
     */
    @Override
    protected void doRequest() {
        hospitalsManager.execute();
    }

    @Override
    public void onBack(int what, Object object, String method, String error) {
        switch (what) {
            case 2223://医院列表返回
                method = "";
                List<YyghYyxx> datas = (List<YyghYyxx>) object;
                // The adapter's contents are replaced by the whole returned list, then redrawn.
                adapter.setData(datas);
                adapter.notifyDataSetChanged();
                loadingSucceed(false, false);
                break;
            case 2224://医院列表加载失败
                loadingFailed();
                break;
        }
        super.onBack(what, object, method, error);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mpat_activity_hos_option, true);
        setBarColor();
        setBarBack();
        lv = (ListView) findViewById(R.id.lv);
        setBarTvText(1, "选择医院");
        adapter = new HospitalAdapter(this);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(this);
        // The manager must exist before setLoction runs, because that call reaches doRequest and
        // so execute on this manager.
        hospitalsManager = new HospitalsManager(this);
        setLoction("330000");
    }

    /**
     * 用户点击选中医院，通知报告单页面
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        hospital = (YyghYyxx) parent.getItemAtPosition(position);
        HospitalEvent event = new HospitalEvent();
        // ReportActivity ignores events not targeted at it, so this target is what makes the
        // choice arrive there.
        event.setTargets(ReportActivity.class);
        event.hospital = hospital;
        // Type 1 is the only value ReportActivity acts on when applying the chosen hospital.
        event.type = 1;
        EventBus.getDefault().post(event);
        // Finishing right after posting returns the user to the report screen, which receives the
        // event on the main thread.
        finish();
    }

    /**
     * 设置地区并请求医院列表（地区参数当前未使用）
     */
    public void setLoction(String city) {
        hospitalsManager.setAreaCode(null);
        doRequest();
    }

}
