/*
 * Loads the dictionary of refusal reasons. configure creates a PlusRefuseReasonReq that carries
 * only its service name, so this manager has no setter. initCall posts it with buildParams() as
 * the headers, and the callback reports a fixed code and returns the response's list of
 * PlusRefuseReason.
 */
package mplus.net.manager.plus;

import com.netlib.request.listener.OnRequestBackListener;

import modulebase.net.http.ApiCallback;
import modulebase.net.http.ApiRequest;
import modulebase.net.res.MBaseResultObject;

import mplus.net.req.plus.PlusRefuseReasonReq;
import mplus.net.res.plus.PlusRefuseReason;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 拒绝理由：success 54543 with the list.
 */
public class PlusRefuseReasonManager extends ApiRequest {
    private PlusRefuseReasonReq req;

    public PlusRefuseReasonManager(OnRequestBackListener listener) {
        super(listener);
    }

    @Override
    protected void configure() {
        req = new PlusRefuseReasonReq();
        setRequest(req);
    }

    @Override
    protected void initCall(Retrofit retrofit, String groupCode) {
        PlusApi api = retrofit.create(PlusApi.class);
        api.refuseReasons(buildParams(), req).enqueue(new ApiCallback<MBaseResultObject<PlusRefuseReason>>(this, req) {
            @Override
            public int getStatus(int status) {
                // The incoming status is ignored; 54543 is reported for every response.
                return 54543;
            }

            @Override
            public Object parseData(Response<MBaseResultObject<PlusRefuseReason>> response) {
                return response.body().list;
            }
        });
    }
}
