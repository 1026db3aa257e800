/*
 * Submits an audit decision on one prescription. configure creates the request, setOrderId chooses
 * the order, and approve or refuse sets the status before initCall posts through
 * PreApi.checkPrescription. The callback gets methodCode as well as the task and the request, and
 * it returns the obj field of the wrapper.
 */
package mivolia.net.pre;

import com.netlib.request.listener.OnRequestBackListener;

import mivolia.net.req.pre.PreCheckReq;
import mivolia.net.res.pre.RecipeOrderVO;

import modulebase.net.http.ApiCallback;
import modulebase.net.http.PageApiRequest;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 功能：处方审核任务
 */
public class PreCheckTask extends PageApiRequest {

    /**
     * Recreated by configure, so setOrderId and approve or refuse must follow each configure call.
     */
    PreCheckReq preCheckReq;

    public PreCheckTask(OnRequestBackListener activity) {
        super(activity);
    }

    @Override
    protected void initCall(Retrofit retrofit, String methodCode) {
        retrofit.create(PreApi.class).checkPrescription(buildParams(), preCheckReq)
                .enqueue(new ApiCallback<MBaseResultObject<RecipeOrderVO>>(this, preCheckReq,methodCode) {
                    @Override
                    public int getStatus(int errno) {
                        // The fixed value 1 on success and 2 on error replace errno.
                        return super.getStatus(1);
                    }

                    @Override
                    public int getErrorStatus(int errno, String errstr) {
                        return super.getErrorStatus(2, errstr);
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
        preCheckReq = new PreCheckReq();
        setRequest(preCheckReq);
    }

    /**
     * 处方ID
     *
     * @param orderId
     */
    public void setOrderId(String orderId) {
        preCheckReq.orderId = orderId;
    }

    /**
     * 拒绝并说明理由
     *
     * @param reason 理由
     */
    public void refuse(String reason) {
        // The REFUSE status and the reason are written together.
        preCheckReq.status = "REFUSE";
        preCheckReq.reason = reason;
    }

    /**
     * 审核通过
     */
    public void approve() {
        // Only status is written here, so calling approve after refuse leaves the earlier reason
        // in the request.
        preCheckReq.status = "AUDIT";
    }
}
