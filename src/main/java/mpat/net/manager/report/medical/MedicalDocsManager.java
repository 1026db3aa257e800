/*
 * Lists doctors available for a given consultation type, page by page, with service
 * smarthos.doc.consult.list. configure registers the Req as a page request, setConsultType filters
 * it, and initCall sends it through MpatApi.medicalDocs. Every success maps to 300 and every
 * failure to 301, and the paging info is passed on before the list is returned.
 */
package mpat.net.manager.report.medical;

import com.netlib.request.listener.OnRequestBackListener;

import modulebase.net.http.ApiCallback;
import modulebase.net.http.PageApiRequest;
import modulebase.net.req.MBasePageReq;
import modulebase.net.res.MBaseResultObject;

import mpat.net.manager.MpatApi;
import mpat.net.res.report.medical.MedicalDoc;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 可咨询的医生（分页）：成功 300（List<MedicalDoc>），失败 301
 */
public class MedicalDocsManager extends PageApiRequest {
    private Req req;

    public MedicalDocsManager(OnRequestBackListener listener) {
        super(listener);
    }

    @Override
    protected void configure() {
        req = new Req();
        setPageRequest(req);
    }

    /**
     * The value is passed through without checking it against the two types listed on the field;
     * req must exist from configure.
     */
    public void setConsultType(String consultType) {
        req.consultType = consultType;
    }

    @Override
    protected void initCall(Retrofit retrofit, String groupCode) {
        retrofit.create(MpatApi.class).medicalDocs(buildParams(), req)
                .enqueue(new ApiCallback<MBaseResultObject<MedicalDoc>>(this, req) {
                    @Override
                    public int getStatus(int status) {
                        return 300;
                    }

                    @Override
                    public int getErrorStatus(int status, String code) {
                        return 301;
                    }

                    @Override
                    public Object parseData(Response<MBaseResultObject<MedicalDoc>> response) {
                        // Page info first, so the base class knows the paging state of the list
                        // being returned.
                        onPageLoaded(response.body().page);
                        return response.body().list;
                    }
                });
    }

    public static class Req extends MBasePageReq {
        /**
         * Other strings are sent unchanged, and the server decides what they match.
         */
        public String consultType;//咨询类型：PHYSICAL_EXAMINATION 报告解读，MEDICATION_CONSULT 用药咨询

        Req() {
            service = "smarthos.doc.consult.list";
        }
    }
}
