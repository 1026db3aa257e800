/*
 * Deletes one of the doctor's articles. configure() builds a DocReq naming the delete service, and
 * delete() puts the id on it and starts the request. The id then travels through request() into
 * initCall and the ApiCallback, so it comes back with the reply.
 */
package dranodor.net.manager.article;

import com.netlib.request.listener.OnRequestBackListener;

import modulebase.net.http.ApiCallback;
import modulebase.net.http.ApiRequest;
import modulebase.net.res.MBaseResultObject;

import dranodor.net.manager.DocApi;
import dranodor.net.req.DocReq;

import retrofit2.Retrofit;

/**
 * 删除文章 → 601 with the article id as the 4th argument / 602.
 */
public class DocArticleDeletePresenter extends ApiRequest {
    private DocReq req;

    public DocArticleDeletePresenter(OnRequestBackListener listener) {
        super(listener);
    }

    @Override
    protected void configure() {
        req = new DocReq();
        req.service = "smarthos.user.doc.article.delete";
        setRequest(req);
    }

    /**
     * Only stores the id on the request; nothing is sent from here.
     */
    public void startDelete(String articleId) {
        req.id = articleId;
    }

    public void delete(String articleId) {
        req.id = articleId;
        request(articleId);
    }

    @Override
    protected void initCall(Retrofit retrofit, String articleId) {
        retrofit.create(DocApi.class).send(buildParams(), req)
                .enqueue(new ApiCallback<MBaseResultObject<Object>>(this, req, articleId) {
                    // Success and failure are reported with fixed codes, ignoring the status and
                    // code passed in.
                    @Override
                    public int getStatus(int status) {
                        return 601;
                    }

                    @Override
                    public int getErrorStatus(int status, String code) {
                        return 602;
                    }
                });
    }
}
