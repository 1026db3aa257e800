/*
 * Screen that asks for the login password before opening the income screen. option rejects empty
 * input and anything under eight characters, then runs PwdVerifyManager behind a progress dialog.
 * Callback code 300 opens the activity class the application returns for "DocIncomeActivity" and
 * finishes. The forgotten-password link opens MAccountPwdForgetActivity with type "3".
 */
package maccount.ui.activity.pwd;

import android.os.Bundle;
import android.text.TextUtils;

import maccount.R;
import maccount.net.manager.account.PwdVerifyManager;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.view.errorlayout.AccountEditLayout;
import modulebase.utile.helper.ActivityNavigator;
import modulebase.utile.helper.ToastUtil;

public class MAccountPwdVerificationActivity extends MBaseNormalBar {

    AccountEditLayout pwdView;

    private PwdVerifyManager manager;

    @Override
    public void onBack(int what, Object object, String msgFlag, String msgInfo) {
        // The dialog is closed for every result code, not only for success.
        dialogDismiss();
        switch (what) {
            //密码验证通过
            case 300:
                // The target class is looked up by name through the application.
                ActivityNavigator.startActivity(application.getActivityClass("DocIncomeActivity"));
                finish();
                break;
        }
        super.onBack(what, object, msgFlag, msgInfo);
    }

    @Override
    protected void onClick(int viewId) {
        if (viewId == R.id.login_forget_pwd_tv) {
            //忘记密码
            ActivityNavigator.startActivity(
                    MAccountPwdForgetActivity.class, "3");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pwd_verification);

        setBarColor();
        setBarBack();

        setBarTvText(1, "我的收入");
        setBarTvText(2, "下一步");

        pwdView = (AccountEditLayout) findViewById(R.id.pwd_view);

        findViewById(R.id.login_forget_pwd_tv).setOnClickListener(this);

        pwdView.setEditHint(2, "请输入您的登录密码");

        manager = new PwdVerifyManager(this);

    }

    @Override
    protected void option() {

        String password = pwdView.getEditText();
        if (TextUtils.isEmpty(password)) {
            ToastUtil.showToast("请输入密码");
            return;
        }

        // A seven-character entry stops here with a toast and sends no request.
        if (password.length() < 8) {
            ToastUtil.showToast("请输入8-20位密码");
            return;
        }

        // The password must be set on the manager before execute sends it.
        manager.setPassword(password);
        dialogShow();
        manager.execute();

    }
}
