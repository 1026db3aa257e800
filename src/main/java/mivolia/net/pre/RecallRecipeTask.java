package mivolia.net.pre;

import com.base.net.task.TaskCallback;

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
    public RecallRecipeTask(TaskCallback callBack) {
        super(callBack);
    }

    @Override
    protected void initCall(Retrofit retrofit, String baseUrl) {
        retrofit.create(PreApi.class)
                .recallPrescriptions(buildParams(),request)
                .enqueue(new ApiCallback<MBaseResultObject<RecipeOrderVO>>(this,request) {
                    @Override
                    public int onSuccess(int code) {
                        // Whatever code the server returns, listeners see 306 on success and 307
                        // on failure.
                        return super.onSuccess(306);
                    }

                    @Override
                    public int onFailure(int code, String msg) {
                        return super.onFailure(307, msg);
                    }

                    @Override
                    public Object getData(Response<MBaseResultObject<RecipeOrderVO>> response) {
                        // Returns only the obj payload. Retrofit gives a null body for non-2xx
                        // responses, so this assumes a successful response.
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
        // request is created in configure(). Calling this before that runs throws
        // NullPointerException.
        request.orderId = orderId;
    }
}
