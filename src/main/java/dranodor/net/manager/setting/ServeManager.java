/*
 * Fetches the doctor's service settings. configure creates the DocReq body with the settings
 * service name, setDocId fills in its docId, and doRequest calls execute. initCall then sends
 * buildParams() and that body through DocApi.serve and hands back the body's obj.
 */
package dranodor.net.manager.setting;

import com.netlib.request.listener.OnRequestBackListener;

import modulebase.net.http.ApiCallback;
import modulebase.net.http.ApiRequest;
import modulebase.net.res.MBaseResultObject;

import dranodor.net.manager.DocApi;
import dranodor.net.req.DocReq;
import dranodor.net.res.setting.SettingDocServe;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 业务设置：the doctor's services, prices, reply limit and do-not-disturb → 300 SettingDocServe / 301.
 */
public class ServeManager extends ApiRequest {
    /**
     * Created in configure, so setDocId only works after configure has run.
     */
    private DocReq req;

    public ServeManager(OnRequestBackListener listener) {
        super(listener);
    }

    @Override
    protected void configure() {
        req = new DocReq();
        req.service = "smarthos.user.doc.serve.setting";
        setRequest(req);
    }

    public void setDocId(String docId) {
        req.docId = docId;
    }

    public void doRequest() {
        execute();
    }

    @Override
    protected void initCall(Retrofit retrofit, String groupCode) {
        retrofit.create(DocApi.class).serve(buildParams(), req)
                .enqueue(new ApiCallback<MBaseResultObject<SettingDocServe>>(this, req) {
                    @Override
                    public Object parseData(Response<MBaseResultObject<SettingDocServe>> response) {
                        // Only the obj of the result wrapper goes on; the rest of the envelope is
                        // dropped.
                        return response.body().obj;
                    }
                });
    }
}
