/*
 * First step of changing the bound phone. It shows the account's current number, sends a code to
 * it, and checks the typed code through the code view. On success, the code id and the typed code
 * are packed into a CaptchaVo and handed to MAccountPhoneBindingNewActivity, and this screen
 * finishes.
 */
package maccount.ui.activity.phone;

import android.text.TextUtils;

import com.library.baseui.view.code.CodeRequestSource;

import maccount.R;
import modulebase.net.res.code.CaptchaVo;
import modulebase.utile.helper.ActivityNavigator;
import modulebase.utile.helper.ToastUtil;

/**
 * 验证原手机号
 */
public class MAccountPhoneBindingOldActivity extends MABasePhoneBindingActivity {

    private String phone;
    private String captcha;

    @Override
    protected void init() {
        phone = application.getUserDoc().docMobile;
        setPhoneOld(phone);
    }

    @Override
    protected void onClick(int id) {
        if (id == R.id.phone_next_tv) {

            // Kept in a field because onCodeComp later needs it as captchaVo.value.
            captcha = phoneCodeEt.getText().toString();
            if (TextUtils.isEmpty(captcha)) {
                ToastUtil.showToast("请输入验证码");
                return;
            }
            dialogShow();
            codeVc.verifyCode(captcha);
        }
    }

    @Override
    protected void onCodeComp(boolean success,Object object) {
        // Closes the dialog opened in onClick for both outcomes; after a failed check the user
        // stays on this screen.
        dialogDismiss();
        if (!success)return;
        CaptchaVo captchaVo=new CaptchaVo();
        captchaVo.cid= codeVc.getCodeCid();
        captchaVo.value=captcha;
        ActivityNavigator.startActivity(MAccountPhoneBindingNewActivity.class, captchaVo);
        finish();
    }

    @Override
    protected void onCodeReq(CodeRequestSource codeRequestSource) {
        // No validation here, because the number comes from the user doc and not from input.
        codeVc.requestCode(phone, 2);
    }

    @Override
    protected void onTextChanged(CharSequence s, int start, int before, int count) {
        if (TextUtils.isEmpty(phoneCodeEt.getText().toString())) {
            phoneNextTv.setSelected(false);
        } else {
            phoneNextTv.setSelected(true);
        }
    }

    private void tets() {
        CaptchaVo captchaVo = new CaptchaVo();
        captchaVo.cid = "123456";
        captchaVo.value = "123456";
        ActivityNavigator.startActivity(MAccountPhoneBindingNewActivity.class, captchaVo);
        finish();
    }

}
