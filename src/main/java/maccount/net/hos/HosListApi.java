/*
 * Loads the hospital list. configure creates a HosReq body, setKeyword can fill its keyword, and
 * initCall posts it with the buildParams() header map. The callback swaps the server's status
 * codes for fixed ones and returns the list field of the body.
 */
package maccount.net.hos;

import com.netlib.request.listener.OnRequestBackListener;

import maccount.net.req.hos.HosReq;
import maccount.net.res.hos.HosRes;

import modulebase.net.http.ApiCallback;
import modulebase.net.http.ApiRequest;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class HosListApi extends ApiRequest {

    /**
     * Created by configure. setKeyword writes into it and throws a NullPointerException if it is
     * used before then.
     */
    private HosReq request;


    public HosListApi(OnRequestBackListener config) {
        super(config);
    }

    @Override
    protected void configure() {
        request = new HosReq();
        setRequest(request);
    }

    @Override
    protected void initCall(Retrofit retrofit, final String url) {
        HosApi service = retrofit.create(HosApi.class);
        Call<MBaseResultObject<HosRes>> call = service.fetchHospitals(buildParams(), request);
        call.enqueue(new ApiCallback<MBaseResultObject<HosRes>>(this, request) {

            @Override
            public int getStatus(int code) {
                // A fixed success code of 1 replaces the server's, so listeners can tell
                // hospital-list results from department ones (3 and 4).
                return super.getStatus(1);
            }

            // Every failure is passed up with code 2 in place of the server's code, and the
            // message is kept.
            @Override
            public int getErrorStatus(int code, String message) {
                return super.getErrorStatus(2, message);
            }

            @Override
            public Object parseData(Response<MBaseResultObject<HosRes>> response) {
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
