/*
 * Sets up the titled bar, then copies a passed examination's fields into six TextViews. Name, sex
 * and age share one line, and so do the two dates and the two doctors.
 */
package mdistance.ui.activity.examine;

import android.os.Bundle;
import android.widget.TextView;

import mdistance.R;
import mdistance.net.res.examine.JIANCHAXXX;

import modulebase.ui.action.MBaseNormalBar;

/**
 * 检查报告详情: shows the examination passed as "bean" (JIANCHAXXX).
 */
public class MDistanceExamineDetailsActivity extends MBaseNormalBar {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mdistance_activity_examine_details);
        setBarTvText(1, "检查报告");
        setBarColor();
        setBarBack();
        JIANCHAXXX bean = (JIANCHAXXX) getObjectExtra("bean");
        // With no bean, the screen keeps its layout's own text. Null fields print as "null" in the
        // concatenations below.
        if (bean == null) {
            return;
        }
        ((TextView) findViewById(R.id.examine_pat_tv)).setText(bean.name + "  " + bean.sex + "  " + bean.age + "岁");
        ((TextView) findViewById(R.id.examine_card_tv)).setText("就诊卡号:  " + bean.medcardno);
        ((TextView) findViewById(R.id.examine_item_tv)).setText("检查项目:  " + bean.assayitemname);
        ((TextView) findViewById(R.id.examine_no_tv)).setText("检查单号:  " + bean.assayno);
        ((TextView) findViewById(R.id.examine_date_tv)).setText("申请日期:  " + bean.assaydate + "    检查日期:  " + bean.checkdate);
        ((TextView) findViewById(R.id.examine_doc_tv)).setText("送检医生:  " + bean.sjdocname + "    检查医生:  " + bean.checkdocname);
    }
}
