/*
 * Loads the hospital list with service smarthos.yygh.hospital.list. configure builds and registers
 * the Req, setAreaCode optionally narrows it, and initCall sends it through MpatApi.hospitals.
 * Every success maps to 2223 and every failure to 2224, and the result is the list of YyghYyxx.
 */
package mpat.net.manager.report;

import com.netlib.request.listener.OnRequestBackListener;

import modulebase.net.http.ApiCallback;
import modulebase.net.http.ApiRequest;
import modulebase.net.req.MBaseReq;
import modulebase.net.res.MBaseResultObject;

import mpat.net.manager.MpatApi;
import mpat.net.res.report.YyghYyxx;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 医院列表：成功 2223（List<YyghYyxx>），失败 2224
 */
public class HospitalsManager extends ApiRequest {
    private Req req;

    public HospitalsManager(OnRequestBackListener listener) {
        super(listener);
    }

    @Override
    protected void configure() {
        req = new Req();
        setRequest(req);
    }

    /**
     * Optional: when it is never called, areaCode stays null. It must come after configure,
     * because req is created there.
     */
    public void setAreaCode(String areaCode) {
        req.areaCode = areaCode;
    }

    @Override
    protected void initCall(Retrofit retrofit, String groupCode) {
        retrofit.create(MpatApi.class).hospitals(buildParams(), req)
                .enqueue(new ApiCallback<MBaseResultObject<YyghYyxx>>(this, req) {
                    @Override
                    public int getStatus(int status) {
                        // Constant code; the status argument plays no part.
                        return 2223;
                    }

                    @Override
                    public int getErrorStatus(int status, String code) {
                        return 2224;
                    }

                    @Override
                    public Object parseData(Response<MBaseResultObject<YyghYyxx>> response) {
                        return response.body().list;
                    }
                });
    }

    public static class Req extends MBaseReq {
        public String areaCode;//地区编码，为空时不按地区筛选

        Req() {
            service = "smarthos.yygh.hospital.list";
        }
    }
}
