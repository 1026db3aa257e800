/*
 * Requests signature information and returns it as a PreSignatureRes. It uses a plain MBaseReq
 * whose only set field is the service name. The request is posted through PreApi, with success
 * mapped to status 300 and errors to 304.
 */
package mivolia.net.pre;

import com.netlib.request.listener.OnRequestBackListener;

import mivolia.net.res.pre.PreSignatureRes;

import modulebase.net.http.ApiCallback;
import modulebase.net.http.ApiRequest;
import modulebase.net.req.MBaseReq;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Response;
import retrofit2.Retrofit;

public class SignatureTask extends ApiRequest {
    MBaseReq request;

    public SignatureTask(OnRequestBackListener callBack) {
        super(callBack);
    }

    @Override
    protected void initCall(Retrofit retrofit, String baseUrl) {

        retrofit.create(PreApi.class)
                .getPrescriptionSignature(buildParams(), request)
                .enqueue(new ApiCallback<MBaseResultObject<PreSignatureRes>>(this,request) {
                    @Override
                    public int getStatus(int code) {
                        // The incoming code is ignored, so every success reports 300.
                        return super.getStatus(300);
                    }
                    @Override
                    public int getErrorStatus(int code, String msg) {
                        return super.getErrorStatus(304, msg);
                    }

                    @Override
                    public Object parseData(Response<MBaseResultObject<PreSignatureRes>> response) {
                        return response.body().obj;
                    }
                });
    }

    @Override
    protected void configure() {
        // The request is created once and reused if configure runs again, but the service name is
        // rewritten every time before the request is registered.
        if (request == null) {
            request = new MBaseReq();
        }
        request.service = "smarthos.user.doc.yiwnag.info";
        setRequest(request);
    }
}
