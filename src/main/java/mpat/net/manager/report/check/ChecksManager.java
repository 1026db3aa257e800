/*
 * Lists a patient's report sheets at one hospital, and one class serves two services. setData
 * reads the type and records in isAssay whether the sheets are assays. It sets the matching
 * service string on the Req and clears inspcettype for assays. initCall then uses isAssay to
 * choose between assayReports and inspectReports, and both go through one generic enqueue helper.
 * Every success maps to 300 and every failure to 301.
 */
package mpat.net.manager.report.check;

import com.netlib.request.listener.OnRequestBackListener;

import modulebase.net.http.ApiCallback;
import modulebase.net.http.ApiRequest;
import modulebase.net.req.MBaseReq;
import modulebase.net.res.MBaseResultObject;

import mpat.net.manager.MpatApi;
import mpat.net.res.report.check.CheckReportResult;
import mpat.net.res.report.check.TestReportResult;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 报告单列表：type "2" 为检验（List<CheckReportResult>），其余为检查（List<TestReportResult>）；
 * 成功 300，失败 301
 */
public class ChecksManager extends ApiRequest {
    private Req req;
    /**
     * Set only by setData. Until then it is false, so the inspect endpoint is used.
     */
    private boolean isAssay;

    public ChecksManager(OnRequestBackListener listener) {
        super(listener);
    }

    @Override
    protected void configure() {
        req = new Req();
        setRequest(req);
    }

    /**
     * @param inspcettype 检查类别（检验时不用）
     * @param beginDate   起始日期 yyyy-MM-dd
     */
    public void setData(String type, String idcard, String hosId, String inspcettype, String beginDate) {
        // "2".equals(type) is null-safe: type "2" gives true and assay.list; "1", "" or null give
        // false and inspect.list.
        isAssay = "2".equals(type);
        req.service = isAssay ? "smarthos.report.assay.list" : "smarthos.report.inspect.list";
        req.idcard = idcard;
        req.hosId = hosId;
        // The category only applies to inspections, so for type "2" any value passed in is
        // discarded.
        req.inspcettype = isAssay ? null : inspcettype;
        req.beginDate = beginDate;
    }

    @Override
    protected void initCall(Retrofit retrofit, String groupCode) {
        // isAssay must agree with the service set in setData, or the body would be parsed as the
        // wrong element type.
        MpatApi api = retrofit.create(MpatApi.class);
        if (isAssay) {
            enqueue(api.assayReports(buildParams(), req));
        } else {
            enqueue(api.inspectReports(buildParams(), req));
        }
    }

    /**
     * Generic in T, so both report calls share one callback with the same codes and the same list
     * extraction.
     */
    private <T> void enqueue(Call<MBaseResultObject<T>> call) {
        call.enqueue(new ApiCallback<MBaseResultObject<T>>(this, req) {
            @Override
            public int getStatus(int status) {
                return 300;
            }

            @Override
            public int getErrorStatus(int status, String code) {
                return 301;
            }

            @Override
            public Object parseData(Response<MBaseResultObject<T>> response) {
                return response.body().list;
            }
        });
    }

    /**
     * Unlike the other Req classes, this one has no constructor that sets service; service keeps
     * MBaseReq's default until setData runs.
     */
    public static class Req extends MBaseReq {
        public String idcard;//患者身份证号
        public String hosId;//医院id
        public String inspcettype;//检查类别，如 inspcettyp_bchao
        public String beginDate;//起始日期
    }
}
