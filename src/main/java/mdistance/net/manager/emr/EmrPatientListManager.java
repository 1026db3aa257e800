/*
 * Loads the doctor's remote-record list. configure builds the body, and initCall posts it through
 * EmrApi with the buildParams headers. The callback does not override getStatus, and it returns
 * the reply's list rather than its obj. MDistanceWorkHomeActivity casts that result to a List of
 * BookEmrPatient.
 */
package mdistance.net.manager.emr;

import com.netlib.request.listener.OnRequestBackListener;

import mdistance.net.req.emr.EmrPatientListReq;
import mdistance.net.res.examine.emr.BookEmrPatient;

import modulebase.net.http.ApiCallback;
import modulebase.net.http.ApiRequest;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 远程病历列表：success 300 with the list.
 */
public class EmrPatientListManager extends ApiRequest {
    private EmrPatientListReq req;

    public EmrPatientListManager(OnRequestBackListener listener) {
        super(listener);
    }

    @Override
    protected void configure() {
        req = new EmrPatientListReq();
        setRequest(req);
    }

    @Override
    protected void initCall(Retrofit retrofit, String groupCode) {
        EmrApi api = retrofit.create(EmrApi.class);
        api.list(buildParams(), req).enqueue(new ApiCallback<MBaseResultObject<BookEmrPatient>>(this, req) {
            @Override
            public Object parseData(Response<MBaseResultObject<BookEmrPatient>> response) {
                // list, not obj: the result handed on is a collection.
                return response.body().list;
            }
        });
    }
}
