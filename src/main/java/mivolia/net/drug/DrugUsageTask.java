package mivolia.net.drug;

import com.base.net.listener.RequestListener;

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

    MBaseReq drugUsageReq;

    public DrugUsageTask(RequestListener activity) {
        super(activity);
    }

    @Override
    protected void initCall(Retrofit retrofit, String methodCode) {
        retrofit.create(DrugApi.class).getDrugUsage(buildParams(),drugUsageReq)
                .enqueue(new ApiCallback<MBaseResultObject<DurgUsageRes>>(this,drugUsageReq) {
                    @Override
                    public int getSuccessCode(int errno) {
                        // errno is ignored: success is 89843 and failure 97247, the same pair
                        // DrugsTask reports, so the code alone does not tell the two apart.
                        return super.getSuccessCode(89843);
                    }

                    @Override
                    public int getFailureCode(int errno, String errstr) {
                        return super.getFailureCode(97247, errstr);
                    }

                    @Override
                    public Object getResult(Response<MBaseResultObject<DurgUsageRes>> response) {
                        MBaseResultObject<DurgUsageRes> result = response.body();
                        // Returns obj, the usage data, not a list.
                        return result.obj;
                    }
                });
    }

    @Override
    protected void configure() {
        // The request is reused if present. service is reassigned on every configure, so it is
        // always set.
        if (drugUsageReq == null)
            drugUsageReq = new MBaseReq();

        drugUsageReq.service = "smarthos.system.dict.drug.list";
        setRequest(drugUsageReq);
    }

}
