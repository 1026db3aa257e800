/*
 * Fetches the list of extra-slot requests in one state. configure creates the PlusListReq that
 * setType fills, and initCall posts it with buildParams() as the headers. The callback reports a
 * fixed code and returns the response's list field rather than obj.
 */
package mplus.net.manager.plus;

import com.netlib.request.listener.OnRequestBackListener;

import modulebase.net.http.ApiCallback;
import modulebase.net.http.ApiRequest;
import modulebase.net.res.MBaseResultObject;

import mplus.net.req.plus.PlusListReq;
import mplus.net.res.plus.AppointmentOutpatientDTO;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 加号列表：success 45641 with the list.
 */
public class PlusListManager extends ApiRequest {
    private PlusListReq req;

    public PlusListManager(OnRequestBackListener listener) {
        super(listener);
    }

    @Override
    protected void configure() {
        req = new PlusListReq();
        setRequest(req);
    }

    /**
     * APPLYING, AGREED or REFUSED
     */
    public void setType(String numStatus) {
        // The value is sent as given in numStatus; nothing here checks it against the three
        // states.
        req.numStatus = numStatus;
    }

    @Override
    protected void initCall(Retrofit retrofit, String groupCode) {
        PlusApi api = retrofit.create(PlusApi.class);
        api.list(buildParams(), req).enqueue(new ApiCallback<MBaseResultObject<AppointmentOutpatientDTO>>(this, req) {
            @Override
            public int getStatus(int status) {
                // The status argument is ignored; every response is reported with 45641.
                return 45641;
            }

            @Override
            public Object parseData(Response<MBaseResultObject<AppointmentOutpatientDTO>> response) {
                return response.body().list;
            }
        });
    }
}
