/*
 * Sends an SMS code through CaptchaApi and checks a typed code against the cid that the send
 * returned. Both requests answer in the same onBack, and the verifying flag, set just before
 * execute, tells it which one answered. A successful send keeps the cid for the later check, so
 * verifyCode must follow a successful requestCode or it passes a null cid. A failed send calls
 * resetState and tells the listener, while a check's result always goes to onCodeVerified.
 */
package modulebase.ui.view.down;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.library.baseui.view.code.CodeRequestSource;
import com.netlib.request.listener.OnRequestBackListener;

import modulebase.net.code.CaptchaApi;
import modulebase.net.res.code.CaptchaVo;
import modulebase.utile.helper.ToastUtil;

/**
 * 短信验证码按钮：通过 CaptchaApi 发送验证码并倒计时，记下返回的 cid，再用 cid 校验验证码。
 */
public class VerificationCodeView extends CodeRequestSource implements OnRequestBackListener {

    /** 发送成功 */
    private static final int CODE_SUCCEED = 600;

    /**
     * Set only by a successful send. It stays null until then and is kept through later failed
     * sends.
     */
    private String codeCid;
    /** 正在校验验证码（否则是在发送） */
    private boolean verifying;

    public VerificationCodeView(Context context) {
        super(context);
    }

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 给 phone 发送验证码，同时开始倒计时
     *
     * @param type 1 重置密码，2、3 换手机号，4 登录，5 注册
     */
    public void requestCode(String phone, int type) {
        CaptchaApi api = new CaptchaApi(this);
        api.requestCaptcha(phone, String.valueOf(type));
        // Marks the next answer as a send. The countdown starts at once, before the server
        // answers.
        verifying = false;
        startCountDown();
        api.execute();
    }

    /**
     * 用发送时返回的 cid 校验验证码，结果回到 onCodeVerified
     */
    public void verifyCode(String code) {
        CaptchaApi api = new CaptchaApi(this);
        api.verifyCaptcha(code, codeCid);
        // Cleared again in onBack when this answer arrives.
        verifying = true;
        api.execute();
    }

    public String getCodeCid() {
        return codeCid;
    }

    @Override
    public void onBack(int requestCode, Object result, String successMsg, String failMsg) {
        // Only code 600 counts as success. On any other code failMsg is toasted, or successMsg
        // when failMsg is empty; on success nothing is shown.
        boolean succeed = requestCode == CODE_SUCCEED;
        if (!succeed && !TextUtils.isEmpty(failMsg)) {
            ToastUtil.showToast(failMsg);
        } else if (!succeed && !TextUtils.isEmpty(successMsg)) {
            ToastUtil.showToast(successMsg);
        }
        CodeRequestListener listener = getOnRequestCode();
        // A check answer is routed before the send logic, and the flag is reset so the next answer
        // is read as a send.
        if (verifying) {
            verifying = false;
            if (listener != null) {
                listener.onCodeVerified(succeed, result);
            }
            return;
        }
        if (succeed) {
            // The result is cast to CaptchaVo, so a send answering 600 must carry that type.
            codeCid = ((CaptchaVo) result).cid;
            return;
        }
        // After a failed send, resetState runs before onRequestFailed gets the raw code.
        resetState();
        if (listener != null) {
            listener.onRequestFailed(requestCode);
        }
    }

    @Override
    public void onBackProgress(int requestCode, String url, String netMsg, long total, long now) {
    }
}
