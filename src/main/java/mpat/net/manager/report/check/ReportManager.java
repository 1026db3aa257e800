/*
 * Fetches the result lines of one assay report with service smarthos.report.assay.details.
 * configure creates and registers the Req, setData names the assay number and hospital, and
 * initCall posts it through MpatApi.report. Every success maps to 300 and every failure to 301.
 */
package mpat.net.manager.report.check;

import com.netlib.request.listener.OnRequestBackListener;

import modulebase.net.http.ApiCallback;
import modulebase.net.http.ApiRequest;
import modulebase.net.req.MBaseReq;
import modulebase.net.res.MBaseResultObject;

import mpat.net.manager.MpatApi;
import mpat.net.res.report.check.CheckDetailResult;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 检验报告的结果明细：成功 300（List<CheckDetailResult>），失败 301
 */
public class ReportManager extends ApiRequest {
    private Req req;

    public ReportManager(OnRequestBackListener listener) {
        super(listener);
    }

    @Override
    protected void configure() {
        req = new Req();
        setRequest(req);
    }

    /**
     * Both fields go straight into the Req, which exists only after configure; the assay number
     * would come from a row of the assay list.
     */
    public void setData(String assayno, String hosId) {
        req.assayno = assayno;
        req.hosId = hosId;
    }

    @Override
    protected void initCall(Retrofit retrofit, String groupCode) {
        retrofit.create(MpatApi.class).report(buildParams(), req)
                .enqueue(new ApiCallback<MBaseResultObject<CheckDetailResult>>(this, req) {
                    @Override
                    public int getStatus(int status) {
                        return 300;
                    }

                    @Override
                    public int getErrorStatus(int status, String code) {
                        return 301;
                    }

                    @Override
                    public Object parseData(Response<MBaseResultObject<CheckDetailResult>> response) {
                        // The result is a list with one CheckDetailResult per line, not a single
                        // object.
                        return response.body().list;
                    }
                });
    }

    public static class Req extends MBaseReq {
        public String assayno;//检验单号
        public String hosId;//医院id

        Req() {
            // The service is fixed at construction; setData changes only the data fields.
            service = "smarthos.report.assay.details";
        }
    }
}
