/*
 * Loads the doctor's card together with the album. configure() builds a DocReq that names only the
 * card service. initCall sends it with the shared header map, reports fixed success and failure
 * codes, and passes on the reply's single obj as the result.
 */
package dranodor.net.manager.card;

import com.netlib.request.listener.OnRequestBackListener;

import modulebase.net.http.ApiCallback;
import modulebase.net.http.ApiRequest;
import modulebase.net.res.MBaseResultObject;

import dranodor.net.manager.DocApi;
import dranodor.net.req.DocReq;
import dranodor.net.res.card.DocCardRes;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 我的名片：the doctor and the album → 1 DocCardRes / 2.
 */
public class DocCardManager extends ApiRequest {
    private DocReq req;

    public DocCardManager(OnRequestBackListener listener) {
        super(listener);
    }

    @Override
    protected void configure() {
        req = new DocReq();
        req.service = "smarthos.user.doc.card";
        setRequest(req);
    }

    @Override
    protected void initCall(Retrofit retrofit, String groupCode) {
        retrofit.create(DocApi.class).card(buildParams(), req)
                .enqueue(new ApiCallback<MBaseResultObject<DocCardRes>>(this, req) {
                    // The codes are fixed whatever status or code the callback receives.
                    @Override
                    public int getStatus(int status) {
                        return 1;
                    }

                    @Override
                    public int getErrorStatus(int status, String code) {
                        return 2;
                    }

                    @Override
                    public Object parseData(Response<MBaseResultObject<DocCardRes>> response) {
                        // Returns obj, a single DocCardRes, not a list.
                        return response.body().obj;
                    }
                });
    }
}
