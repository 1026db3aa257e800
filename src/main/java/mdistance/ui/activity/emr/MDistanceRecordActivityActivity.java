package mdistance.ui.activity.emr;

import android.os.Bundle;

import mdistance.R;

import modulebase.ui.action.MBaseNormalBar;

/**
 * 病历记录: arg0 names the record (1 入院记录, 2 病程记录, 3 出院记录, 4 处置记录). The first commit
 * holds nothing of the records themselves, so this is only its titled screen.
 */
public class MDistanceRecordActivityActivity extends MBaseNormalBar {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_activity_plain);
        setBarTvText(1, getRecordTitle(getStringExtra("arg0")));
        setBarColor();
        setBarBack();
    }

    private String getRecordTitle(String type) {
        if ("1".equals(type)) {
            return "入院记录";
        }
        if ("2".equals(type)) {
            return "病程记录";
        }
        if ("3".equals(type)) {
            return "出院记录";
        }
        if ("4".equals(type)) {
            return "处置记录";
        }
        return "病历记录";
    }
}
