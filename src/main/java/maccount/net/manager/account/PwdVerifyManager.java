/*
 * Checks a password against the logged-in doctor. setPassword stores it encoded in the body built
 * by configure. initCall posts it through AccountService's verifyPwd with the buildParams headers,
 * returning the body's obj under the default status handling.
 */
package maccount.net.manager.account;

import com.netlib.request.listener.OnRequestBackListener;

import maccount.net.req.account.PwdVerifyReq;

import modulebase.net.http.ApiCallback;
import modulebase.net.http.ApiRequest;
import modulebase.net.res.MBaseResultObject;
import modulebase.utile.helper.PasswordEncoder;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 验证登录密码：the password goes out encoded; success (300) means it is the doctor's.
 */
public class PwdVerifyManager extends ApiRequest {
    private PwdVerifyReq req;

    public PwdVerifyManager(OnRequestBackListener listener) {
        super(listener);
    }

    @Override
    protected void configure() {
        req = new PwdVerifyReq();
        setRequest(req);
    }

    /**
     * Uses the same PasswordEncoder as setLogin and setData, so callers hand over the plain text.
     */
    public void setPassword(String password) {
        req.docPassword = PasswordEncoder.encode(password);
    }

    @Override
    protected void initCall(Retrofit retrofit, String groupCode) {
        AccountService service = retrofit.create(AccountService.class);
        Call<MBaseResultObject<Object>> call = service.verifyPwd(buildParams(), req);
        call.enqueue(new ApiCallback<MBaseResultObject<Object>>(this, req) {
            @Override
            public Object parseData(Response<MBaseResultObject<Object>> response) {
                return response.body().obj;
            }
        });
    }
}
