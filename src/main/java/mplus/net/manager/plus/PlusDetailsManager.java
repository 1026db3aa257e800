/*
 * Fetches one extra-slot request by id. configure creates the PlusDetailsReq that setId fills, and
 * initCall posts it with buildParams() as the headers. The callback reports a fixed code and
 * returns the response's obj, the single DTO.
 */
package mplus.net.manager.plus;

import com.netlib.request.listener.OnRequestBackListener;

import modulebase.net.http.ApiCallback;
import modulebase.net.http.ApiRequest;
import modulebase.net.res.MBaseResultObject;

import mplus.net.req.plus.PlusDetailsReq;
import mplus.net.res.plus.AppointmentOutpatientDTO;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 加号详情：success 45642 with the request.
 */
public class PlusDetailsManager extends ApiRequest {
    private PlusDetailsReq req;

    public PlusDetailsManager(OnRequestBackListener listener) {
        super(listener);
    }

    @Override
    protected void configure() {
        req = new PlusDetailsReq();
        setRequest(req);
    }

    /**
     * Needs configure() to have created req first; PlusDetailActivity calls this right after
     * constructing the manager.
     */
    public void setId(String id) {
        req.id = id;
    }

    @Override
    protected void initCall(Retrofit retrofit, String groupCode) {
        PlusApi api = retrofit.create(PlusApi.class);
        api.details(buildParams(), req).enqueue(new ApiCallback<MBaseResultObject<AppointmentOutpatientDTO>>(this, req) {
            @Override
            public int getStatus(int status) {
                // Fixed whatever the server status; PlusDetailActivity.onBack matches 45642 as the
                // details result.
                return 45642;
            }

            @Override
            public Object parseData(Response<MBaseResultObject<AppointmentOutpatientDTO>> response) {
                return response.body().obj;
            }
        });
    }
}
