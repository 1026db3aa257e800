/*
 * Pages through the platform notices. configure() registers a DocReq naming the notice page
 * service as the paged request. initCall posts it through notices, passes the reply's page info to
 * onPageLoaded and returns its list.
 */
package dranodor.net.manager.notice;

import com.netlib.request.listener.OnRequestBackListener;

import modulebase.net.http.ApiCallback;
import modulebase.net.http.PageApiRequest;
import modulebase.net.res.MBaseResultObject;

import dranodor.net.manager.DocApi;
import dranodor.net.req.DocReq;
import dranodor.net.res.doc.DocNoticeDetails;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 平台公告, newest first, page by page → 300 List&lt;DocNoticeDetails&gt; / 301.
 */
public class DocNoticeManager extends PageApiRequest {
    private DocReq req;

    public DocNoticeManager(OnRequestBackListener listener) {
        super(listener);
    }

    @Override
    protected void configure() {
        req = new DocReq();
        req.service = "smarthos.user.doc.notice.page";
        // Only the service name is set here, and no other filter is put on the request.
        setPageRequest(req);
    }

    @Override
    protected void initCall(Retrofit retrofit, String groupCode) {
        retrofit.create(DocApi.class).notices(buildParams(), req)
                .enqueue(new ApiCallback<MBaseResultObject<DocNoticeDetails>>(this, req) {
                    @Override
                    public Object parseData(Response<MBaseResultObject<DocNoticeDetails>> response) {
                        // Paging state is updated from the reply before its list is handed on.
                        onPageLoaded(response.body().page);
                        return response.body().list;
                    }
                });
    }
}
