/*
 * Fetches the logged-in doctor's details. configure builds the one DocInfoReq and hands it to the
 * base request. initCall then posts it through AccountService's info call with the headers from
 * buildParams, queued asynchronously. Its callback answers INFO_SUCCEED whatever status it is
 * given, and passes on the reply body's obj.
 */
package maccount.net.manager.account;

import com.netlib.request.listener.OnRequestBackListener;

import maccount.net.req.account.DocInfoReq;
import maccount.net.res.user.UserInfo;

import modulebase.net.http.ApiCallback;
import modulebase.net.http.ApiRequest;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 获取登录医生的信息：success comes back as INFO_SUCCEED with the UserInfo.
 */
public class InfoGetManager extends ApiRequest {
    /**
     * UserLoginManager's info refresh reports this same code, so a listener sees one value from
     * either route.
     */
    public static final int INFO_SUCCEED = 10203;
    private DocInfoReq req;

    public InfoGetManager(OnRequestBackListener listener) {
        super(listener);
    }

    @Override
    protected void configure() {
        req = new DocInfoReq();
        setRequest(req);
    }

    @Override
    protected void initCall(Retrofit retrofit, String groupCode) {
        AccountService service = retrofit.create(AccountService.class);
        Call<MBaseResultObject<UserInfo>> call = service.info(buildParams(), req);
        call.enqueue(new ApiCallback<MBaseResultObject<UserInfo>>(this, req) {
            @Override
            public int getStatus(int status) {
                return INFO_SUCCEED;
            }

            @Override
            public Object parseData(Response<MBaseResultObject<UserInfo>> response) {
                return response.body().obj;
            }
        });
    }
}
