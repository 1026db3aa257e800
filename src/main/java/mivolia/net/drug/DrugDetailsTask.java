/*
 * Loads one drug's details. configure creates the request only when none exists and then registers
 * it, setDrugId fills in the drug id and the service name, and initCall posts it through DrugApi
 * and returns the obj field of the wrapper. The status values passed to the base callback are
 * fixed for this task instead of coming from the incoming errno.
 */
package mivolia.net.drug;

import com.netlib.request.listener.OnRequestBackListener;

import mivolia.net.req.drug.DrugDetailsReq;
import mivolia.net.res.drug.DrugDetailsRes;

import modulebase.net.http.ApiCallback;
import modulebase.net.http.ApiRequest;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 功能：药品详情任务
 */
public class DrugDetailsTask extends ApiRequest {

    /**
     * Package-private. It survives repeated configure calls, because configure creates it only
     * when it is null.
     */
    DrugDetailsReq drugDetailsReq;

    public DrugDetailsTask(OnRequestBackListener activity) {
        super(activity);
    }

    @Override
    protected void initCall(Retrofit retrofit, String methodCode) {
        retrofit.create(DrugApi.class).getDrugDetails(buildParams(),drugDetailsReq)
                .enqueue(new ApiCallback<MBaseResultObject<DrugDetailsRes>>(this,drugDetailsReq) {
                    @Override
                    public int getStatus(int errno) {
                        // Forwards the constant 300 to the base mapping in place of errno; for
                        // example, errno 7 still results in super.getStatus(300).
                        return super.getStatus(300);
                    }

                    @Override
                    public int getErrorStatus(int errno, String errstr) {
                        // Forwards 304 instead of errno but keeps the original errstr.
                        return super.getErrorStatus(304, errstr);
                    }

                    @Override
                    public Object parseData(Response<MBaseResultObject<DrugDetailsRes>> response) {
                        MBaseResultObject<DrugDetailsRes> result = response.body();
                        return result.obj;
                    }
                });
    }

    @Override
    protected void configure() {
        if (drugDetailsReq == null)
            drugDetailsReq = new DrugDetailsReq();

        setRequest(drugDetailsReq);
    }

    public void setDrugId(String drugId) {
        // Writes into drugDetailsReq, so configure must have run first.
        drugDetailsReq.service = "smarthos.recipe.drug.info";
        drugDetailsReq.drugId = drugId;
    }
}
