/*
 * Pages through the doctor's published or draft articles. configure() registers a DocReq naming
 * the page service as the paged request, and setDraft() picks which set is listed. Before
 * executing, request() either resets the page or keeps the one advanced by setNextPage(). The
 * reply's page info is stored in the inherited page field, and its list is returned.
 */
package dranodor.net.manager.article;

import com.netlib.request.listener.OnRequestBackListener;

import modulebase.net.http.ApiCallback;
import modulebase.net.http.PageApiRequest;
import modulebase.net.res.MBaseResultObject;

import dranodor.net.manager.DocApi;
import dranodor.net.req.DocReq;
import dranodor.net.res.article.DocArticleVo;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 我的文章（已发布或草稿）, page by page → 2010 List&lt;DocArticleVo&gt; / 2011. request() loads the
 * first page unless setNextPage() came just before it.
 */
public class DocArticleListPresenter extends PageApiRequest {
    private DocReq req;
    /**
     * Set by setNextPage() and cleared by every request(), so only the very next request keeps the
     * advanced page.
     */
    private boolean next;

    public DocArticleListPresenter(OnRequestBackListener listener) {
        super(listener);
    }

    @Override
    protected void configure() {
        req = new DocReq();
        req.service = "smarthos.user.doc.article.page";
        setPageRequest(req);
    }

    public void setDraft(boolean draft) {
        req.draft = draft;
    }

    public void setNextPage() {
        nextPage();
        next = true;
    }

    public void request() {
        if (!next) {
            resetPage();
        }
        next = false;
        execute();
    }

    @Override
    protected void initCall(Retrofit retrofit, String groupCode) {
        retrofit.create(DocApi.class).articles(buildParams(), req)
                .enqueue(new ApiCallback<MBaseResultObject<DocArticleVo>>(this, req) {
                    @Override
                    public int getStatus(int status) {
                        return 2010;
                    }

                    @Override
                    public int getErrorStatus(int status, String code) {
                        return 2011;
                    }

                    @Override
                    public Object parseData(Response<MBaseResultObject<DocArticleVo>> response) {
                        // Writes the inherited page field directly, where the other paged managers
                        // call onPageLoaded.
                        page = response.body().page;
                        return response.body().list;
                    }
                });
    }
}
