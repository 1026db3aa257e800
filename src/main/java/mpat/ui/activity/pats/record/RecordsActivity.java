/*
 * Shows a patient's medical records. doRequest asks RecordsManager for the records of the patient
 * given as arg0, and onBack passes each returned RecordVoRes to PatRecordsAdapter one at a time.
 * Any code other than 300 is treated as a failed load.
 */
package mpat.ui.activity.pats.record;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.util.List;

import modulebase.ui.action.MBaseNormalBar;

import mpat.R;
import mpat.net.manager.pat.record.RecordsManager;
import mpat.net.res.record.RecordVoRes;
import mpat.ui.adapter.pat.record.PatRecordsAdapter;

/**
 * 病历记录：患者（arg0）的病历，按就诊时间从新到旧排列，每条带图片（点开预览）
 */
public class RecordsActivity extends MBaseNormalBar {
    private PatRecordsAdapter adapter;
    private RecordsManager manager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hos_page_medical_items, true);
        setBarTvText(1, "病历记录");
        setBarColor();
        setBarBack();
        RecyclerView rv = (RecyclerView) findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PatRecordsAdapter(this);
        rv.setAdapter(adapter);
        doRequest();
    }

    @Override
    protected void doRequest() {
        if (manager == null) {
            manager = new RecordsManager(this);
        }
        // The patient id is read from the intent on every request, so a retry queries the same
        // patient.
        manager.setPatId(getStringExtra("arg0"));
        manager.execute();
    }

    @Override
    public void onBack(int what, Object object, String method, String error) {
        switch (what) {
            case 300:
                for (RecordVoRes record : (List<RecordVoRes>) object) {
                    // Records are handed over one at a time through onRecordAdd, not as a whole
                    // list.
                    adapter.onRecordAdd(record);
                }
                // The first flag tells whether the adapter still holds no items after all the
                // records were added.
                loadingSucceed(adapter.getChildCount() == 0, true);
                method = "";
                break;
            default:
                loadingFailed();
                break;
        }
        super.onBack(what, object, method, error);
    }
}
