/*
 * Sends the agree call for one extra-slot request. configure creates the PlusAgreeReq that setData
 * fills; initCall posts it as the body, with buildParams() as the headers. The callback reports a
 * fixed code and returns the DTO from the response's obj field.
 */
package mplus.net.manager.plus;

import com.netlib.request.listener.OnRequestBackListener;

import modulebase.net.http.ApiCallback;
import modulebase.net.http.ApiRequest;
import modulebase.net.res.MBaseResultObject;

import mplus.net.req.plus.PlusAgreeReq;
import mplus.net.res.plus.AppointmentOutpatientDTO;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 同意加号：success 47870 with the request as agreed.
 */
public class PlusAgreeManager extends ApiRequest {
    private PlusAgreeReq req;

    public PlusAgreeManager(OnRequestBackListener listener) {
        super(listener);
    }

    @Override
    protected void configure() {
        req = new PlusAgreeReq();
        setRequest(req);
    }

    /**
     * Writes into the request created by configure(), so configure() must have run first.
     */
    public void setData(String id, String seeDocTime) {
        req.id = id;
        req.seeDocTime = seeDocTime;
    }

    @Override
    protected void initCall(Retrofit retrofit, String groupCode) {
        PlusApi api = retrofit.create(PlusApi.class);
        api.agree(buildParams(), req).enqueue(new ApiCallback<MBaseResultObject<AppointmentOutpatientDTO>>(this, req) {
            @Override
            public int getStatus(int status) {
                // The incoming status is ignored; 47870 is the code PlusDetailActivity.onBack
                // treats as the agree result.
                return 47870;
            }

            @Override
            public Object parseData(Response<MBaseResultObject<AppointmentOutpatientDTO>> response) {
                return response.body().obj;
            }
        });
    }
}
