/*
 * Fetches a single Integer from the no-audit count service. configure builds a base request tagged
 * with a fixed service name and registers it, and initCall posts it through PreApi.getNoAuditCount
 * and returns obj. The class extends the paged task type, but it registers through setRequest and
 * reads no page data, and nothing needs setting between configure and the call.
 */
package mivolia.net.pre;

import com.netlib.request.listener.OnRequestBackListener;

import modulebase.net.http.ApiCallback;
import modulebase.net.http.PageApiRequest;
import modulebase.net.req.MBaseReq;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 功能描述:查询是否审核
 */

public class NoAuditCountTask extends PageApiRequest {

    /**
     * A new base request is made on each configure call, and only its service is set.
     */
    MBaseReq noAuditCountReq;

    public NoAuditCountTask(OnRequestBackListener activity) {
        super(activity);
    }


    @Override
    protected void initCall(Retrofit retrofit, String methodCode) {
        retrofit.create(PreApi.class).getNoAuditCount(buildParams(), noAuditCountReq)
                .enqueue(new ApiCallback<MBaseResultObject<Integer>>(this, noAuditCountReq) {
                    @Override
                    public int getStatus(int errno) {
                        // The fixed values 3 and 4 are handed to the base mapping in place of
                        // errno.
                        return super.getStatus(3);
                    }

                    @Override
                    public int getErrorStatus(int errno, String errstr) {
                        return super.getErrorStatus(4, errstr);
                    }

                    @Override
                    public Object parseData(Response<MBaseResultObject<Integer>> response) {
                        MBaseResultObject<Integer> result = response.body();
                        // Returned as the boxed Integer, so an absent obj passes through as null.
                        return result.obj;
                    }
                });
    }

    @Override
    protected void configure() {
        noAuditCountReq = new MBaseReq();
        noAuditCountReq.service = "smarthos.recipe.order.noaudit.count";
        setRequest(noAuditCountReq);

    }
}
