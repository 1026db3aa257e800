/*
 * Loads past prescriptions page by page. configure creates a new paged request,
 * setPatientAndOrderType fills in the patient id, the record id and the recipe type, and initCall
 * posts the request through PreApi.getHistoryPrescriptions. parseData forwards the page of the
 * response to onPageLoaded and returns the list field.
 */
package mivolia.net.pre;

import com.netlib.request.listener.OnRequestBackListener;

import mivolia.net.req.pre.HistorsPresReq;
import mivolia.net.res.pre.RecipeOrderVO;

import modulebase.net.http.ApiCallback;
import modulebase.net.http.PageApiRequest;
import modulebase.net.res.MBasePage;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 功能：历史处方任务
 */
public class HistoryPresTask extends PageApiRequest {

    /**
     * Recreated by every configure call and shared by the setter and initCall.
     */
    HistorsPresReq historyPresReq;

    public HistoryPresTask(OnRequestBackListener activity) {
        super(activity);
    }


    @Override
    protected void initCall(Retrofit retrofit, String methodCode) {
        retrofit.create(PreApi.class).getHistoryPrescriptions(buildParams(), historyPresReq)
                .enqueue(new ApiCallback<MBaseResultObject<RecipeOrderVO>>(this, historyPresReq) {
                    @Override
                    public int getStatus(int errno) {
                        // The fixed value 302 replaces errno; errors use 303 in the same way.
                        return super.getStatus(302);
                    }

                    @Override
                    public int getErrorStatus(int errno, String errstr) {
                        return super.getErrorStatus(303, errstr);
                    }

                    @Override
                    public Object parseData(Response<MBaseResultObject<RecipeOrderVO>> response) {
                        MBaseResultObject<RecipeOrderVO> result = response.body();
                        MBasePage page = result.page;
                        // Page info is reported first, then the list of RecipeOrderVO entries is
                        // returned.
                        onPageLoaded(page);
                        return result.list;
                    }
                });
    }

    @Override
    protected void configure() {
        historyPresReq = new HistorsPresReq();
        setPageRequest(historyPresReq);
    }

    /**
     *  获取某个患者的专科诊断下中草药或西药处方数据
     * @param patId  患者ID
     * @param compatId 病历ID
     * @param orderType  1:中药处方  2:西药处方
     */
    public void setPatientAndOrderType(String patId,String compatId ,int orderType){
        historyPresReq.patId = patId;
        historyPresReq.compatId = compatId;
        // Maps the numeric type to the order type string: 1 gives CHINESE_RECIPE and 2 gives
        // WESTERN_RECIPE.
        switch (orderType){
            case 1:
                historyPresReq.orderType = "CHINESE_RECIPE";
                break;
            case 2:
                historyPresReq.orderType = "WESTERN_RECIPE";
                break;
            // Any other value, such as 0 or 3, leaves orderType untouched, so it keeps whatever it
            // already held.
            default:
                break;
        }
    }
}
