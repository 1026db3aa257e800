/*
 * Shows the remote patient list. onCreate sets up a vertical RecyclerView with the adapter and
 * starts the first load through doRequest, which executes EmrPatientListManager with this screen
 * as listener. onBack fills the adapter on status 300 and marks loading as failed on any other
 * status. It then lets the base handle the result too.
 */
package mdistance.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.util.List;

import mdistance.R;
import mdistance.net.manager.emr.EmrPatientListManager;
import mdistance.net.res.examine.emr.BookEmrPatient;
import mdistance.ui.adapter.emr.MDistanceHosNoteAdapter;

import modulebase.ui.action.MBaseNormalBar;

/**
 * 远程医疗: MainApplication names it; the first commit holds nothing of it, so it hosts the
 * doctor's remote patients (MDistanceHosNoteAdapter), whose sections open the records.
 */
public class MDistanceWorkHomeActivity extends MBaseNormalBar {
    private MDistanceHosNoteAdapter adapter;
    private EmrPatientListManager listManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mdistance_activity_work_home, true);
        setBarTvText(1, "远程医疗");
        setBarColor();
        setBarBack();
        RecyclerView rv = (RecyclerView) findViewById(R.id.view_rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MDistanceHosNoteAdapter();
        rv.setAdapter(adapter);
        listManager = new EmrPatientListManager(this);
        doRequest();
    }

    @Override
    protected void doRequest() {
        listManager.execute();
    }

    @Override
    public void onBack(int what, Object obj, String msg, String other) {
        // 300 is the status the list manager's callback reports on success. The list may be null
        // or empty: an empty list still goes to setData and gives loadingSucceed(true, false).
        if (what == 300) {
            List<BookEmrPatient> list = (List<BookEmrPatient>) obj;
            adapter.setData(list);
            loadingSucceed(list == null || list.isEmpty(), false);
        } else {
            loadingFailed();
        }
        super.onBack(what, obj, msg, other);
    }
}
