/*
 * Recalls an issued prescription order by its id and returns the resulting order. configure
 * creates the request and registers it with setRequest, and setOrderId fills it in. initCall posts
 * it through PreApi and maps every outcome to status 306 on success or 307 on error, whatever code
 * was received.
 */
package mivolia.net.pre;

import com.netlib.request.listener.OnRequestBackListener;

import mivolia.net.req.pre.PreRecallsReq;
import mivolia.net.res.pre.RecipeOrderVO;

import modulebase.net.http.ApiCallback;
import modulebase.net.http.PageApiRequest;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 类描述：撤回处方
 */
public class RecallRecipeTask extends PageApiRequest {
    PreRecallsReq request;
    public RecallRecipeTask(OnRequestBackListener callBack) {
        super(callBack);
    }

    @Override
    protected void initCall(Retrofit retrofit, String baseUrl) {
        retrofit.create(PreApi.class)
                .recallPrescriptions(buildParams(),request)
                .enqueue(new ApiCallback<MBaseResultObject<RecipeOrderVO>>(this,request) {
                    @Override
                    public int getStatus(int code) {
                        return super.getStatus(306);
                    }

                    @Override
                    public int getErrorStatus(int code, String msg) {
                        return super.getErrorStatus(307, msg);
                    }

                    @Override
                    public Object parseData(Response<MBaseResultObject<RecipeOrderVO>> response) {
                        // Only the single obj field of the body is returned, and no page data is
                        // reported here.
                        return response.body().obj;
                    }

                });
    }

    @Override
    protected void configure() {
        request=new PreRecallsReq();
        setRequest(request);
    }

    //订单id
    public void setOrderId(String orderId) {
        // Requires configure to have created request first.
        request.orderId = orderId;
    }
}
