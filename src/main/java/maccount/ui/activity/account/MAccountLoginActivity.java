/*
 * Password login screen. onCreate wires the four buttons and prefills the phone saved at the last
 * successful login. The submit button checks the phone and the password, then executes
 * UserLoginManager and shows a dialog. onBack closes that dialog for every result. On
 * LOGIN_SUCCEED it stores the token and the Doc, stamped with the current time as loginTime,
 * remembers the phone, opens the main activity and closes this one.
 */
package maccount.ui.activity.account;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.library.baseui.utile.check.PhoneValidator;

import java.util.Date;

import maccount.R;
import maccount.net.manager.account.UserLoginManager;
import maccount.net.res.user.UserInfo;
import maccount.ui.activity.pwd.MAccountCodeLoginActivity;
import maccount.ui.activity.pwd.MAccountPwdForgetActivity;

import modulebase.net.http.HttpConfig;
import modulebase.net.res.user.Doc;
import modulebase.ui.action.MBaseNormalBar;
import modulebase.utile.helper.ActivityNavigator;
import modulebase.utile.helper.PrefUtil;
import modulebase.utile.helper.ToastUtil;

/**
 * 账号密码登录
 */
public class MAccountLoginActivity extends MBaseNormalBar {
    private EditText loginPhoneEt, loginPwdEt;
    private UserLoginManager loginManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.maccount_activity_login);
        setBarTvText(1, "登录");
        setBarColor();
        loginPhoneEt = findViewById(R.id.login_phone_et);
        loginPwdEt = findViewById(R.id.login_pwd_et);
        findViewById(R.id.login_submit_tv).setOnClickListener(this);
        findViewById(R.id.login_code_tv).setOnClickListener(this);
        findViewById(R.id.login_register_tv).setOnClickListener(this);
        findViewById(R.id.login_forget_pwd_tv).setOnClickListener(this);
        loginPhoneEt.setText(PrefUtil.get(PrefUtil.KEY_PHONE));
        loginManager = new UserLoginManager(this);
    }

    @Override
    protected void onClick(int id) {
        if (id == R.id.login_submit_tv) {
            String phone = loginPhoneEt.getText().toString();
            String pwd = loginPwdEt.getText().toString();
            // The phone is checked first, then the password; the first failure shows its toast and
            // nothing is sent.
            if (!PhoneValidator.isPhone(phone)) {
                ToastUtil.showToast("请输入正确的手机号码");
                return;
            }
            if (TextUtils.isEmpty(pwd)) {
                ToastUtil.showToast("请输入您的密码");
                return;
            }
            // setLogin encodes the password, so the plain text from the field goes in.
            loginManager.setLogin(phone, pwd);
            loginManager.execute();
            dialogShow();
        } else if (id == R.id.login_code_tv) {
            ActivityNavigator.startActivity(MAccountCodeLoginActivity.class);
        } else if (id == R.id.login_register_tv) {
            ActivityNavigator.startActivity(MAccountRegisterActivity.class);
        } else if (id == R.id.login_forget_pwd_tv) {
            // 未登录的忘记密码：its back and its end lead here again
            ActivityNavigator.startActivity(MAccountPwdForgetActivity.class, "4");
            finish();
        }
    }

    @Override
    public void onBack(int what, Object object, String msg, String other) {
        dialogDismiss();
        if (what == UserLoginManager.LOGIN_SUCCEED) {
            UserInfo userInfo = (UserInfo) object;
            userInfo.setDocPrivate();
            Doc doc = userInfo.doc;
            // UserLoginManager's info refresh carries this loginTime over to the refreshed Doc.
            doc.loginTime = new Date();
            // The code login's manager stores the token itself, but this flow stores it here in
            // onBack.
            HttpConfig.setToken(userInfo.token);
            application.setUserDoc(doc);
            // onCreate prefills this saved text next time.
            PrefUtil.put(PrefUtil.KEY_PHONE, loginPhoneEt.getText().toString());
            // The main activity is looked up by name through the application.
            ActivityNavigator.startActivity(application.getActivityClass("MainActivity"));
            finish();
        }
        // Runs for every result, after the success handling.
        super.onBack(what, object, msg, other);
    }
}
