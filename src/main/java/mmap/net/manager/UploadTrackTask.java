/*
 * Sends an entity name with its latitude and longitude to TrackApi's track upload endpoint.
 * configure() creates the UploadTrackReq and registers it with the base request, setLocation()
 * fills it in, and initCall() enqueues the call with the base parameters and that body.
 */
package mmap.net.manager;

import com.netlib.request.listener.OnRequestBackListener;

import mmap.net.TrackApi;
import mmap.net.req.UploadTrackReq;

import modulebase.net.http.ApiCallback;
import modulebase.net.http.ApiRequest;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class UploadTrackTask extends ApiRequest {

    private UploadTrackReq request;

    public UploadTrackTask(OnRequestBackListener callBack) {
        super(callBack);
    }

    /**
     * request is created in configure(), so this must run after configure(); before that, request
     * is null and the assignment throws. Coordinates are sent as their Double.toString text, so
     * 39.9 becomes "39.9".
     */
    public void setLocation(String name,double lat,double lon){
        request.entityName=name;
        request.latitude=lat+"";
        request.longitude=lon+"";
    }

    @Override
    protected void initCall(Retrofit retrofit, String url) {
        TrackApi api=retrofit.create(TrackApi.class);
        // the API declares a Boolean result, the response is read as String
        api.uploadTrack(buildParams(),request).enqueue((Callback) new ApiCallback<MBaseResultObject<String>>(this,request) {
            @Override
            public int getStatus(int code) {
                // Every successful response is reported with status 1060 and every failure with
                // 1061, whatever the HTTP code or message.
                return 1060;
            }

            @Override
            public int getErrorStatus(int code, String msg) {
                return 1061;
            }

            @Override
            public Object parseData(Response<MBaseResultObject<String>> response) {
                // The response body's obj field is passed on as the parsed result.
                return response.body().obj;
            }
        });
    }

    @Override
    protected void configure() {
        request=new UploadTrackReq();
        setRequest(request);
    }
}
