/*
 * Lists a patient's physical-exam reports from a start date with service
 * smarthos.report.medical.list. configure creates and registers the Req, setData fills in the ID
 * card, hospital, user and start date, and initCall sends it through MpatApi.medicals. Every
 * success maps to 300 and every failure to 301, and the list holds MedicalRes rows.
 */
package mpat.net.manager.report.medical;

import com.netlib.request.listener.OnRequestBackListener;

import modulebase.net.http.ApiCallback;
import modulebase.net.http.ApiRequest;
import modulebase.net.req.MBaseReq;
import modulebase.net.res.MBaseResultObject;

import mpat.net.manager.MpatApi;
import mpat.net.res.report.medical.MedicalRes;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 体检报告列表：成功 300（List<MedicalRes>），失败 301
 */
public class MedicalsManager extends ApiRequest {
    private Req req;

    public MedicalsManager(OnRequestBackListener listener) {
        super(listener);
    }

    @Override
    protected void configure() {
        req = new Req();
        setRequest(req);
    }

    /**
     * All four values are copied as given, with no date parsing here; a caller passes, for
     * example, "2020-01-01" in the yyyy-MM-dd form the field expects. req must exist from
     * configure.
     */
    public void setData(String idcard, String hosId, String userId, String beginDate) {
        req.idcard = idcard;
        req.hosId = hosId;
        req.userId = userId;
        req.beginDate = beginDate;
    }

    @Override
    protected void initCall(Retrofit retrofit, String groupCode) {
        retrofit.create(MpatApi.class).medicals(buildParams(), req)
                .enqueue(new ApiCallback<MBaseResultObject<MedicalRes>>(this, req) {
                    @Override
                    public int getStatus(int status) {
                        return 300;
                    }

                    @Override
                    public int getErrorStatus(int status, String code) {
                        return 301;
                    }

                    @Override
                    public Object parseData(Response<MBaseResultObject<MedicalRes>> response) {
                        // Each MedicalRes in the list can supply the hosId and checkcode that the
                        // details and items managers take.
                        return response.body().list;
                    }
                });
    }

    public static class Req extends MBaseReq {
        public String idcard;//患者身份证号
        public String hosId;//医院id
        public String userId;//用户id
        public String beginDate;//起始日期 yyyy-MM-dd

        Req() {
            service = "smarthos.report.medical.list";
        }
    }
}
