/*
 * Saves an avatar address for the doctor. configure creates the request body, and setHeadUrl fills
 * its docAvatar. initCall sends the body through AccountService's updateAvatar with the headers
 * from buildParams. The callback keeps the base status handling and only supplies the body's obj
 * as the result.
 */
package maccount.net.manager.account;

import com.netlib.request.listener.OnRequestBackListener;

import maccount.net.req.account.PatHeadReq;

import modulebase.net.http.ApiCallback;
import modulebase.net.http.ApiRequest;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 修改医生头像：saves the uploaded picture's address as the doctor's avatar; success is 300.
 */
public class PatHeadManager extends ApiRequest {
    private PatHeadReq req;

    public PatHeadManager(OnRequestBackListener listener) {
        super(listener);
    }

    @Override
    protected void configure() {
        req = new PatHeadReq();
        setRequest(req);
    }

    /**
     * Writes into the req that configure created, so configure must have run first; set the
     * address before execute so the call carries it.
     */
    public void setHeadUrl(String url) {
        req.docAvatar = url;
    }

    @Override
    protected void initCall(Retrofit retrofit, String groupCode) {
        AccountService service = retrofit.create(AccountService.class);
        Call<MBaseResultObject<Object>> call = service.updateAvatar(buildParams(), req);
        call.enqueue(new ApiCallback<MBaseResultObject<Object>>(this, req) {
            @Override
            public Object parseData(Response<MBaseResultObject<Object>> response) {
                return response.body().obj;
            }
        });
    }
}
