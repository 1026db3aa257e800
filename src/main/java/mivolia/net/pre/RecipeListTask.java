/*
 * Loads one page of prescription orders for either an issuer list or an auditor list. Each status
 * setter picks both the service name and the status string, so whichever setter runs last decides
 * which list is queried. configure must run before either setter because it creates the shared
 * request. Results report page metadata through onPageLoaded and return the list, with fixed
 * statuses 302 and 303.
 */
package mivolia.net.pre;

import com.netlib.request.listener.OnRequestBackListener;

import mivolia.net.req.pre.PrescriptionsReq;
import mivolia.net.res.pre.RecipeOrderVO;

import modulebase.net.http.ApiCallback;
import modulebase.net.http.PageApiRequest;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Response;
import retrofit2.Retrofit;

public class RecipeListTask extends PageApiRequest {
    PrescriptionsReq request;

    public RecipeListTask(OnRequestBackListener callBack) {
        super(callBack);
    }

    public void setListStatus(int status) {
        request.service = "smarthos.recipe.order.opendoc.list.page";
        // Status 3 sends an empty status string; values outside 0 to 3 keep whatever status was
        // already set.
        switch (status) {
            case 0:
                request.status = "ISSUE";
                break;
            case 1:
                request.status = "REFUSE";
                break;
            case 2:
                request.status = "RECALL";
                break;
            case 3:
                request.status = "";
                break;
        }
    }
    //处方审核列表状态
    public void setAuditStatus(int status) {
        request.service="smarthos.recipe.order.auditor.list.page";
        // The same codes mean different filters here: for example, 1 selects AUDIT, whereas
        // setListStatus(1) selects REFUSE.
        switch (status) {
            case 0:
                request.status = "ISSUE";
                break;
            case 1:
                request.status = "AUDIT";
                break;
            case 2:
                request.status = "REFUSE";
                break;
        }
    }
    @Override
    protected void initCall(Retrofit retrofit, String baseUrl) {
        retrofit.create(PreApi.class)
                .getPrescriptions(buildParams(),request)
                .enqueue(new ApiCallback<MBaseResultObject<RecipeOrderVO>>(this,request) {
                    @Override
                    public int getStatus(int code) {
                        return super.getStatus(302);
                    }
                    @Override
                    public Object parseData(Response<MBaseResultObject<RecipeOrderVO>> response) {
                        MBaseResultObject mBaseResultObject = response.body();
                        // Page metadata is reported before the list is returned as the result.
                        onPageLoaded(mBaseResultObject.page);
                        return mBaseResultObject.list;
                    }
                    @Override
                    public int getErrorStatus(int code, String msg) {
                        return super.getErrorStatus(303,msg);
                    }
                });
    }

    @Override
    protected void configure() {
        request = new PrescriptionsReq();
        setPageRequest(request);
    }
}
