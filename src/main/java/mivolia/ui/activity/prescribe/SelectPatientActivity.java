/*
 * Patient picker that leads into the prescribing flow. It shows a fixed two-entry list and opens a
 * hospital chooser from check_hospital_fl and DrugTypeActivity from determine_tv. The chosen
 * hospital comes back as a HospitalEvent on the EventBus, which this screen subscribes to from
 * initViews until onDestroy, and its yymc value is written into check_backoff_Tv.
 */
package mivolia.ui.activity.prescribe;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.list.library.view.refresh.swipe.RefreshList;

import java.util.ArrayList;
import java.util.List;

import mivolia.R;
import mivolia.ui.activity.prescribe.drug.DrugTypeActivity;
import mivolia.ui.adapter.prescribe.SelectPatientAdapter;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.utile.helper.ActivityNavigator;
import modulebase.utile.helper.ToastUtil;

import mpat.ui.event.HospitalEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectPatientActivity extends MBaseNormalBar {

    private RefreshList lv;
    private FrameLayout checkFl;
    private SelectPatientAdapter patientAdapter;
    private TextView checkTv;
    private EditText searchEd;

    private List<String> getData() {
        List<String> data = new ArrayList<>();
        data.add("s");
        data.add("s");
        return data;
    }

    private void initViews() {
        checkFl = (FrameLayout) findViewById(R.id.check_hospital_fl);
        checkTv = (TextView) findViewById(R.id.check_backoff_Tv);
        checkFl.setOnClickListener(this);
        lv = (RefreshList) findViewById(R.id.lv);
        findViewById(R.id.determine_tv).setOnClickListener(this);
        patientAdapter = new SelectPatientAdapter();
        patientAdapter.setData(getData());
        lv.setAdapter(patientAdapter);
        searchEd = (EditText) findViewById(R.id.search_ed);
        searchEd.addTextChangedListener(new SearchTextWatcher());
        // Registered after checkTv is found, so no event reaches onBack before the view exists;
        // onDestroy unregisters so the bus stops holding this activity.
        EventBus.getDefault().register(this);
    }

    /**
     * Runs on the main thread as the view update requires; event.hospital is read without a check,
     * so it must be non-null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(HospitalEvent event) {
        checkTv.setText(event.hospital.yymc);
    }

    /**
     * Only afterTextChanged reacts, showing a toast on every edit; the search text itself is never
     * read.
     */
    class SearchTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            ToastUtil.showToast("有变化");
        }
    }

    @Override
    protected void onClick(int resId) {
        if (resId == R.id.determine_tv) {//确定（选择药品类型）
            ActivityNavigator.startActivity(DrugTypeActivity.class);
        } else if (resId == R.id.check_hospital_fl) {//选择医院
            // The hospital screen is resolved by name through the application, and its choice
            // returns through the HospitalEvent handler above.
            ActivityNavigator.startActivity(application.getActivityClass("HospitaOptionlActivity"));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mivolia_activity_select_patient);
        setBarTvText(1, "选择患者");
        setBarColor();
        setBarBack();
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
