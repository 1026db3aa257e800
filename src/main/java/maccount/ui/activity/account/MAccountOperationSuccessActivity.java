package maccount.ui.activity.account;

import android.os.Bundle;
import android.widget.TextView;

import maccount.R;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.utile.helper.ActivityNavigator;

/**
 * 操作成功：shown after a password or phone change. arg0 is the flag: "reset_psw" and "update_psw"
 * (password changed), "out_reset_psw" (password reset while logged out: the button leads to login),
 * "update_phone" (phone changed).
 */
public class MAccountOperationSuccessActivity extends MBaseNormalBar {

    private String flag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.maccount_activity_operation_success);
        setBarColor();
        setBarBack();
        flag = getStringExtra("arg0");
        TextView msgTv = (TextView) findViewById(R.id.success_msg_tv);
        TextView okTv = (TextView) findViewById(R.id.success_ok_tv);
        okTv.setOnClickListener(this);
        if ("update_phone".equals(flag)) {
            setBarTvText(1, "修改手机号");
            msgTv.setText("手机号修改成功");
        } else {
            setBarTvText(1, "修改密码");
            msgTv.setText("密码修改成功");
        }
        if ("out_reset_psw".equals(flag)) {
            okTv.setText("去登录");
        }
    }

    @Override
    protected void onClick(int id) {
        if (id == R.id.success_ok_tv) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // 未登录的重置密码 ends on the login screen
        if ("out_reset_psw".equals(flag)) {
            ActivityNavigator.startActivity(MAccountLoginActivity.class);
        }
        finish();
    }
}
