package mivolia.net.pre;

import com.base.net.task.TaskCallback;

import mivolia.net.res.pre.PreSignatureRes;

import modulebase.net.http.ApiCallback;
import modulebase.net.http.ApiRequest;
import modulebase.net.req.MBaseReq;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Response;
import retrofit2.Retrofit;

public class SignatureTask extends ApiRequest {
    MBaseReq request;

    public SignatureTask(TaskCallback callBack) {
        super(callBack);
    }

    @Override
    protected void initCall(Retrofit retrofit, String baseUrl) {

        retrofit.create(PreApi.class)
                .getPrescriptionSignature(buildParams(), request)
                .enqueue(new ApiCallback<MBaseResultObject<PreSignatureRes>>(this,request) {
                    @Override
                    public int onSuccess(int code) {
                        // Success is reported as 300 and failure as 304, whatever code the server
                        // sent.
                        return super.onSuccess(300);
                    }
                    @Override
                    public int onFailure(int code, String msg) {
                        return super.onFailure(304, msg);
                    }

                    @Override
                    public Object getData(Response<MBaseResultObject<PreSignatureRes>> response) {
                        return response.body().obj;
                    }
                });
    }

    @Override
    protected void configure() {
        // An existing request is kept, so repeated configure() calls reuse the same object. The
        // service name is written again on every call.
        if (request == null) {
            request = new MBaseReq();
        }
        request.service = "smarthos.user.doc.yiwnag.info";
        setRequest(request);
    }
}
