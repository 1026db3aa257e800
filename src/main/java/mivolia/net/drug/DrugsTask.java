/*
 * Runs a paged drug search. configure creates a fresh request and hands it to setPageRequest, one
 * of the two keyword setters chooses the keyword and the recipe order type, and initCall posts the
 * request through DrugApi. parseData passes the page info of the response to onPageLoaded and then
 * returns the list field rather than obj.
 */
package mivolia.net.drug;

import com.netlib.request.listener.OnRequestBackListener;

import mivolia.net.req.drug.DrugsReq;
import mivolia.net.res.drug.DrugsRes;

import modulebase.net.http.ApiCallback;
import modulebase.net.http.PageApiRequest;
import modulebase.net.res.MBasePage;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 功能：药品搜索任务
 */
public class DrugsTask extends PageApiRequest {

    /**
     * Replaced by a new instance on every configure call, so the keyword and order type must be
     * set again after each one.
     */
    DrugsReq drugsReq;

    public DrugsTask(OnRequestBackListener activity) {
        super(activity);
    }

    @Override
    protected void initCall(Retrofit retrofit, String methodCode) {
        retrofit.create(DrugApi.class).getDrugs(buildParams(),drugsReq)
                .enqueue(new ApiCallback<MBaseResultObject<DrugsRes>>(this,drugsReq) {
                    @Override
                    public int getStatus(int errno) {
                        // Uses the same fixed values as DrugUsageTask: 89843 here and 97247 for
                        // errors.
                        return super.getStatus(89843);
                    }

                    @Override
                    public int getErrorStatus(int errno, String errstr) {
                        return super.getErrorStatus(97247, errstr);
                    }

                    @Override
                    public Object parseData(Response<MBaseResultObject<DrugsRes>> response) {
                        MBaseResultObject<DrugsRes> result = response.body();
                        MBasePage page = result.page;
                        // Receives whatever page the response carried, before the list is
                        // returned.
                        onPageLoaded(page);
                        return result.list;
                    }
                });
    }

    @Override
    protected void configure() {
        drugsReq = new DrugsReq();
        setPageRequest(drugsReq);
    }

    /**
     * 搜索中药处方
     * @param keyword
     */
    public void setChineseRecipeKeyword(String keyword){
        drugsReq.keyword = keyword;
        // The two setters differ only in this order type string. Both write the same fields, so
        // the last one called decides what is sent.
        drugsReq.orderType = "CHINESE_RECIPE";
    }

    /**
     * 搜索西药处方
     * @param keyword
     */
    public void setWesternRecipeKeyword(String keyword){
        drugsReq.keyword = keyword;
        drugsReq.orderType = "WESTERN_RECIPE";
    }
}
