/*
 * Looks up a patient's visit information at one hospital by ID card number, with service
 * smarthos.report.pat.info. configure builds and registers the Req, setData fills in the hospital
 * and ID card, and initCall sends it through MpatApi.hosPatInfo. Every success maps to 2226 and
 * every failure to 2227.
 */
package mpat.net.manager.report;

import com.netlib.request.listener.OnRequestBackListener;

import modulebase.net.http.ApiCallback;
import modulebase.net.http.ApiRequest;
import modulebase.net.req.MBaseReq;
import modulebase.net.res.MBaseResultObject;

import mpat.net.manager.MpatApi;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 患者在医院的就诊信息（按身份证）：成功 2226（List，没有就诊信息时为空），失败 2227
 */
public class HosPatInfoManager extends ApiRequest {
    private Req req;

    public HosPatInfoManager(OnRequestBackListener listener) {
        super(listener);
    }

    @Override
    protected void configure() {
        req = new Req();
        setRequest(req);
    }

    /**
     * Both values are stored as given, with no format check on the ID card; req must already exist
     * from configure.
     */
    public void setData(String yyid, String idcard) {
        req.yyid = yyid;
        req.idcard = idcard;
    }

    @Override
    protected void initCall(Retrofit retrofit, String groupCode) {
        retrofit.create(MpatApi.class).hosPatInfo(buildParams(), req)
                .enqueue(new ApiCallback<MBaseResultObject<Object>>(this, req) {
                    @Override
                    public int getStatus(int status) {
                        // A fixed code that ignores the server status.
                        return 2226;
                    }

                    @Override
                    public int getErrorStatus(int status, String code) {
                        return 2227;
                    }

                    @Override
                    public Object parseData(Response<MBaseResultObject<Object>> response) {
                        // Elements are untyped because the endpoint is declared with Object.
                        return response.body().list;
                    }
                });
    }

    public static class Req extends MBaseReq {
        public String yyid;//医院id
        public String idcard;//患者身份证号

        Req() {
            service = "smarthos.report.pat.info";
        }
    }
}
