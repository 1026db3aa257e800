/*
 * Requests continuation information for an id paired with an orgid. configure builds the request
 * and registers it, setIdAndOrgid fills it in, and initCall posts it through ConsultApi and
 * returns the obj field of the wrapper. configure must come before setIdAndOrgid, because the
 * setter writes into the object configure creates.
 */
package mivolia.net.consult;

import com.netlib.request.listener.OnRequestBackListener;

import mivolia.net.req.consult.ContinuationInfoReq;
import mivolia.net.res.consult.ContinuationsRes;

import modulebase.net.http.ApiCallback;
import modulebase.net.http.ApiRequest;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Response;
import retrofit2.Retrofit;

public class ContinuationInfoTask extends ApiRequest {

    private ContinuationInfoReq continuationInfoReq;

    public ContinuationInfoTask(OnRequestBackListener listener) {
        super(listener);
    }

    /**
     * Both values are stored as given, with no check for null or empty strings.
     */
    public void setIdAndOrgid(String id,String orgid){
        continuationInfoReq.id = id;
        continuationInfoReq.orgid = orgid;
    }

    @Override
    protected void initCall(Retrofit retrofit, String methodCode) {
        // getStatus and getErrorStatus are not overridden here, so ApiCallback's own status
        // mapping applies to this call.
        retrofit.create(ConsultApi.class).getContinuationInfo(buildParams(),continuationInfoReq)
                .enqueue(new ApiCallback<MBaseResultObject<ContinuationsRes>>(this, continuationInfoReq) {
                    @Override
                    public Object parseData(Response<MBaseResultObject<ContinuationsRes>> response) {
                        MBaseResultObject<ContinuationsRes> result = response.body();
                        return result.obj;
                    }
                });
    }

    @Override
    protected void configure() {
        continuationInfoReq = new  ContinuationInfoReq();
        setRequest(continuationInfoReq);

    }
}
