/*
 * Loads the details of one consultation record by id and returns the RecordConRes. configure
 * creates the request, setId fills it in, and initCall posts it through RecordApi.
 */
package mivolia.net.record;

import com.netlib.request.listener.OnRequestBackListener;

import mivolia.net.req.record.RecordConDetailsReq;
import mivolia.net.res.record.RecordConRes;

import modulebase.net.http.ApiCallback;
import modulebase.net.http.ApiRequest;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Response;
import retrofit2.Retrofit;

public class RecordDetailsTask extends ApiRequest {


    private RecordConDetailsReq request;

    public RecordDetailsTask(OnRequestBackListener callBack) {
        super(callBack);
    }


    @Override
    protected void initCall(Retrofit retrofit, String baseUrl) {
        // No status overrides are given, so the success and error statuses come from ApiCallback's
        // own handling of the received code.
        retrofit.create(RecordApi.class).postRecordDetails(buildParams(), request)
                .enqueue(new ApiCallback<MBaseResultObject<RecordConRes>>(this,request) {
                    @Override
                    public Object parseData(Response<MBaseResultObject<RecordConRes>> response) {

                        return response.body().obj;
                    }


                });
    }

    @Override
    protected void configure() {
        request = new RecordConDetailsReq();
        setRequest(request);
    }

    public void setId(String id) {
        // Only valid after configure has created request.
        request.id = id;
    }
}
