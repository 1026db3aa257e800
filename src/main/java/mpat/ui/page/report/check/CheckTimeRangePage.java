/*
 * Loads one time window of a patient's report sheets, lists them, and opens the one tapped.
 * onViewCreated picks one of two adapters by type. onInitData and doRequest send a ChecksManager
 * query whose start date comes from timeRange. onBack fills the chosen adapter on request code
 * 300, or marks loading as failed. The same isAssay() test picks the adapter, the cast of the
 * result and the detail screen, so the three always match.
 */
package mpat.ui.page.report.check;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.library.baseui.utile.time.DateFormatter;

import java.util.Calendar;
import java.util.List;

import modulebase.ui.pages.MBaseViewPage;
import modulebase.utile.helper.ActivityNavigator;

import mpat.R;
import mpat.net.manager.report.check.ChecksManager;
import mpat.net.res.report.check.CheckReportResult;
import mpat.net.res.report.check.TestReportResult;
import mpat.ui.activity.report.check.CheckExamineDetailActivity;
import mpat.ui.activity.report.check.CheckVerifyDetailActivity;
import mpat.ui.adapter.report.check.CheckReportAdapter;
import mpat.ui.adapter.report.check.TestReportAdapter;

/**
 * 一个时间段（0 一周内，1 一个月内，2 近三个月）的报告单：type "2" 为检验，其余为检查；
 * 点一份打开它的详情
 */
public class CheckTimeRangePage extends MBaseViewPage implements AdapterView.OnItemClickListener {
    private String type;
    private int timeRange;
    private String idcard, otherid, orgname, inspclects, titleKind;
    private CheckReportAdapter checkAdapter;
    private TestReportAdapter testAdapter;
    private TextView emptyTv;
    private ChecksManager manager;

    public CheckTimeRangePage(Context context, String type, int timeRange, String idcard, String otherid,
                              String orgname, String inspclects, String titleKind) {
        super(context, true);
        this.type = type;
        this.timeRange = timeRange;
        this.idcard = idcard;
        this.otherid = otherid;
        this.orgname = orgname;
        this.inspclects = inspclects;
        this.titleKind = titleKind;
    }

    /**
     * True only when type is exactly "2"; null or any other string takes the TestReportAdapter
     * branch everywhere.
     */
    private boolean isAssay() {
        return "2".equals(type);
    }

    @Override
    protected void onViewCreated() {
        setContentView(R.layout.mpat_page_list);
        ListView lv = findViewById(R.id.lv);
        emptyTv = findViewById(R.id.empty_tv);
        // Only the adapter for the current branch is created and the other field stays null, so
        // every later use has to go through the same isAssay() check.
        if (isAssay()) {
            checkAdapter = new CheckReportAdapter();
            lv.setAdapter(checkAdapter);
        } else {
            testAdapter = new TestReportAdapter();
            lv.setAdapter(testAdapter);
        }
        lv.setOnItemClickListener(this);
    }

    @Override
    public void onInitData() {
        doRequest();
    }

    @Override
    public void doRequest() {
        // The manager is built once and reused, so a refresh only resets its data before executing
        // again.
        if (manager == null) {
            manager = new ChecksManager(this);
        }
        // The window's start is counted back from now: timeRange 0 goes back 7 days, 1 goes back
        // one month, and 2 or any other value goes back three months; only this start date is
        // passed to the manager.
        Calendar begin = Calendar.getInstance();
        if (timeRange == 0) {
            begin.add(Calendar.DAY_OF_MONTH, -7);
        } else {
            begin.add(Calendar.MONTH, timeRange == 1 ? -1 : -3);
        }
        manager.setData(type, idcard, otherid, inspclects, DateFormatter.format(begin.getTime(), DateFormatter.DATE_PATTERN));
        manager.execute();
    }

    @Override
    public void onBack(int requestCode, Object result, String successMsg, String failMsg) {
        switch (requestCode) {
            case 300:
                List<?> reports = (List<?>) result;
                if (isAssay()) {
                    // The result is cast unchecked to the list type that matches the branch, and
                    // orgname is handed to the adapter with it.
                    checkAdapter.setReports((List<CheckReportResult>) reports, orgname);
                } else {
                    testAdapter.setReports((List<TestReportResult>) reports, orgname);
                }
                // An empty list shows the empty-state text, and a non-empty one hides it again
                // after a refresh.
                emptyTv.setVisibility(reports.size() == 0 ? View.VISIBLE : View.GONE);
                loadingSucceed(false, false);
                // The success message is blanked before super.onBack receives it.
                successMsg = "";
                break;
            // Any other request code marks the page's loading as failed.
            default:
                loadingFailed();
                break;
        }
        super.onBack(requestCode, result, successMsg, failMsg);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (isAssay()) {
            ActivityNavigator.startActivity(CheckVerifyDetailActivity.class, checkAdapter.getItem(position), otherid);
            return;
        }
        TestReportResult report = testAdapter.getItem(position);
        // The test report gets titleKind and inspclects set on it before it goes to the detail
        // screen; the assay branch passes otherid alongside the item instead.
        report.setDate(titleKind, inspclects);
        ActivityNavigator.startActivity(CheckExamineDetailActivity.class, report);
    }
}
