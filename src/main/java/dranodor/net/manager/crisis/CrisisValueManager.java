/*
 * Fetches the doctor's critical-value list in one call, with no paging. configure() builds a
 * DocReq that names only the list service, and initCall posts it through crises and returns the
 * reply's list.
 */
package dranodor.net.manager.crisis;

import com.netlib.request.listener.OnRequestBackListener;

import modulebase.net.http.ApiCallback;
import modulebase.net.http.ApiRequest;
import modulebase.net.res.MBaseResultObject;

import dranodor.net.manager.DocApi;
import dranodor.net.req.DocReq;
import dranodor.net.res.crisis.CrisisRes;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 危急值列表 → 300 List&lt;CrisisRes&gt; / 301.
 */
public class CrisisValueManager extends ApiRequest {
    private DocReq req;

    public CrisisValueManager(OnRequestBackListener listener) {
        super(listener);
    }

    @Override
    protected void configure() {
        req = new DocReq();
        req.service = "smarthos.user.doc.critical.list";
        setRequest(req);
    }

    @Override
    protected void initCall(Retrofit retrofit, String groupCode) {
        retrofit.create(DocApi.class).crises(buildParams(), req)
                .enqueue(new ApiCallback<MBaseResultObject<CrisisRes>>(this, req) {
                    @Override
                    public Object parseData(Response<MBaseResultObject<CrisisRes>> response) {
                        // No status overrides appear here, so the reported codes come from
                        // ApiCallback itself.
                        return response.body().list;
                    }
                });
    }
}
