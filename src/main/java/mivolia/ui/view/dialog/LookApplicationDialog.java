/*
 * Read-only dialog showing a PreSubmitBean's consult content, illness name and image count. The
 * bean may be set before or after the views exist. showBean runs at the end of onCreate, and
 * setPreBean redraws only once the views are bound, so either order fills the views. The single
 * button only dismisses.
 */
package mivolia.ui.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import modulebase.ui.bean.pre.PreSubmitBean;
import modulebase.ui.view.dialog.DialogActions;

import mivolia.R;

/**
 * 查看申请：患者的复诊申请（病情描述、疾病名称、图片数）。
 */
public class LookApplicationDialog extends DialogActions {
    private TextView contentTv, illTv, imagesTv;
    private PreSubmitBean preBean;

    public LookApplicationDialog(Context context) {
        super(context, R.style.WaitingDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mivolia_dialog_look_application);
        contentTv = (TextView) findViewById(R.id.consult_content_tv);
        illTv = (TextView) findViewById(R.id.illness_name_tv);
        imagesTv = (TextView) findViewById(R.id.images_tv);
        findViewById(R.id.dialog_confirm_tv).setOnClickListener(this);
        showBean();
    }

    /** 显示后设置也会刷新 */
    public void setPreBean(PreSubmitBean preBean) {
        this.preBean = preBean;
        // Checking contentTv alone is enough, because onCreate binds all three views together.
        if (contentTv != null) showBean();
    }

    private void showBean() {
        if (preBean == null) return;
        contentTv.setText(preBean.consultContent);
        illTv.setText(preBean.illnessName);
        // A null image list counts as zero, so a bean with no images shows 图片 0 张.
        int size = preBean.imageUrls == null ? 0 : preBean.imageUrls.size();
        imagesTv.setText("图片 " + size + " 张");
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
