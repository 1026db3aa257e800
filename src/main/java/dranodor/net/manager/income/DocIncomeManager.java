/*
 * Pages through the doctor's income records. configure() registers a DocReq naming the income page
 * service as the paged request. initCall posts it through incomes, passes the reply's page info to
 * onPageLoaded and returns its list.
 */
package dranodor.net.manager.income;

import com.netlib.request.listener.OnRequestBackListener;

import modulebase.net.http.ApiCallback;
import modulebase.net.http.PageApiRequest;
import modulebase.net.res.MBaseResultObject;

import dranodor.net.manager.DocApi;
import dranodor.net.req.DocReq;
import dranodor.net.res.income.IncomeSourceRes;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 我的收入, page by page → 300 List&lt;IncomeSourceRes&gt; / 301.
 */
public class DocIncomeManager extends PageApiRequest {
    private DocReq req;

    public DocIncomeManager(OnRequestBackListener listener) {
        super(listener);
    }

    @Override
    protected void configure() {
        req = new DocReq();
        req.service = "smarthos.user.doc.income.page";
        setPageRequest(req);
    }

    @Override
    protected void initCall(Retrofit retrofit, String groupCode) {
        retrofit.create(DocApi.class).incomes(buildParams(), req)
                .enqueue(new ApiCallback<MBaseResultObject<IncomeSourceRes>>(this, req) {
                    @Override
                    public Object parseData(Response<MBaseResultObject<IncomeSourceRes>> response) {
                        // The page info goes to onPageLoaded first, and the list then becomes the
                        // result.
                        onPageLoaded(response.body().page);
                        return response.body().list;
                    }
                });
    }
}
