/*
 * Fetches a drug dictionary list. configure reuses or creates a base request, tags it with a fixed
 * service name and registers it, and initCall posts it through DrugApi and returns the obj field
 * of the wrapper. The task has no setter, so configure alone prepares everything that is sent.
 */
package mivolia.net.drug;

import com.netlib.request.listener.OnRequestBackListener;

import mivolia.net.res.drug.DurgUsageRes;

import modulebase.net.http.ApiCallback;
import modulebase.net.http.ApiRequest;
import modulebase.net.req.MBaseReq;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 功能：药品用法任务
 */
public class DrugUsageTask extends ApiRequest {

    /**
     * A plain base request; the service field is the only part this task sets.
     */
    MBaseReq drugUsageReq;

    public DrugUsageTask(OnRequestBackListener activity) {
        super(activity);
    }

    @Override
    protected void initCall(Retrofit retrofit, String methodCode) {
        retrofit.create(DrugApi.class).getDrugUsage(buildParams(),drugUsageReq)
                .enqueue(new ApiCallback<MBaseResultObject<DurgUsageRes>>(this,drugUsageReq) {
                    @Override
                    public int getStatus(int errno) {
                        // Passes 89843 to the base mapping whatever errno is.
                        return super.getStatus(89843);
                    }

                    @Override
                    public int getErrorStatus(int errno, String errstr) {
                        // Passes 97247 to the base mapping and keeps errstr.
                        return super.getErrorStatus(97247, errstr);
                    }

                    @Override
                    public Object parseData(Response<MBaseResultObject<DurgUsageRes>> response) {
                        MBaseResultObject<DurgUsageRes> result = response.body();
                        return result.obj;
                    }
                });
    }

    @Override
    protected void configure() {
        // Created only once, so repeated configure calls reuse the same object and only reassign
        // its service.
        if (drugUsageReq == null)
            drugUsageReq = new MBaseReq();

        drugUsageReq.service = "smarthos.system.dict.drug.list";
        setRequest(drugUsageReq);
    }

}
