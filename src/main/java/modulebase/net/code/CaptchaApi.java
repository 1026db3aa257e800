/*
 * Builds captcha requests on one reusable CodeRestReq: either sending a code to a phone number,
 * with the service picked by a type code, or checking a code the user entered. configure keeps any
 * req that already exists. Because of that, fields set by requestCaptcha or verifyCaptcha persist
 * until the next call overwrites them. initCall sends req and maps results to 600 on success, and
 * to 602 or 601 on failure.
 */
package modulebase.net.code;

import com.netlib.request.listener.OnRequestBackListener;

import modulebase.net.http.ApiCallbackWithTag;
import modulebase.net.http.ApiRequest;
import modulebase.net.req.code.CodeRestReq;
import modulebase.net.res.MBaseResultObject;
import modulebase.net.res.code.CaptchaVo;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * describe:验证码请求
 */

public class CaptchaApi extends ApiRequest {
    /**
     * Public and shared by configure, verifyCaptcha and fillRequest, so values from one use carry
     * into the next.
     */
    public CodeRestReq req;

    public CaptchaApi(OnRequestBackListener cacheStrategy) {
        super(cacheStrategy);
    }

    @Override
    protected void initCall(Retrofit retrofit, final String tag) {
        CaptchaService readService = retrofit.create(CaptchaService.class);
        Call<MBaseResultObject<CaptchaVo>> call = readService.getCaptcha(buildParams(), req);
        call.enqueue(new ApiCallbackWithTag<MBaseResultObject<CaptchaVo>>(this, call, req, tag) {
            @Override
            public int getStatus(int result) {
                // Every success maps to 600, whatever result comes in.
                return 600;
            }

            @Override
            public int getErrorStatus(int action, String message) {
                // Only the message "-2" gives 602; any other message, null included, gives 601.
                if ("-2".equals(message)) {
                    return 602;
                } else {
                    return 601;
                }
            }

            @Override
            public Object parseData(Response<MBaseResultObject<CaptchaVo>> response) {
                MBaseResultObject<CaptchaVo> body = response.body();
                // Only the CaptchaVo is passed on, not the wrapper.
                return body.obj;
            }

        });
    }

    @Override
    protected void configure() {
        // An existing req is kept, so fields set before configure survive it.
        if (req == null) {
            req = new CodeRestReq();
        }
        setRequest(req);
    }

    /**
     * 验证验证码
     */
    public void verifyCaptcha(String captcha, String cid) {
        // This creates req itself, so verification does not rely on configure having run.
        if (req == null) {
            req = new CodeRestReq();
        }
        // Clears any phone number left from an earlier send, so the check request does not carry
        // it.
        req.mobile = null;
        req.service = "smarthos.captcha.check";
        req.isTokenNull = false;
        req.cid = cid;
        req.captcha = captcha;
    }

    public void requestCaptcha(String phone, String type) {

        // The plain variant always sends with isTokenNull false.
        fillRequest(phone, false, type);

    }

    public void requestCaptchaWithToken(String phone, boolean isTokenNull, String type) {

        fillRequest(phone, isTokenNull, type);

    }

    /**
     * This assumes req exists, through configure or verifyCaptcha. A null type throws.
     */
    private void fillRequest(String phone, boolean isTokenNull, String type) {
        req.isTokenNull = isTokenNull;
        req.mobile = phone;
        // "1" selects password reset, "2" and "3" both select mobile modify, "4" login and "5"
        // register. Any other code leaves service unchanged, for example still the check service
        // from an earlier verifyCaptcha.
        if (type.equals("1")) {
            req.service = "smarthos.captcha.doc.password.reset";
        }
        if(type.equals("2")){
            req.service = "smarthos.captcha.doc.mobile.modify";
        }
        if(type.equals("3")){
            req.service = "smarthos.captcha.doc.mobile.modify";
        }
        if(type.equals("4")){
            req.service = "smarthos.captcha.doc.login";
        }
        if(type.equals("5")){
            req.service = "smarthos.captcha.doc.register";
        }
    }
}
