/*
 * Fetches the full detail of one physical-exam report with service
 * smarthos.report.medical.details. configure builds and registers the Req, setData sets the
 * hospital and exam number, and initCall sends it through MpatApi.medicalDetails. Every success
 * maps to 300 and every failure to 301, and the result is a single MedicalAllRes.
 */
package mpat.net.manager.report.medical;

import com.netlib.request.listener.OnRequestBackListener;

import modulebase.net.http.ApiCallback;
import modulebase.net.http.ApiRequest;
import modulebase.net.req.MBaseReq;
import modulebase.net.res.MBaseResultObject;

import mpat.net.manager.MpatApi;
import mpat.net.res.report.medical.MedicalAllRes;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 体检报告详情：成功 300（MedicalAllRes），失败 301
 */
public class MedicalDetailsManager extends ApiRequest {
    private Req req;

    public MedicalDetailsManager(OnRequestBackListener listener) {
        super(listener);
    }

    @Override
    protected void configure() {
        req = new Req();
        setRequest(req);
    }

    /**
     * Takes the same arguments as MedicalItemsManager.setData; the two differ only in service and
     * result shape. req must already exist from configure.
     */
    public void setData(String hosId, String checkcode) {
        req.hosId = hosId;
        req.checkcode = checkcode;
    }

    @Override
    protected void initCall(Retrofit retrofit, String groupCode) {
        retrofit.create(MpatApi.class).medicalDetails(buildParams(), req)
                .enqueue(new ApiCallback<MBaseResultObject<MedicalAllRes>>(this, req) {
                    @Override
                    public int getStatus(int status) {
                        return 300;
                    }

                    @Override
                    public int getErrorStatus(int status, String code) {
                        return 301;
                    }

                    @Override
                    public Object parseData(Response<MBaseResultObject<MedicalAllRes>> response) {
                        // Reads obj, one object holding the whole report, rather than list.
                        return response.body().obj;
                    }
                });
    }

    public static class Req extends MBaseReq {
        public String hosId;//医院id
        public String checkcode;//体检编号

        Req() {
            service = "smarthos.report.medical.details";
        }
    }
}
