/*
 * Marks one critical-value record as read. configure() builds a DocReq naming the read service,
 * and setCriticalNo() picks the record. initCall sends it through the generic send endpoint, whose
 * reply body is not parsed here, and success and failure come back as fixed codes.
 */
package dranodor.net.manager.crisis;

import com.netlib.request.listener.OnRequestBackListener;

import modulebase.net.http.ApiCallback;
import modulebase.net.http.ApiRequest;
import modulebase.net.res.MBaseResultObject;

import dranodor.net.manager.DocApi;
import dranodor.net.req.DocReq;

import retrofit2.Retrofit;

/**
 * 查看一条危急值（标为已看）→ 2019 / 2020.
 */
public class CrisisInfoManager extends ApiRequest {
    private DocReq req;

    public CrisisInfoManager(OnRequestBackListener listener) {
        super(listener);
    }

    @Override
    protected void configure() {
        req = new DocReq();
        req.service = "smarthos.user.doc.critical.read";
        setRequest(req);
    }

    /**
     * Must be set before the request is sent, since it writes into the req created by configure().
     */
    public void setCriticalNo(String criticalNo) {
        req.criticalNo = criticalNo;
    }

    @Override
    protected void initCall(Retrofit retrofit, String groupCode) {
        retrofit.create(DocApi.class).send(buildParams(), req)
                .enqueue(new ApiCallback<MBaseResultObject<Object>>(this, req) {
                    @Override
                    public int getStatus(int status) {
                        return 2019;
                    }

                    @Override
                    public int getErrorStatus(int status, String code) {
                        return 2020;
                    }
                });
    }
}
