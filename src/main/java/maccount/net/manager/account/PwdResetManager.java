/*
 * Resets the doctor's password. setData stores the encoded password, the SMS code and its cid in
 * the body made by configure. initCall posts that body through AccountService's resetPwd with the
 * buildParams headers, and returns the body's obj under the default status handling.
 */
package maccount.net.manager.account;

import com.netlib.request.listener.OnRequestBackListener;

import maccount.net.req.account.PwdResetReq;

import modulebase.net.http.ApiCallback;
import modulebase.net.http.ApiRequest;
import modulebase.net.res.MBaseResultObject;
import modulebase.utile.helper.PasswordEncoder;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 重置密码：the new password goes out encoded with the verified SMS code; success is 300.
 */
public class PwdResetManager extends ApiRequest {
    private PwdResetReq req;

    public PwdResetManager(OnRequestBackListener listener) {
        super(listener);
    }

    @Override
    protected void configure() {
        req = new PwdResetReq();
        setRequest(req);
    }

    public void setData(String password, String captcha, String cid) {
        // Encoding happens here, so callers pass the typed text; passing already encoded text
        // would encode it twice.
        req.docPassword = PasswordEncoder.encode(password);
        req.captcha = captcha;
        req.cid = cid;
    }

    @Override
    protected void initCall(Retrofit retrofit, String groupCode) {
        AccountService service = retrofit.create(AccountService.class);
        Call<MBaseResultObject<Object>> call = service.resetPwd(buildParams(), req);
        call.enqueue(new ApiCallback<MBaseResultObject<Object>>(this, req) {
            @Override
            public Object parseData(Response<MBaseResultObject<Object>> response) {
                return response.body().obj;
            }
        });
    }
}
