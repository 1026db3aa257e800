/*
 * Logs the doctor in with an SMS code. setLoginParams fills in the phone, the code and its cid.
 * initCall posts them through AccountService's codeLogin, and the callback reports LOGIN_SUCCEED
 * whatever status it is given. Before it returns the UserInfo, parseData stores the UserInfo's
 * token in HttpConfig.
 */
package maccount.net.manager.account;

import com.netlib.request.listener.OnRequestBackListener;

import maccount.net.req.account.UserLoginCodeReq;
import maccount.net.res.user.UserInfo;

import modulebase.net.http.ApiCallback;
import modulebase.net.http.ApiRequest;
import modulebase.net.http.HttpConfig;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 验证码登录：success comes back as LOGIN_SUCCEED with the UserInfo; the token it carries is kept.
 */
public class UserLoginCodeManager extends ApiRequest {
    /**
     * This differs from UserLoginManager.LOGIN_SUCCEED (10100), so a listener can tell the two
     * logins apart.
     */
    public static final int LOGIN_SUCCEED = 31024;
    private UserLoginCodeReq req;

    public UserLoginCodeManager(OnRequestBackListener listener) {
        super(listener);
    }

    @Override
    protected void configure() {
        req = new UserLoginCodeReq();
        setRequest(req);
    }

    public void setLoginParams(String phone, String captcha, String cid) {
        req.docMobile = phone;
        req.captcha = captcha;
        req.cid = cid;
    }

    @Override
    protected void initCall(Retrofit retrofit, String groupCode) {
        AccountService service = retrofit.create(AccountService.class);
        Call<MBaseResultObject<UserInfo>> call = service.codeLogin(buildParams(), req);
        call.enqueue(new ApiCallback<MBaseResultObject<UserInfo>>(this, req) {
            @Override
            public int getStatus(int status) {
                return LOGIN_SUCCEED;
            }

            @Override
            public Object parseData(Response<MBaseResultObject<UserInfo>> response) {
                UserInfo info = response.body().obj;
                // The token is stored only when both info and its token are non-null; otherwise
                // the UserInfo, possibly null, is still returned.
                if (info != null && info.token != null) {
                    HttpConfig.setToken(info.token);
                }
                return info;
            }
        });
    }
}
