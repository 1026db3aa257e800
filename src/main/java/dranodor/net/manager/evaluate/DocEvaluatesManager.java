/*
 * Pages through the evaluations of a doctor or a nurse. configure() registers a DocReq naming the
 * comment page service, setDocId() or setNurse() picks whose evaluations are listed, and
 * doRequest() executes. parseData reports the page info before returning the whole reply.
 */
package dranodor.net.manager.evaluate;

import com.netlib.request.listener.OnRequestBackListener;

import modulebase.net.http.ApiCallback;
import modulebase.net.http.PageApiRequest;

import dranodor.net.manager.DocApi;
import dranodor.net.req.DocReq;
import dranodor.net.res.evaluate.EvaluateResultObject;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 我的评价, page by page → 300 EvaluateResultObject (list and doctor) / 301.
 */
public class DocEvaluatesManager extends PageApiRequest {
    private DocReq req;

    public DocEvaluatesManager(OnRequestBackListener listener) {
        super(listener);
    }

    @Override
    protected void configure() {
        req = new DocReq();
        req.service = "smarthos.user.doc.comment.page";
        setPageRequest(req);
    }

    /**
     * Any subDocType set by an earlier setNurse() on the same req stays in place.
     */
    public void setDocId(String docId) {
        req.docId = docId;
    }

    /** 护士：by id and sub-type */
    public void setNurse(String docId, String subDocType) {
        req.docId = docId;
        req.subDocType = subDocType;
    }

    public void doRequest() {
        execute();
    }

    @Override
    protected void initCall(Retrofit retrofit, String groupCode) {
        retrofit.create(DocApi.class).evaluates(buildParams(), req)
                .enqueue(new ApiCallback<EvaluateResultObject>(this, req) {
                    @Override
                    public Object parseData(Response<EvaluateResultObject> response) {
                        onPageLoaded(response.body().page);
                        // The whole body is returned, not only its list, because
                        // EvaluateResultObject also carries the doctor.
                        return response.body();
                    }
                });
    }
}
