/*
 * Edits a consult's illness tag. The screen opens with the old name from arg2, and the bar's save
 * action sends the trimmed name for the consult in arg1 through ConsultManager. On TAG success it
 * posts a ConsultDataState of type 1 to both pager screens and the continued-details screen, then
 * closes. Any other result closes the dialog and goes to the base handler.
 */
package brirolin.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import brirolin.R;
import brirolin.net.consult.ConsultManager;
import brirolin.ui.state.ConsultDataState;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.utile.helper.ToastUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 修改咨询的疾病标签：arg0 来处（"1" 详情头部，"3" 标题栏），arg1 咨询 id，arg2 原来的疾病名称
 */
public class MDocConsultEditTagActivity extends MBaseNormalBar {
    private EditText tagEt;
    private String consultId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.brirolin_activity_edit_tag);
        setBarColor();
        setBarBack();
        setBarTvText(1, "疾病标签");
        setBarTvText(2, "保存");
        consultId = getStringExtra("arg1");
        tagEt = (EditText) findViewById(R.id.tag_et);
        tagEt.setText(getStringExtra("arg2"));
    }

    @Override
    protected void option() {
        String name = tagEt.getText().toString().trim();
        // A blank or whitespace-only name stops here without a request.
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showToast("请输入疾病名称");
            return;
        }
        dialogShow();
        ConsultManager manager = new ConsultManager(this);
        manager.setIllnessName(consultId, name);
        manager.execute();
    }

    @Override
    public void onBack(int what, Object obj, String msg, String other) {
        dialogDismiss();
        if (what == ConsultManager.TAG) {
            ConsultDataState state = new ConsultDataState();
            state.setTargets("MDocContinuedConsultDetailsActivity", "MDocContinuedConsultPagerActivity",
                    "MDocConsultPagerActivtity");
            // The state reuses generic fields: title carries the consult id and targetClassName
            // carries the new name. The pager screens read targetClassName back as the value when
            // type is 1.
            state.type = 1;
            state.title = consultId;
            state.targetClassName = tagEt.getText().toString().trim();
            EventBus.getDefault().post(state);
            finish();
            return;
        }
        super.onBack(what, obj, msg, "");
    }
}
