/*
 * Screen for entering and confirming a new password. What happens after a successful reset depends
 * on the "arg0" type extra. onCreate reads the type and phone extras and wires both edit layouts
 * to one text listener that toggles the selected state of the confirm button. Tapping the button
 * validates the input in clickNextBtn, then runs PwdResetManager with the "arg1" and "arg2"
 * extras. Results come back through onBack: code 300 either fetches user info (type "1") or opens
 * a success screen chosen by type, and code 10203 stores the fetched user and finishes.
 */
package maccount.ui.activity.pwd;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.library.baseui.activity.BaseCompatActivity;

import java.util.Date;

import maccount.R;
import maccount.net.manager.account.InfoGetManager;
import maccount.net.manager.account.PwdResetManager;
import maccount.net.res.user.UserInfo;
import maccount.ui.activity.account.MAccountLoginActivity;
import maccount.ui.activity.account.MAccountOperationSuccessActivity;

import modulebase.net.res.user.Doc;
import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.view.errorlayout.AccountEditLayout;
import modulebase.utile.helper.ActivityNavigator;
import modulebase.utile.helper.PasswordChecker;
import modulebase.utile.helper.PrefUtil;
import modulebase.utile.helper.ToastUtil;

/**
 * describe: 重置密码
 */
public class MAccountPwdForgetRestActivity extends MBaseNormalBar {

    /**
     * Both layouts are read in onTextChanged for the button state and again in clickNextBtn for
     * the real validation.
     */
    AccountEditLayout pwdView, pwdConfirmView;
    TextView completeTv;//完成


    /**
     * Taken from the "arg3" extra and saved as the remembered phone only after the user info for
     * type "1" arrives.
     */
    public String phone;
    private PwdResetManager manager;

    /**
     * Taken from the "arg0" extra; the values "1" to "5" pick the bar title, the post-reset path
     * and whether back opens the login screen.
     */
    private String type;
    private InfoGetManager getUserInfoManager;//获取用户信息
    /**
     * One listener instance is shared by both edit layouts, so editing either field re-runs
     * onTextChanged.
     */
    private BaseCompatActivity.TextChangedListener textChangeListener =
            new BaseCompatActivity.TextChangedListener();

    @Override
    public void onBack(int what, Object object, String msgFlag, String msgInfo) {
        // Every callback closes the progress dialog opened in clickNextBtn before its code is
        // handled.
        dialogDismiss();
        switch (what) {
            //密码修改成功
            case 300:
                // The stored password is cleared for every type once the reset succeeds.
                PrefUtil.put(PrefUtil.KEY_PASSWORD, "");
                // For type "1", break skips finish(), so the screen stays open until user info
                // arrives as code 10203.
                if ("1".equals(type)) {
                    getUserInfoManager.execute();
                    break;
                }

                if ("2".equals(type)) {
                    //忘记密码-修改密码成功
                    ActivityNavigator.startActivity(
                            MAccountOperationSuccessActivity.class, "reset_psw");
                }

                if ("4".equals(type)) {
                    //忘记密码-修改密码成功  未登录的
                    ActivityNavigator.startActivity(
                            MAccountOperationSuccessActivity.class, "out_reset_psw");
                }

                // Type "5" stamps modifyPwdTime on the cached doc and writes it back before
                // opening the success screen.
                if ("5".equals(type)) {
                    //登录修改密码成功  已登录的
                    Doc bean = application.getUserDoc();
                    bean.modifyPwdTime = new Date();
                    application.setUserDoc(bean);
                    ActivityNavigator.startActivity(
                            MAccountOperationSuccessActivity.class, "update_psw");
                }

                // Types "2" to "5" all reach this line. Type "3" opens no screen and only
                // finishes. msgFlag is overwritten before it is handed to super.onBack.
                msgFlag = "密码修改成功";
                finish();
                break;

            //信息获取成功
            case 10203:
                // This cast relies on code 10203 carrying a UserInfo from InfoGetManager.
                UserInfo userInfo = (UserInfo) object;
                Doc bean = userInfo.doc;
                //保存登录账号的相关信息
                userInfo.setDocPrivate();
                bean.loginTime = new Date();
                application.setUserDoc(bean);
                PrefUtil.put(PrefUtil.KEY_PHONE, phone);
                ActivityNavigator.startActivity(MAccountOperationSuccessActivity.class,
                        "reset_psw");
                finish();

                break;
        }
        // The parent receives msgFlag as rewritten by case 300, or unchanged for other codes.
        super.onBack(what, object, msgFlag, msgInfo);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // The default back handling runs first; for type "4" the login screen is then opened as
        // well.
        if ("4".equals(type)) {
            //直接跳转 登录页
            ActivityNavigator.startActivity(MAccountLoginActivity.class);
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int viewId = v.getId();
        if (viewId == R.id.next_tv) {
            clickNextBtn();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_phone_pwd_update);

        setBarColor();
        setBarBack();

        // The extras are read once here; clickNextBtn reads "arg1" and "arg2" only when it
        // submits.
        type = getStringExtra("arg0");
        phone = getStringExtra("arg3");

        pwdView = (AccountEditLayout) findViewById(R.id.pwd_view);
        pwdConfirmView = (AccountEditLayout) findViewById(R.id.pwd_confirm_view);
        completeTv = (TextView) findViewById(R.id.next_tv);
        completeTv.setOnClickListener(this);

        pwdView.setEditHint(2, "请设置8-20位密码");
        pwdView.setOnTextChangeListener(textChangeListener);
        pwdConfirmView.setEditHint(
                2,
                "输入确认密码");

        pwdConfirmView.setOnTextChangeListener(textChangeListener);
        completeTv.setText("确定");

        // Any type outside "1" to "5" keeps the layout's default title.
        if ("1".equals(type)) {
            setBarTvText(1, "忘记密码");
        }

        if ("2".equals(type) || "4".equals(type) || "5".equals(type)) {
            setBarTvText(1, "修改密码");
        }

        if ("3".equals(type)) {
            setBarTvText(1, "忘记密码");
        }

        manager = new PwdResetManager(this);
        getUserInfoManager = new InfoGetManager(this);
    }

    @Override
    protected void onTextChanged(CharSequence s, int start, int before, int count) {
        String password = pwdView.getEditText();
        String passwordConfirm = pwdConfirmView.getEditText();
        // The button is selected only if the password is non-empty, at least 6 characters long and
        // equal to the confirmation. For example, "abc123" twice selects it, while "abc12" does
        // not.
        boolean isClick = !TextUtils.isEmpty(password) &&
                password.length() >= 6;

        if (isClick) {
            isClick = password.equals(passwordConfirm);
        }

        // The selected state is only visual; clickNextBtn runs its own checks whatever this state
        // is.
        if (isClick) {
            completeTv.setSelected(true);
        } else {
            completeTv.setSelected(false);
        }
    }

    private void clickNextBtn() {

        String password = pwdView.getEditText();
        String passwordConfirm = pwdConfirmView.getEditText();
        // Checks run in order and the first failure returns. Problems with the first field show a
        // toast, and problems with the confirmation show an error on its layout.
        if (TextUtils.isEmpty(password)) {
            ToastUtil.showToast("请输入您的密码");
            return;
        }

        if (!PasswordChecker.isValid(password)) {
            ToastUtil.showToast("密码需8至20位，包括字母、数字和特殊字符");
            return;
        }

        if (TextUtils.isEmpty(passwordConfirm)) {
            pwdConfirmView.setErrorMsg("请输入确认密码");
            return;
        }

        if (!password.equals(passwordConfirm)) {
            pwdConfirmView.setErrorMsg("2次密码输入不一致");
            return;
        }

        if (manager == null)
            manager = new PwdResetManager(this);

        // The new password is sent along with the "arg1" and "arg2" extras passed in by the
        // caller.
        manager.setData(
                password,
                getStringExtra("arg1"),
                getStringExtra("arg2"));

        // The progress dialog is closed again in onBack when the result arrives.
        manager.execute();
        dialogShow();
    }

}
