/*
 * Shows one examination report handed in as an extra. onCreate binds the views, reads the
 * TestReportResult stored under "bean", puts its title in the bar and passes it to bingData, which
 * fills every row. Most values go through getT so that an empty field reads "暂无". The titles of
 * the two result sections depend on whether the report is a pathology one.
 */
package mpat.ui.activity.report.check;

import android.os.Bundle;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tool.json.GsonUtil;
import com.library.baseui.utile.text.PhoneValidator;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.utile.helper.LogUtil;

import mpat.R;
import mpat.net.res.report.check.TestReportResult;

/**
 * 内容：检查详情
 */

public class CheckExamineDetailActivity extends MBaseNormalBar{
    TextView examineHosNameTv;//检查项目名称
    TextView patNameTv;//患者名字
    TextView checkDocNameSendTv;//送检医生
    TextView patSexTv;//性别
    TextView checkDocNameTv;//检验医生
    TextView patAgeTv;//年龄
    TextView checkConfirmDocNameTv;//审核医生
    TextView examineSendDateTv;//送检时间
    TextView examineDateTv;//检查时间
    TextView examineResultTv;//检查结果
    TextView examineResultDescribeTv;//结果描述
    private TextView checkResultTitle1Tv,checkResultTitle2Tv;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mpat_activity_check_examine_detail);
        setBarBack();
        setBarColor();
        examineHosNameTv= (TextView) findViewById(R.id.examine_hos_name_tv);
        patNameTv= (TextView) findViewById(R.id.pat_name_tv);
        checkDocNameSendTv= (TextView) findViewById(R.id.check_doc_name_send_tv);
        patSexTv= (TextView) findViewById(R.id.pat_sex_tv);
        checkDocNameTv= (TextView) findViewById(R.id.check_doc_name_tv);
        patAgeTv= (TextView) findViewById(R.id.pat_age_tv);
        checkConfirmDocNameTv= (TextView) findViewById(R.id.check_confirm_doc_name_tv);
        examineSendDateTv= (TextView) findViewById(R.id.examine_send_date_tv);
        examineDateTv= (TextView) findViewById(R.id.examine_date_tv);
        examineResultTv= (TextView) findViewById(R.id.examine_result_tv);
        examineResultDescribeTv= (TextView) findViewById(R.id.examine_result_describe_tv);
        checkResultTitle1Tv = (TextView) findViewById(R.id.check_result_title_1_tv);
        checkResultTitle2Tv = (TextView) findViewById(R.id.check_result_title_2_tv);
        // The launching screen must put a TestReportResult under "bean"; it is used right away for
        // the bar title and for every row.
        TestReportResult bean = (TestReportResult) getObjectExtra("bean");
        LogUtil.log("ssss", GsonUtil.toJson(bean));
       setBarTvText(1,bean.getTitle());
        bingData(bean);
    }

    private void bingData(TestReportResult bean) {
        examineHosNameTv.setText(getT(bean.inspectitemname));
        // There is one colour per string passed to getColorText (label, then value), and both are
        // the same grey here.
        String[] colors=new String[]{"#666666","#666666"};
        Spanned str=PhoneValidator.getColorText(colors,new String[]{"姓名：",getT(bean.name)});
        patNameTv.setText(str);
        // Gender and send date come from the bean's getters and not from getT, so an empty value
        // shows whatever those getters return, not "暂无".
        str=PhoneValidator.getColorText(colors,new String[]{"性别：",bean.getGender()});
        patSexTv.setText(str);
        str=PhoneValidator.getColorText(colors,new String[]{"年龄：",getT(bean.age)});
        patAgeTv.setText(str);
        str=PhoneValidator.getColorText(colors,new String[]{"送检医生：",getT(bean.sjdocname)});
        checkDocNameSendTv.setText(str);
        // The examining-doctor row is given an empty value and then hidden, so it never shows.
        str=PhoneValidator.getColorText(colors,new String[]{"检验医生：",""});
        checkDocNameTv.setText(str);
        checkDocNameTv.setVisibility(View.GONE);
        // The reviewer row is plain text built by concatenation, so it gets no colour from
        // getColorText.
        checkConfirmDocNameTv.setText("审核医生："+ getT(bean.checkdocname));
        str=PhoneValidator.getColorText(colors,new String[]{"送检时间：",bean.getSjdate()});
        examineSendDateTv.setText(str);
        str=PhoneValidator.getColorText(colors,new String[]{"检查时间：",getT(bean.inspectdate)});
        examineDateTv.setText(str);
        // isBingli switches both section titles together: a pathology report shows "肉眼所见" /
        // "病理诊断", and any other report shows "检查结果" / "检查结果描述".
        checkResultTitle1Tv.setText(bean.isBingli()?"肉眼所见":"检查结果");
        checkResultTitle2Tv.setText(bean.isBingli()?"病理诊断":"检查结果描述");
        examineResultTv.setText(getT(bean.inspectresult));
        examineResultDescribeTv.setText(getT(bean.inspectdes));
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so getT("") and getT(null) give "暂无", while
     * getT("正常") returns "正常" unchanged.
     */
    private String getT(String text){
        return TextUtils.isEmpty(text)?"暂无":text;
    }


}
