/*
 * Shows the details of one certificate. onCreate sets the layout and the action bar,
 * startPermissionRequest binds the six TextViews, and fillCertInfo appends the fields of the
 * CertBean from the intent to their label text. The views must be bound before fillCertInfo runs.
 */
package cn.org.bjca.sdk.core.inner.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import cn.org.bjca.sdk.core.inner.bean.CertBean;
import cn.org.bjca.sdk.core.utils.ResUtil;

/**
 * <b>证书页面</b>
 */
public class CertActivity extends BaseActivity {

    private Activity activity;
    private TextView nameView;
    private TextView sexView;
    private TextView idTypeView;
    private TextView unitView;
    private TextView startTimeView;
    private TextView endTimeView;

    private void startPermissionRequest() {
        // Looks up the six detail views by resource name; it must run after setContentView, or
        // findViewById finds nothing.
        nameView = (TextView) findViewById(ResUtil.getId(this, "mo_ywx_module_id_tv_name"));
        sexView = (TextView) findViewById(ResUtil.getId(this, "mo_ywx_module_id_tv_sex"));
        idTypeView = (TextView) findViewById(ResUtil.getId(this, "mo_ywx_module_id_tv_type"));
        unitView = (TextView) findViewById(ResUtil.getId(this, "mo_ywx_module_id_tv_unit"));
        startTimeView = (TextView) findViewById(ResUtil.getId(this, "mo_ywx_module_id_tv_time_start"));
        endTimeView = (TextView) findViewById(ResUtil.getId(this, "mo_ywx_module_id_tv_time_end"));
    }

    private void fillCertInfo() {
        Intent intent = getIntent();
        // Expects a CertBean under the key certBean; without it certBean is null and the first
        // setText throws.
        CertBean certBean = (CertBean) intent.getSerializableExtra("certBean");
        // Each field is appended to the text already in the view, so a label "Name: " plus a name
        // "A" shows "Name: A"; a null field appends the word null.
        nameView.setText(nameView.getText() + certBean.getName());
        sexView.setText(sexView.getText() + certBean.getSex());
        idTypeView.setText(idTypeView.getText() + certBean.getIdTypeDes());
        unitView.setText(unitView.getText() + certBean.getUnit());
        startTimeView.setText(startTimeView.getText() + certBean.getStartTime());
        endTimeView.setText(endTimeView.getText() + certBean.getEndTime());
    }

    @Override
    protected int getActionBarLayoutId() {
        // Default action bar layout, used only when the custom layout below resolves to id 0.
        return ResUtil.getLayoutId(this, "mo_ywx_module_actionbar_cert_default");
    }

    @Override
    protected int getActionBarTitleId() {
        return ResUtil.getId(this, "mo_ywx_module_id_actionbar_title");
    }

    @Override
    protected int getActionBarBackIconId() {
        return ResUtil.getId(this, "mo_ywx_module_id_actionbar_icon_back");
    }

    @Override
    protected int getActionBarCustomLayoutId() {
        return ResUtil.getLayoutId(this, "mo_ywx_module_actionbar_cert");
    }

    /**
     * 返回
     */
    public void goBack(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        activity = this;
        // The layout is set before initActionBar and the view lookups, because both depend on it.
        setContentView(ResUtil.getLayoutId(this, "mo_ywx_module_activity_cert"));
        initActionBar();

        startPermissionRequest();
        fillCertInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button closes the page; every other item is also reported as handled by
        // returning true.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

}
