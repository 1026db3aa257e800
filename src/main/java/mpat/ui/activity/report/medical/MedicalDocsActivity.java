/*
 * Lists doctors for a consult, with pull-to-refresh and paging, and opens a doctor card when a row
 * is tapped. The "arg2" extra picks the consult type and bar title before the first request. Each
 * response goes through onBack, which replaces or appends rows depending on whether the manager is
 * on its first page.
 */
package mpat.ui.activity.report.medical;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.list.library.listener.OnLoadingListener;
import com.list.library.view.refresh.head.RefreshCustomList;

import java.util.List;

import modulebase.ui.action.MBaseNormalBar;

import mpat.R;
import mpat.net.manager.report.medical.MedicalDocsManager;
import mpat.net.res.report.medical.MedicalDoc;
import mpat.ui.adapter.report.medical.MedicalDocAdapter;
import mpat.ui.bean.DocCardBean;
import mpat.ui.window.dialog.DocCardDialog;

public class MedicalDocsActivity extends MBaseNormalBar implements AdapterView.OnItemClickListener {
    private RefreshCustomList lv;
    private MedicalDocAdapter adapter;
    private MedicalDocsManager manager;
    private DocCardDialog dialogDocCard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hos_activity_medical_doc, true);
        setBarColor();
        setBarBack();
        lv = (RefreshCustomList) findViewById(R.id.lv);
        adapter = new MedicalDocAdapter(this);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(this);
        lv.setOnLoadingListener(new LoadMoreListener());
        manager = new MedicalDocsManager(this);
        String title = "报告解读";
        // Only exactly "0" selects the examination type; a missing or any other value falls
        // through to medication consulting.
        if ("0".equals(getStringExtra("arg2"))) {
            manager.setConsultType("PHYSICAL_EXAMINATION");
        } else {
            manager.setConsultType("MEDICATION_CONSULT");
            title = "用药咨询";
        }
        setBarTvText(1, title);
        doRequest();// 开始请求
    }

    @Override
    protected void doRequest() {
        manager.execute();
    }

    @Override
    public void onBack(int id, Object data, String error, String code) {
        switch (id) {
            case 300:
                List medicalDocRes = (List) data;
                // isFirstPage reflects the request just answered, so a refresh replaces the list
                // and a later page is appended to it.
                if (manager.isFirstPage()) {
                    adapter.setData(medicalDocRes);
                } else {
                    adapter.addData(medicalDocRes);
                }
                // Turns off further loading once the manager reports no next page.
                lv.setLoadMore(manager.hasNextPage());
                loadingSucceed(false, false);// 加载成功
                break;
            default:
                loadingFailed();
                break;
        }
        // Runs on success and failure alike, so the list's refresh or loading indicator always
        // ends.
        lv.onRenovationComplete();
        super.onBack(id, data, error, code);
    }

    @Override
    public void onDialogBack(int dialogId, int id, String... data) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MedicalDoc res = adapter.getItem(position);
        // The dialog is created on the first tap and reused afterwards; each tap only swaps the
        // doctor info before showing it.
        if (dialogDocCard == null) {
            dialogDocCard = new DocCardDialog(this);
            dialogDocCard.setOnDialogBackListener(this);
        }
        dialogDocCard.setDocInfo(new DocCardBean(res));
        dialogDocCard.show();
    }

    class LoadMoreListener implements OnLoadingListener {
        @Override
        public void onLoading(boolean isTop) {
            // A pull from the top resets paging first, so its response is handled as a first page
            // and replaces the rows; a load from the bottom keeps the page position and appends.
            if (isTop) manager.resetPage();
            doRequest();
        }
    }
}
