/*
 * Starts a password reset or change. The "arg0" extra decides the title and whether the phone
 * field is filled from stored preferences or from the user doc. The code view sends a code to the
 * entered number, and the typed code is checked through the code view. After a successful check,
 * MAccountPwdForgetRestActivity opens with type, code, code id and phone, and this screen
 * finishes. With type "4", pressing back also opens the login screen.
 */
package maccount.ui.activity.pwd;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.library.baseui.activity.BaseCompatActivity;
import com.library.baseui.utile.check.PhoneValidator;
import com.library.baseui.view.code.CodeRequestSource;

import maccount.R;
import maccount.ui.activity.account.MAccountLoginActivity;

import modulebase.net.res.user.Doc;
import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.view.down.VerificationCodeView;
import modulebase.utile.helper.ActivityNavigator;
import modulebase.utile.helper.PrefUtil;
import modulebase.utile.helper.ToastUtil;

/**
 * 忘记密码
 */
public class MAccountPwdForgetActivity extends MBaseNormalBar {
    private LinearLayout phoneNewLl;
    private EditText phoneNewEt, phoneCodeEt;
    private VerificationCodeView codeVc;
    private TextView phoneNextTv;
    /**
     * Set in onClick and read later in onCodeVerified, so the values passed on are those from the
     * last submit, not the current field text.
     */
    String phone,code;
    private String type;
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed runs first, so this screen is already finishing when the login
        // screen opens.
        if ("4".equals(type)) {
            ActivityNavigator.startActivity(MAccountLoginActivity.class);
        }
    }

    @Override
    protected void onClick(int id) {
        if (id == R.id.phone_next_tv) {
            phone = phoneNewEt.getText().toString();
            code = phoneCodeEt.getText().toString();
            String msg;
            if (!PhoneValidator.isPhone(phone)) {
                msg = "请输入正确的手机号码";
            } else if (TextUtils.isEmpty(code) || code.length()==0) {
                msg = "请输入验证码";
            } else {
                // The dialog stays open until onCodeVerified dismisses it.
                dialogShow();
                codeVc.verifyCode(code);
                return;
            }
            ToastUtil.showToast(msg);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_pwd);
        setBarColor();
        setBarBack();
        phoneNewLl = findViewById(R.id.phone_new_ll);
        phoneNewEt = findViewById(R.id.phone_new_et);
        phoneCodeEt = findViewById(R.id.phone_code_et);
        codeVc = findViewById(R.id.code_vc);
        phoneNextTv = findViewById(R.id.phone_next_tv);
        phoneNextTv.setOnClickListener(this);
        phoneNewEt.addTextChangedListener(new BaseCompatActivity.TextChangedListener());
        phoneCodeEt.addTextChangedListener(new BaseCompatActivity.TextChangedListener());
        codeVc.setTextColors(new int[]{-16215041, -7104871});
        codeVc.setTextSize(15);
        codeVc.applyStyle();
        codeVc.setOnRequestCode(new PwdForgetCodeRequestListener());
        // "1", "4" and "5" fill the field with the stored phone, while "2" and "3" read it from
        // the user doc. "1" and "3" use the forgot-password title and the rest use the
        // change-password title. Any other value sets no title and leaves the field empty.
        type = getStringExtra("arg0");
        if ("1".equals(type)) {
            setBarTvText(1, "忘记密码");
            phoneNewEt.setText(PrefUtil.get(PrefUtil.KEY_PHONE));
        }
        if ("2".equals(type)) {
            setBarTvText(1, "修改密码");
            Doc doc = application.getUserDoc();
            phoneNewEt.setText(doc.getDocPhone());
        }
        if ("3".equals(type)) {
            setBarTvText(1, "忘记密码");
            Doc doc = application.getUserDoc();
            phoneNewEt.setText(doc.getDocPhone());
        }
        if ("4".equals(type)) {
            setBarTvText(1, "修改密码");
            phoneNewEt.setText(PrefUtil.get(PrefUtil.KEY_PHONE));
        }
        if ("5".equals(type)) {
            setBarTvText(1, "修改密码");
            phoneNewEt.setText(PrefUtil.get(PrefUtil.KEY_PHONE));
        }
    }

    @Override
    protected void onTextChanged(CharSequence s, int start, int before, int count) {
        String phone = phoneNewEt.getText().toString();
        String code = phoneCodeEt.getText().toString();
        // The next button is selected only when the number is valid and a code has been typed;
        // onClick checks both again.
        if (PhoneValidator.isPhone(phone) && !TextUtils.isEmpty(code)) {
            phoneNextTv.setSelected(true);
        } else {
            phoneNextTv.setSelected(false);
        }
    }


    class PwdForgetCodeRequestListener implements CodeRequestSource.CodeRequestListener {

        @Override
        public void onRequestFailed(int code) {

        }

        @Override
        public void onRequestCode(CodeRequestSource codeRequestSource) {
            String phone = phoneNewEt.getText().toString();
            if (!PhoneValidator.isPhone(phone)) {
                ToastUtil.showToast("请输入正确的手机号码");
                return;
            }
            // A code is requested only after the number validates.
            codeVc.requestCode(phone, 1);
        }

        @Override
        public void onCodeVerified(boolean success, Object object) {
            dialogDismiss();
            if (!success)return;
            Class<MAccountPwdForgetRestActivity> aClass=MAccountPwdForgetRestActivity.class;
            String cid = codeVc.getCodeCid();
            // Type, code, code id and phone are passed in this order as a string array, so the
            // next screen receives them by position.
            ActivityNavigator.startActivity(aClass, new String[]{type,code,cid,phone});
            finish();
        }
    }
}
