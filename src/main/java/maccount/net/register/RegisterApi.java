/*
 * Sends a doctor registration. The caller builds a RegisterReq and hands it in through
 * setRegisterReq, which both stores it and registers it with the base class. initCall then posts
 * it with buildParams() as headers, and the callback returns the obj of the result, a UserInfo.
 */
package maccount.net.register;

import com.netlib.request.listener.OnRequestBackListener;

import maccount.net.req.register.RegisterReq;
import maccount.net.res.user.UserInfo;

import modulebase.net.http.ApiCallback;
import modulebase.net.http.ApiRequest;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class RegisterApi extends ApiRequest {

    private RegisterReq request;

    public RegisterApi(OnRequestBackListener config) {
        super(config);
    }

    /**
     * Must be called before the call is built, because configure creates no body and request is
     * otherwise null.
     */
    public void setRegisterReq(RegisterReq request) {
        this.request = request;
        setRequest(request);
    }

    // 请求由 setRegisterReq 传入，这里无需创建
    @Override
    protected void configure() {
    }

    @Override
    protected void initCall(Retrofit retrofit, final String url) {

        RegisterService service = retrofit.create(RegisterService.class);
        Call<MBaseResultObject<UserInfo>> call = service.register(buildParams(), request);
        call.enqueue(new ApiCallback<MBaseResultObject<UserInfo>>(this, request) {
            @Override
            public Object parseData(Response<MBaseResultObject<UserInfo>> response) {
                return response.body().obj;
            }
        });

    }


}
