/*
 * Sends the refusal of one extra-slot request together with its reason. configure creates the
 * PlusRefuseReq that setData fills, and initCall posts it with buildParams() as the headers. The
 * callback reports a fixed code and returns the updated DTO from obj.
 */
package mplus.net.manager.plus;

import com.netlib.request.listener.OnRequestBackListener;

import modulebase.net.http.ApiCallback;
import modulebase.net.http.ApiRequest;
import modulebase.net.res.MBaseResultObject;

import mplus.net.req.plus.PlusRefuseReq;
import mplus.net.res.plus.AppointmentOutpatientDTO;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 拒绝加号：success 47871 with the request as refused.
 */
public class PlusRefuseManager extends ApiRequest {
    private PlusRefuseReq req;

    public PlusRefuseManager(OnRequestBackListener listener) {
        super(listener);
    }

    @Override
    protected void configure() {
        req = new PlusRefuseReq();
        setRequest(req);
    }

    /**
     * Fills the request created by configure(); neither value is checked here.
     */
    public void setData(String id, String refuseReason) {
        req.id = id;
        req.refuseReason = refuseReason;
    }

    @Override
    protected void initCall(Retrofit retrofit, String groupCode) {
        PlusApi api = retrofit.create(PlusApi.class);
        api.refuse(buildParams(), req).enqueue(new ApiCallback<MBaseResultObject<AppointmentOutpatientDTO>>(this, req) {
            @Override
            public int getStatus(int status) {
                // The status argument is ignored; 47871 is reported for every response.
                return 47871;
            }

            @Override
            public Object parseData(Response<MBaseResultObject<AppointmentOutpatientDTO>> response) {
                return response.body().obj;
            }
        });
    }
}
