/*
 * Loads one article. configure() builds a DocReq naming the detail service, and setArticleId()
 * fills in its id. initCall sends it through the shared articles endpoint and returns the reply's
 * single obj.
 */
package dranodor.net.manager.article;

import com.netlib.request.listener.OnRequestBackListener;

import modulebase.net.http.ApiCallback;
import modulebase.net.http.ApiRequest;
import modulebase.net.res.MBaseResultObject;

import dranodor.net.manager.DocApi;
import dranodor.net.req.DocReq;
import dranodor.net.res.article.DocArticleVo;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 文章详情 → 300 DocArticleVo / 301.
 */
public class DocArticleDetailManager extends ApiRequest {
    private DocReq req;

    public DocArticleDetailManager(OnRequestBackListener listener) {
        super(listener);
    }

    @Override
    protected void configure() {
        req = new DocReq();
        req.service = "smarthos.user.doc.article.detail";
        setRequest(req);
    }

    /**
     * Writes into req, so configure() must have run first or req is null.
     */
    public void setArticleId(String articleId) {
        req.id = articleId;
    }

    @Override
    protected void initCall(Retrofit retrofit, String groupCode) {
        retrofit.create(DocApi.class).articles(buildParams(), req)
                .enqueue(new ApiCallback<MBaseResultObject<DocArticleVo>>(this, req) {
                    @Override
                    public Object parseData(Response<MBaseResultObject<DocArticleVo>> response) {
                        // Takes obj, not list, from the same reply type that the article list
                        // uses.
                        return response.body().obj;
                    }
                });
    }
}
