/*
 * Loads the department list. configure creates a HosDeptReq whose service and level are preset,
 * setKeyword can narrow it, and initCall posts it with buildParams() headers. The callback passes
 * up fixed codes in place of the server's and returns the list field of the body.
 */
package maccount.net.hos;

import com.netlib.request.listener.OnRequestBackListener;

import maccount.net.req.hos.HosDeptReq;
import maccount.net.res.hos.HosDeptRes;

import modulebase.net.http.ApiCallback;
import modulebase.net.http.ApiRequest;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class HosDeptApi extends ApiRequest {

    /**
     * Null until configure runs, so setKeyword needs configure to be called first.
     */
    private HosDeptReq request;


    public HosDeptApi(OnRequestBackListener config) {
        super(config);
    }

    @Override
    protected void configure() {
        request = new HosDeptReq();
        setRequest(request);
    }

    @Override
    protected void initCall(Retrofit retrofit, final String url) {
        HosApi service = retrofit.create(HosApi.class);
        Call<MBaseResultObject<HosDeptRes>> call = service.fetchDepts(buildParams(), request);
        call.enqueue(new ApiCallback<MBaseResultObject<HosDeptRes>>(this, request) {

            // Any error is reported with code 4, and the message from the server is kept.
            @Override
            public int getErrorStatus(int code, String message) {
                return super.getErrorStatus(4, message);
            }

            @Override
            public int getStatus(int code) {
                // A fixed success code of 3 is always passed up.
                return super.getStatus(3);
            }

            @Override
            public Object parseData(Response<MBaseResultObject<HosDeptRes>> response) {
                return response.body().list;
            }
        });
    }


    /**
     * Replaces any earlier keyword on the same request body.
     */
    public void setKeyword(String keyword) {
        request.keyword = keyword;
    }
}
