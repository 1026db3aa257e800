/*
 * Lists the examination items of one physical-exam report with service
 * smarthos.report.medical.items. configure builds and registers the Req, setData picks the
 * hospital and exam number, and initCall sends it through MpatApi.medicalItems. Every success maps
 * to 300 and every failure to 301, and the result is the list of MedicalItemsRes.
 */
package mpat.net.manager.report.medical;

import com.netlib.request.listener.OnRequestBackListener;

import modulebase.net.http.ApiCallback;
import modulebase.net.http.ApiRequest;
import modulebase.net.req.MBaseReq;
import modulebase.net.res.MBaseResultObject;

import mpat.net.manager.MpatApi;
import mpat.net.res.report.medical.MedicalItemsRes;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 体检报告的检查项目：成功 300（List<MedicalItemsRes>），失败 301
 */
public class MedicalItemsManager extends ApiRequest {
    private Req req;

    public MedicalItemsManager(OnRequestBackListener listener) {
        super(listener);
    }

    @Override
    protected void configure() {
        req = new Req();
        setRequest(req);
    }

    /**
     * The same pair of fields as MedicalDetailsManager, so a caller can reuse one hospital id and
     * exam number for both requests.
     */
    public void setData(String hosId, String checkcode) {
        req.hosId = hosId;
        req.checkcode = checkcode;
    }

    @Override
    protected void initCall(Retrofit retrofit, String groupCode) {
        retrofit.create(MpatApi.class).medicalItems(buildParams(), req)
                .enqueue(new ApiCallback<MBaseResultObject<MedicalItemsRes>>(this, req) {
                    @Override
                    public int getStatus(int status) {
                        return 300;
                    }

                    @Override
                    public int getErrorStatus(int status, String code) {
                        return 301;
                    }

                    @Override
                    public Object parseData(Response<MBaseResultObject<MedicalItemsRes>> response) {
                        // A list, where the details request returns a single obj.
                        return response.body().list;
                    }
                });
    }

    public static class Req extends MBaseReq {
        public String hosId;//医院id
        public String checkcode;//体检编号

        Req() {
            service = "smarthos.report.medical.items";
        }
    }
}
