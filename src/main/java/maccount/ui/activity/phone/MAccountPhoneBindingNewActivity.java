/*
 * Second step of changing the bound phone. It takes the CaptchaVo from the previous screen, which
 * holds the old number's code id and value, and lets the user request a code for a new number. On
 * confirm it sends both code credentials and the new number through PhoneBindingManager. In
 * onBack, one result stores the number and starts InfoGetManager; a UserInfo result stores the
 * user doc and the phone, then opens the success screen with "update_phone".
 */
package maccount.ui.activity.phone;

import android.text.TextUtils;
import android.view.View;

import com.library.baseui.utile.check.PhoneValidator;
import com.library.baseui.view.code.CodeRequestSource;

import maccount.R;
import maccount.net.manager.account.InfoGetManager;
import maccount.net.manager.account.PhoneBindingManager;
import maccount.net.res.user.UserInfo;
import maccount.ui.activity.account.MAccountOperationSuccessActivity;

import modulebase.net.res.code.CaptchaVo;
import modulebase.net.res.user.Doc;
import modulebase.utile.helper.ActivityNavigator;
import modulebase.utile.helper.PrefUtil;
import modulebase.utile.helper.ToastUtil;

/**
 * 添加新手机
 */
public class MAccountPhoneBindingNewActivity extends MABasePhoneBindingActivity {


    private PhoneBindingManager phoneBindingManager;
    private InfoGetManager infoGetManager;
    private CaptchaVo captchaVo;

    @Override
    protected void init() {
        // Must be present, because onClick reads captchaVo.cid and captchaVo.value when
        // submitting.
        captchaVo = (CaptchaVo) getObjectExtra("bean");
        setPhoneNew();
        phoneNextTv.setText("确定");
        phoneBindingManager = new PhoneBindingManager(this);
        infoGetManager = new InfoGetManager(this);
    }

    @Override
    protected void onTextChanged(CharSequence s, int start, int before, int count) {
        // The confirm button is selected only when the new number passes PhoneValidator and a code
        // has been typed. It still takes clicks either way, so onClick repeats both checks.
        String phone = phoneNewEt.getText().toString();
        String code = phoneCodeEt.getText().toString();
        if (PhoneValidator.isPhone(phone) && !TextUtils.isEmpty(code)) {
            phoneNextTv.setSelected(true);
        } else {
            phoneNextTv.setSelected(false);
        }
    }

    @Override
    protected void onCodeReq(CodeRequestSource codeRequestSource) {
        String phone = phoneNewEt.getText().toString();
        if (!PhoneValidator.isPhone(phone)) {
            ToastUtil.showToast("请输入正确的手机号码");
            return;
        }
        // A code is requested only for a valid number; an invalid one gets a toast and nothing is
        // sent.
        codeVc.requestCode(phone, 3);
    }

    @Override
    public void onBack(int what, Object object, String msg, String tag) {
        switch (what) {
            case 10203:
                // The object must be a UserInfo. Its doc goes to the application, and the number
                // is read again from the edit text to become the stored phone.
                UserInfo userInfo = (UserInfo) object;
                Doc doc = userInfo.doc;
                userInfo.setDocPrivate();
                application.setUserDoc(doc);
                String phone = phoneNewEt.getText().toString();
                PrefUtil.put(PrefUtil.KEY_PHONE, phone);
                dialogDismiss();
                String[] strings = {"update_phone"};
                ActivityNavigator.startActivity(MAccountOperationSuccessActivity.class, strings);
                finish();
                break;
            case 30101:
                // Stores the number carried in tag, then starts the user info fetch; the progress
                // dialog is left open in this branch.
                PrefUtil.put(PrefUtil.KEY_PHONE, tag);
                infoGetManager.execute();
                break;
            default:
                dialogDismiss();
                break;
        }
        // The base handler gets an empty tag instead of the one passed in.
        super.onBack(what, object, msg, "");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.phone_next_tv) {
            String phone = phoneNewEt.getText().toString();
            String code = phoneCodeEt.getText().toString();
            String msg;
            if (!PhoneValidator.isPhone(phone)) {
                msg = "请输入正确的手机号码";
            } else if (TextUtils.isEmpty(code)) {
                msg = "请输入验证码";
            } else {
                // This code id belongs to the code sent to the new number and is sent together
                // with the cid and value from the old-number step.
                String cid = codeVc.getCodeCid();
                if (phoneBindingManager==null){
                    phoneBindingManager=new PhoneBindingManager(this);
                }
                phoneBindingManager.setBindingParams(captchaVo.cid,captchaVo.value,cid,code,phone);
                phoneBindingManager.bindPhone(phone);
                // The dialog opens after the request is issued and is closed from onBack.
                dialogShow();
                return;
            }
            ToastUtil.showToast(msg);
        }
    }

}
