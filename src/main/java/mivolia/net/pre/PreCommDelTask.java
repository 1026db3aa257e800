/*
 * Deletes one common-used entry by id. configure creates the request, setId fills it in, and
 * initCall posts through PreApi.deleteCommonUsed and returns obj, which is typed as MBasePage.
 */
package mivolia.net.pre;

import com.netlib.request.listener.OnRequestBackListener;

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

    /**
     * Recreated by each configure call, so setId must come after it.
     */
    PreCommDelReq preCommDelReq;

    public PreCommDelTask(OnRequestBackListener activity) {
        super(activity);
    }

    @Override
    protected void initCall(Retrofit retrofit, String methodCode) {
        retrofit.create(PreApi.class).deleteCommonUsed(buildParams(),preCommDelReq)
                .enqueue(new ApiCallback<MBaseResultObject<MBasePage>>(this,preCommDelReq) {

                    @Override
                    public int getStatus(int errno) {
                        // 502 and 503 are handed to the base mapping in place of errno.
                        return super.getStatus(502);
                    }

                    @Override
                    public int getErrorStatus(int errno, String errstr) {
                        return super.getErrorStatus(503, errstr);
                    }

                    @Override
                    public Object parseData(Response<MBaseResultObject<MBasePage>> response) {
                        MBaseResultObject<MBasePage> result = response.body();
                        // Only obj is returned, and no page is passed to onPageLoaded even though
                        // the payload type is MBasePage.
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
        // Stored as given, with no check for null or empty.
        preCommDelReq.id = id;
    }
}
