package maccount.net.hos;

import com.base.net.listener.RequestListener;

import maccount.net.req.hos.HosReq;
import maccount.net.res.hos.HosRes;

import modulebase.net.http.ApiCallback;
import modulebase.net.http.ApiRequest;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class HosListApi extends ApiRequest {

    private HosReq request;


    public HosListApi(RequestListener config) {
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
            public int errorCode(int code) {
                // A fixed error code of 1 replaces the server's, so listeners can tell
                // hospital-list failures from department ones (3 and 4).
                return super.errorCode(1);
            }

            @Override
            public int errorMessage(int code, String message) {
                // A fixed message code of 2 is always passed up.
                return super.errorMessage(2, message);
            }

            @Override
            public Object parse(Response<MBaseResultObject<HosRes>> response) {
                // Hands back the list payload of the response.
                return response.body().list;
            }
        });
    }


    public void setKeyword(String keyword) {
        request.keyword = keyword;
    }
}
