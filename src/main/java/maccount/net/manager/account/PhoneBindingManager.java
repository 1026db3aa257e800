/*
 * Changes the doctor's bound mobile number. setBindingParams fills the single request body with
 * both verification codes and the new number, and bindPhone starts the call. initCall sends the
 * body through AccountService's bindPhone with the headers from buildParams. The callback reports
 * BINDING_SUCCEED whatever status it is given and returns the body's obj.
 */
package maccount.net.manager.account;

import com.netlib.request.listener.OnRequestBackListener;

import maccount.net.req.account.PhoneBindingReq;

import modulebase.net.http.ApiCallback;
import modulebase.net.http.ApiRequest;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 修改绑定手机号：success comes back as BINDING_SUCCEED, with the new number as the 4th argument.
 */
public class PhoneBindingManager extends ApiRequest {
    public static final int BINDING_SUCCEED = 30101;
    private PhoneBindingReq req;

    public PhoneBindingManager(OnRequestBackListener listener) {
        super(listener);
    }

    @Override
    protected void configure() {
        req = new PhoneBindingReq();
        setRequest(req);
    }

    /**
     * The old phone's verified code (cid, value), then the new phone's code (cid, value) and number.
     */
    public void setBindingParams(String oldCid, String oldCaptcha, String cid, String captcha, String phone) {
        req.oldCid = oldCid;
        req.oldCaptcha = oldCaptcha;
        req.cid = cid;
        req.captcha = captcha;
        req.docMobile = phone;
    }

    /**
     * Starts the call through request with the number, while the other managers here use execute.
     */
    public void bindPhone(String phone) {
        request(phone);
    }

    @Override
    protected void initCall(Retrofit retrofit, String phone) {
        AccountService service = retrofit.create(AccountService.class);
        Call<MBaseResultObject<Object>> call = service.bindPhone(buildParams(), req);
        // Unlike the other managers, the callback is built with a third argument: the string
        // initCall received.
        call.enqueue(new ApiCallback<MBaseResultObject<Object>>(this, req, phone) {
            @Override
            public int getStatus(int status) {
                return BINDING_SUCCEED;
            }

            @Override
            public Object parseData(Response<MBaseResultObject<Object>> response) {
                return response.body().obj;
            }
        });
    }
}
