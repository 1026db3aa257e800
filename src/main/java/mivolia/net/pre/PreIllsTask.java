/*
 * Searches diagnoses page by page. configure creates a new paged request, setDiagnosis sets the
 * search text, and initCall posts it through PreApi.getDiagnoses. parseData forwards the page of
 * the response to onPageLoaded and returns the list field.
 */
package mivolia.net.pre;

import com.netlib.request.listener.OnRequestBackListener;

import mivolia.net.req.pre.PreIllsReq;
import mivolia.net.res.pre.PreIllRes;

import modulebase.net.http.ApiCallback;
import modulebase.net.http.PageApiRequest;
import modulebase.net.res.MBasePage;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 功能：搜索病种任务
 */
public class PreIllsTask extends PageApiRequest {

    /**
     * Replaced on each configure call, so the search text must be set again afterwards.
     */
    PreIllsReq preIllsReq;

    public PreIllsTask(OnRequestBackListener activity) {
        super(activity);
    }

    @Override
    protected void initCall(Retrofit retrofit, String methodCode) {
        retrofit.create(PreApi.class).getDiagnoses(buildParams(), preIllsReq)
                .enqueue(new ApiCallback<MBaseResultObject<PreIllRes>>(this, preIllsReq) {
                    @Override
                    public int getStatus(int errno) {
                        // Uses the same fixed pair as DrugDetailsTask, 300 and 304, in place of
                        // errno.
                        return super.getStatus(300);
                    }

                    @Override
                    public int getErrorStatus(int errno, String errstr) {
                        return super.getErrorStatus(304, errstr);
                    }

                    @Override
                    public Object parseData(Response<MBaseResultObject<PreIllRes>> response) {
                        MBaseResultObject<PreIllRes> result = response.body();
                        MBasePage page = result.page;
                        onPageLoaded(page);
                        return result.list;
                    }
                });
    }

    @Override
    protected void configure() {
        preIllsReq = new PreIllsReq();
        setPageRequest(preIllsReq);
    }

    public void setDiagnosis(String diagnosis){
        // Stored as given; null or empty text is not filtered here.
        preIllsReq.diagnosis = diagnosis;
    }

}
