/*
 * Fetches one server configuration string, a hospital phone or a consultation phone, chosen by
 * key. The request is sent through AppUpdateService.getSysComment. configure creates a fresh
 * SysCommentReq, so a key setter must be called between configure and the send.
 */
package modulebase.net.sys;

import com.netlib.request.listener.OnRequestBackListener;

import modulebase.net.app.AppUpdateService;
import modulebase.net.http.ApiCallback;
import modulebase.net.http.ApiRequest;
import modulebase.net.req.SysCommentReq;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * describe:获取医院电话接口
 */

public class SysPhoneApi extends ApiRequest {
    private SysCommentReq req;

    /**
     * req stays null until configure runs, so the key setters below only work after that.
     */
    public SysPhoneApi(OnRequestBackListener cacheStrategy) {
        super(cacheStrategy);
    }

    @Override
    protected void initCall(Retrofit retrofit, final String tag) {
        AppUpdateService smsService = retrofit.create(AppUpdateService.class);
        Call<MBaseResultObject<String>> call = smsService.getSysComment(buildParams(),req);
        call.enqueue(new ApiCallback<MBaseResultObject<String>>(this, req) {
            @Override
            public int getStatus(int result) {
                // The incoming result is replaced by 6200 before the base mapping, so success
                // always reports that code.
                return super.getStatus(6200);
            }

            @Override
            public int getErrorStatus(int action, String message) {
                // Every failure is reported as action 6301; the message is kept.
                return super.getErrorStatus(6301, message);
            }
            @Override
            public Object parseData(Response<MBaseResultObject<String>> response) {
                MBaseResultObject<String> body = response.body();
                // Only the string value is returned.
                return body.obj;
            }

        });
    }

    @Override
    protected void configure() {
        // A new req on every configure drops any key that was set earlier.
        req = new SysCommentReq();
        setRequest(req);
    }

    /**
     * Sets the hospital phone key.
     */
    public void setHospitalPhoneKey(){
        req.key = "HOS_TEL_NUM";
    }
    /**
     * 设置问诊电话 key
     */
    public void setConsultPhoneKey(){
        req.key = "CONSULT_CUSTOM_SERVICE_PHONE";
    }
}
