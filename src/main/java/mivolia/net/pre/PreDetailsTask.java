/*
 * Loads one prescription's details. configure creates the request, setOrderId sets the order id,
 * and initCall posts through PreApi.getPrescriptionDetails and returns the single RecipeOrderVO
 * from obj. The class extends the paged task type, but it registers through setRequest and reads
 * no page data.
 */
package mivolia.net.pre;

import com.netlib.request.listener.OnRequestBackListener;

import mivolia.net.req.pre.PreDetailsReq;
import mivolia.net.res.pre.RecipeOrderVO;

import modulebase.net.http.ApiCallback;
import modulebase.net.http.PageApiRequest;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 功能：处方详情任务
 */
public class PreDetailsTask extends PageApiRequest {

    /**
     * Recreated on each configure call, so setOrderId must follow it.
     */
    PreDetailsReq preDetailsReq;

    public PreDetailsTask(OnRequestBackListener activity) {
        super(activity);
    }

    @Override
    protected void initCall(Retrofit retrofit, String methodCode) {
        retrofit.create(PreApi.class).getPrescriptionDetails(buildParams(), preDetailsReq)
                .enqueue(new ApiCallback<MBaseResultObject<RecipeOrderVO>>(this, preDetailsReq) {
                    @Override
                    public int getStatus(int errno) {
                        // 202 and 203 replace errno in the base mapping.
                        return super.getStatus(202);
                    }

                    @Override
                    public int getErrorStatus(int errno, String errstr) {
                        return super.getErrorStatus(203, errstr);
                    }

                    @Override
                    public Object parseData(Response<MBaseResultObject<RecipeOrderVO>> response) {
                        MBaseResultObject<RecipeOrderVO> result = response.body();
                        return result.obj;
                    }
                });
    }

    @Override
    protected void configure() {
        preDetailsReq = new PreDetailsReq();
        setRequest(preDetailsReq);
    }

    /**
     * 设置处方ID
     * @param orderId
     */
    public void setOrderId(String orderId){
        // Stored as given, with no validation.
        preDetailsReq.orderId = orderId;
    }
}
