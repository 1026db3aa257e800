/*
 * Logs a user in with a phone number and an SMS code. Before sending, the code view calls
 * LoginCodeRequestListener, which checks the number and requests the code; a 602 failure shows a
 * hint dialog that can open registration with the typed number. Submitting passes phone, code and
 * code id to UserLoginCodeManager. Its result in onBack stores the user doc, clears account data
 * when the phone differs from the stored one, and opens the main activity. The agreement and
 * privacy links load help details through one shared HelpDetailsApi and show them in a web screen.
 */
package maccount.ui.activity.pwd;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.EditText;

import java.util.Date;

import com.library.baseui.utile.check.PhoneValidator;
import com.library.baseui.view.code.CodeRequestSource;

import maccount.R;
import maccount.net.manager.account.UserLoginCodeManager;
import maccount.net.help.HelpDetailsApi;
import maccount.net.res.help.HelpDetailsRes;
import maccount.net.res.user.UserInfo;
import maccount.ui.activity.account.MAccountRegisterActivity;

import modulebase.net.res.user.Doc;
import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.activity.MBaseWebFlyActivity;
import modulebase.ui.bean.MBaseWeb;
import modulebase.ui.view.dialog.DialogActions;
import modulebase.ui.view.dialog.HintDialog;
import modulebase.ui.view.down.VerificationCodeView;
import modulebase.utile.helper.ActivityNavigator;
import modulebase.utile.helper.PrefUtil;
import modulebase.utile.helper.ToastUtil;

/**
 * 帐户验证码登录
 */
public class MAccountCodeLoginActivity extends MBaseNormalBar {
    private VerificationCodeView loginCodeVc;
    private EditText loginPhoneEt, codeEt;
    /**
     * Created in onCreate after the views are bound, so onClick uses it without a null check.
     */
    private UserLoginCodeManager mUserLoginCodeManager;
    /**
     * Created on the first agreement or privacy click and reused for both kinds of document.
     */
    private HelpDetailsApi detailsManager;
    private Doc doc;
    /**
     * Built on the first 602 failure and reused afterwards; only its text and buttons are set
     * again each time.
     */
    private HintDialog dialogHint;

    private void initCurrView() {
        loginPhoneEt = findViewById(R.id.login_phone_et);
        codeEt = findViewById(R.id.code_et);
        loginCodeVc = findViewById(R.id.login_code_vc);
        findViewById(R.id.login_register_tv).setOnClickListener(this);
        findViewById(R.id.agreement_tv).setOnClickListener(this);
        findViewById(R.id.privacy_tv).setOnClickListener(this);
        findViewById(R.id.login_code_submit_tv).setOnClickListener(this);
        loginCodeVc.setOnRequestCode(new LoginCodeRequestListener());
        loginCodeVc.setTextColors(new int[]{-4946126, -7104871});
        loginCodeVc.setTextSize(13);
        loginCodeVc.applyStyle();
    }

    @Override
    public void onBack(int what, Object object, String msg, String tag) {
        // The base handler runs first. The dialog is dismissed after the switch for every result
        // code, including codes the switch does not handle.
        super.onBack(what, object, msg, tag);
        switch (what) {
            case 31024:
                UserInfo userInfo = (UserInfo) object;
                doc = userInfo.doc;
                userInfo.setDocPrivate();
                // The login time is stamped locally at the moment the login result arrives.
                doc.loginTime = new Date();
                String uid = PrefUtil.get(PrefUtil.KEY_PHONE);
                String phone=loginPhoneEt.getText().toString();
                // When the entered number differs from the stored one, the previous account's data
                // is cleared before the new phone is saved.
                if (!phone.equals(uid)) {
                    application.clearAccountData();
                }
                PrefUtil.put(PrefUtil.KEY_PHONE, phone);
                application.onUserLogin();
                application.setUserDoc(doc);
                // The main screen is looked up by name through the application.
                ActivityNavigator.startActivity(application.getActivityClass("MainActivity"));
                finish();
                break;
            case 999:
                HelpDetailsRes helpDetails = (HelpDetailsRes) object;
                // A null help result only leaves the branch; the dialog is still dismissed below.
                if (helpDetails == null) break;
                MBaseWeb mBaseWeb = new MBaseWeb();
                // A "URL" item opens sourceUrl as a page with type 1. Any other item renders
                // content as HTML with type 2.
                if ("URL".equals(helpDetails.newsType)) {//链接
                    mBaseWeb.url = helpDetails.sourceUrl;
                    mBaseWeb.title = helpDetails.title;
                    mBaseWeb.type = 1;
                } else {
                    mBaseWeb.htmlCode = helpDetails.content;
                    mBaseWeb.type = 2;
                    mBaseWeb.title = helpDetails.title;
                }
                ActivityNavigator.startActivity(MBaseWebFlyActivity.class, mBaseWeb);
                break;
        }
        dialogDismiss();
    }

    @Override
    protected void onClick(int id) {
        if (id == R.id.login_register_tv) {
            ActivityNavigator.startActivity(MAccountRegisterActivity.class);
        } else if (id == R.id.agreement_tv) {
            if (detailsManager==null){
                detailsManager=new HelpDetailsApi(this);
            }
            // Chooses which document the next execute() fetches; the dialog shown next is closed
            // in onBack when the result arrives.
            detailsManager.showServiceAgreement();
            dialogShow();
            detailsManager.execute();
        } else if (id == R.id.privacy_tv) {
            if (detailsManager==null){
                detailsManager=new HelpDetailsApi(this);
            }
            detailsManager.showPrivacyPolicy();
            dialogShow();
            detailsManager.execute();
        } else if (id == R.id.login_code_submit_tv) {
            String phone = loginPhoneEt.getText().toString();
            String code = codeEt.getText().toString();
            String cid=loginCodeVc.getCodeCid();
            if (!PhoneValidator.isPhone(phone)) {
                ToastUtil.showToast("请输入正确的手机号码");
                return;
            }
            // An empty code id from the code view stops the submit with a toast.
            if (TextUtils.isEmpty(cid)){
                ToastUtil.showToast("请输入正确的验证码");
                return;
            }
            mUserLoginCodeManager.setLoginParams(phone,code,cid);
            mUserLoginCodeManager.execute();
            dialogShow();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_code);
        setBarTvText(1, "登录");
        setBarColor();
        setBarBack();
        initCurrView();
        mUserLoginCodeManager = new UserLoginCodeManager(this);
    }



    public class LoginHintCallback implements DialogActions.DialogListener {
        @Override
        public void onDialogBack(int action, int position, String... params) {
            // Position 1 only closes the dialog; position 2 opens registration and passes the
            // typed number as its single argument.
            if (position==1){
                dialogHint.dismiss();
            }
            if (position==2){
                ActivityNavigator.startActivity(MAccountRegisterActivity.class,
                        new String[]{loginPhoneEt.getText().toString()});
            }
        }
    }

    class LoginCodeRequestListener implements CodeRequestSource.CodeRequestListener {

        @Override
        public void onRequestFailed(int code) {
            // 602: the phone number is not registered
            if (602 == code) {
                if (dialogHint == null) {
                    dialogHint = new HintDialog(MAccountCodeLoginActivity.this);
                    dialogHint.setOnDialogBackListener(new LoginHintCallback());
                    dialogHint.setMsgGravity(Gravity.CENTER);
                }
                // Title, message and buttons are set again on every show, so reusing the dialog
                // always shows the 602 text.
                dialogHint.setMsg("提示", "该手机号没有注册");
                dialogHint.setButtons("取消", "去注册");
                dialogHint.show();
            }
        }

        @Override
        public void onRequestCode(CodeRequestSource codeRequestSource) {
            // A code is requested only for a valid number; otherwise a toast is shown and nothing
            // is sent.
            String phone = loginPhoneEt.getText().toString();
            if (!PhoneValidator.isPhone(phone)) {
                ToastUtil.showToast("请输入正确的手机号码");
                return;
            }
            loginCodeVc.requestCode(phone, 4);
        }

        /**
         * Left empty because this screen never calls verifyCode; the typed code goes to
         * UserLoginCodeManager instead.
         */
        @Override
        public void onCodeVerified(boolean success, Object object) {

        }
    }
}
