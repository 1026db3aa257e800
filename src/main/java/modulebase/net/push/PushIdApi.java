/*
 * Uploads the device's push id through one shared instance. configure creates or keeps the
 * PushIdReq, and setDeviceId fills it in. initCall then sends it, logs success or failure and
 * leaves the status mapping to the base callback.
 */
package modulebase.net.push;

import com.netlib.request.listener.OnRequestBackListener;

import modulebase.net.http.ApiCallbackWithTag;
import modulebase.net.http.ApiRequest;
import modulebase.net.req.push.PushIdReq;
import modulebase.net.res.MBaseResult;
import modulebase.utile.helper.LogUtil;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * desc：上传推送token的请求
 */
public class PushIdApi extends ApiRequest {

    /**
     * Package-private; created once by configure and reused afterwards.
     */
    PushIdReq req;

    private static PushIdApi instance;

    public PushIdApi(OnRequestBackListener cacheStrategy) {
        super(cacheStrategy);
    }

    /**
     * Lazily creates the shared instance with no cache listener.
     */
    public static PushIdApi getInstance() {

        if (instance == null) {

            instance = new PushIdApi(null);
        }

        return instance;
    }

    @Override
    protected void initCall(Retrofit retrofit, final String tag) {

        PushIdService call = retrofit.create(PushIdService.class);

        Call<MBaseResult> responseCall = call.uploadPushId(buildParams(),req);
        responseCall.enqueue(new ApiCallbackWithTag<MBaseResult>(this, responseCall, req, tag) {
            @Override
            public int getStatus(int result) {
                // Only logs here; the result code goes through the base mapping unchanged.
                LogUtil.log("----------------------","上传推送id成功");
                return super.getStatus(result);
            }

            @Override
            public int getErrorStatus(int action, String message) {
                LogUtil.log("----------------------","上传推送id失败");
                return super.getErrorStatus(action, message);
            }

            @Override
            public Object parseData(Response<MBaseResult> response) {
                // The whole MBaseResult is the parsed data, since there is no payload object to
                // extract.
                return response.body();
            }


        });
    }

    @Override
    protected void configure() {

        // An existing req is kept, so a device id set before a later configure survives.
        if (req == null) {

            req = new PushIdReq();
        }

        setRequest(req);
    }

    /**
     * 上传推送id
     */
    public PushIdApi setDeviceId(String deviceId){
        // Needs configure to have made req first. Returns this instance for chaining.
        req.deviceId = deviceId;
        return this;
    }

}
