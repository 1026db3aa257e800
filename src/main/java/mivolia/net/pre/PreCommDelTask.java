package mivolia.net.pre;

import com.base.net.listener.RequestListener;

import mivolia.net.req.pre.PreCommDelReq;

import modulebase.net.http.ApiCallback;
import modulebase.net.http.PageApiRequest;
import modulebase.net.res.MBasePage;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 功能：删除常用器取任务
 */
public class PreCommDelTask extends PageApiRequest {

    PreCommDelReq preCommDelReq;

    public PreCommDelTask(RequestListener activity) {
        super(activity);
    }

    @Override
    protected void initCall(Retrofit retrofit, String methodCode) {
        retrofit.create(PreApi.class).deleteCommonUsed(buildParams(),preCommDelReq)
                .enqueue(new ApiCallback<MBaseResultObject<MBasePage>>(this,preCommDelReq) {

                    @Override
                    public int getSuccessCode(int errno) {
                        // errno is ignored: 502 on success, 503 on failure.
                        return super.getSuccessCode(502);
                    }

                    @Override
                    public int getFailureCode(int errno, String errstr) {
                        return super.getFailureCode(503, errstr);
                    }

                    @Override
                    public Object getResult(Response<MBaseResultObject<MBasePage>> response) {
                        MBaseResultObject<MBasePage> result = response.body();
                        // The result is the MBasePage in obj, not a list.
                        return result.obj;
                    }
                });
    }

    @Override
    protected void configure() {
        preCommDelReq = new PreCommDelReq();
        setRequest(preCommDelReq);
    }

    /**
     * 常用器取ID
     * @param id
     */
    public void setId(String id){
        // Writes into the request created by configure. Calling it before configure throws
        // NullPointerException.
        preCommDelReq.id = id;
    }
}
