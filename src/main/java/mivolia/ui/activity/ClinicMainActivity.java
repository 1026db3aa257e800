/*
 * Builds the clinic home screen: a bar titled "我的诊室" with back handling, plus six tappable entries
 * whose clicks all arrive in onClick by view id. Only entries 3 to 5 have targets: entry 3 opens
 * patient selection with no params, and entries 4 and 5 open the examination screen with "0" or
 * "1". Every navigation goes through ActivityNavigator with a class and string params.
 */
package mivolia.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import mivolia.R;
import mivolia.ui.activity.examination.ExaminationActivity;
import mivolia.ui.activity.prescribe.SelectPatientActivity;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.utile.helper.ActivityNavigator;

/**
 * 门诊首页
 */

public class ClinicMainActivity extends MBaseNormalBar {

    /**
     * Six entry views, all bound in initViews with this activity as their listener, so each tap
     * reaches onClick(int) with its view id.
     */
    private TextView mivoLiaHome1;
    private TextView mivoLiaHome2;
    private TextView mivoLiaHome3;
    private TextView mivoLiaHome4;
    private TextView mivoLiaHome5;
    private TextView mivoLiaHome6;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mivolia_activity_clinic_main);
        setBarTvText(1, "我的诊室");
        setBarColor();
        setBarBack();
        // Must come after setContentView, because findViewById only finds views in the inflated
        // layout.
        initViews();


    }

    private void initViews() {

        mivoLiaHome1 = (TextView) findViewById(R.id.clinic_home1);
        mivoLiaHome2 = (TextView) findViewById(R.id.clinic_home2);
        mivoLiaHome3 = (TextView) findViewById(R.id.clinic_home3);
        mivoLiaHome4 = (TextView) findViewById(R.id.clinic_home4);
        mivoLiaHome5 = (TextView) findViewById(R.id.clinic_home5);
        mivoLiaHome6 = (TextView) findViewById(R.id.clinic_home6);

        mivoLiaHome1.setOnClickListener(this);
        mivoLiaHome2.setOnClickListener(this);
        mivoLiaHome3.setOnClickListener(this);
        mivoLiaHome4.setOnClickListener(this);
        mivoLiaHome5.setOnClickListener(this);
        mivoLiaHome6.setOnClickListener(this);

    }

    @Override
    protected void onClick(int v) {
        // Left null for entries without a target, so the check below drops those taps.
        Class<?> cls = null;
        String[] params = null;

        if (v == R.id.clinic_home1) {

        } else if (v == R.id.clinic_home2) {

        } else if (v == R.id.clinic_home3) {
            cls = SelectPatientActivity.class;
            params = new String[0];
        } else if (v == R.id.clinic_home4) {
            cls = ExaminationActivity.class;
            // Entries 4 and 5 open the same screen, and the single param "0" or "1" is the only
            // difference between them.
            params = new String[]{"0"};
        } else if (v == R.id.clinic_home5) {
            cls = ExaminationActivity.class;
            params = new String[]{"1"};
        } else if (v == R.id.clinic_home6) {

        }

        //未配置跳转的入口不做处理
        if (cls == null) {
            return;
        }
        ActivityNavigator.startActivity(cls, params);
    }
}
