/*
 * Loads one patient's consultation records page by page with service smarthos.consult.pat.records.
 * configure registers the Req as a page request. setPatId fills it, and initCall sends it through
 * MpatApi.consultRecords. Every success maps to 700 and every failure to 701.
 */
package mpat.net.manager.pat.consult;

import com.netlib.request.listener.OnRequestBackListener;

import modulebase.net.http.ApiCallback;
import modulebase.net.http.PageApiRequest;
import modulebase.net.req.MBasePageReq;
import modulebase.net.res.MBaseResultObject;

import mpat.net.manager.MpatApi;
import mpat.net.res.record.ConsultRecordsRes;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 患者的平台咨询记录（分页）：成功 700（List<ConsultRecordsRes>），失败 701
 */
public class ConsultRecordsManager extends PageApiRequest {
    private Req req;

    public ConsultRecordsManager(OnRequestBackListener listener) {
        super(listener);
    }

    @Override
    protected void configure() {
        req = new Req();
        setPageRequest(req);
    }

    /**
     * Writes into the Req built in configure, so it must run after configure; before that req is
     * null and this throws NullPointerException.
     */
    public void setPatId(String patId) {
        req.patId = patId;
    }

    @Override
    protected void initCall(Retrofit retrofit, String groupCode) {
        retrofit.create(MpatApi.class).consultRecords(buildParams(), req)
                .enqueue(new ApiCallback<MBaseResultObject<ConsultRecordsRes>>(this, req) {
                    @Override
                    public int getStatus(int status) {
                        return 700;
                    }

                    @Override
                    public int getErrorStatus(int status, String code) {
                        return 701;
                    }

                    @Override
                    public Object parseData(Response<MBaseResultObject<ConsultRecordsRes>> response) {
                        // The paging info from the body goes to the base class before the page's
                        // list is returned.
                        onPageLoaded(response.body().page);
                        return response.body().list;
                    }
                });
    }

    public static class Req extends MBasePageReq {
        /**
         * Sent as-is; nothing here checks for null or empty.
         */
        public String patId;//患者id

        Req() {
            service = "smarthos.consult.pat.records";
        }
    }
}
