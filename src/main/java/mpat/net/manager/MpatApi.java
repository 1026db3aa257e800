/*
 * Retrofit endpoints for the patient module. Every method POSTs to "./", which Retrofit resolves
 * against its base URL, so all calls reach the same address and the service string inside each
 * request body picks the operation. Headers come from the manager's buildParams() map, and the
 * body is that manager's Req. The type argument of MBaseResultObject is the element type that the
 * managers read back from list or obj.
 */
package mpat.net.manager;

import java.util.Map;

import modulebase.net.res.MBaseResultObject;

import mpat.net.manager.pat.PatsManager;
import mpat.net.manager.pat.consult.ConsultRecordsManager;
import mpat.net.manager.pat.group.GroupAddManager;
import mpat.net.manager.pat.group.PatGroupsManager;
import mpat.net.manager.pat.record.RecordsManager;
import mpat.net.manager.report.HosPatInfoManager;
import mpat.net.manager.report.HospitalsManager;
import mpat.net.manager.report.check.ChecksManager;
import mpat.net.manager.report.check.ReportManager;
import mpat.net.manager.report.medical.MedicalDetailsManager;
import mpat.net.manager.report.medical.MedicalDocsManager;
import mpat.net.manager.report.medical.MedicalItemsManager;
import mpat.net.manager.report.medical.MedicalsManager;
import mpat.net.res.pat.group.DocPatGroup;
import mpat.net.res.pat.group.DocPatGroupVo;
import mpat.net.res.pat.group.FollowDocpatVoResult;
import mpat.net.res.record.ConsultRecordsRes;
import mpat.net.res.record.RecordVoRes;
import mpat.net.res.report.YyghYyxx;
import mpat.net.res.report.check.CheckDetailResult;
import mpat.net.res.report.check.CheckReportResult;
import mpat.net.res.report.check.TestReportResult;
import mpat.net.res.report.medical.MedicalAllRes;
import mpat.net.res.report.medical.MedicalDoc;
import mpat.net.res.report.medical.MedicalItemsRes;
import mpat.net.res.report.medical.MedicalRes;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * 患者模块的接口：每个请求 POST 到服务地址，service 字段说明操作
 */
public interface MpatApi {
    /**
     * The request's areaCode can narrow the hospitals by region; HospitalsManager reads
     * body().list.
     */
    @POST("./")
    Call<MBaseResultObject<YyghYyxx>> hospitals(@HeaderMap Map<String, String> headers, @Body HospitalsManager.Req request);

    /**
     * Typed as Object, so the result rows are not bound to a model class; callers get whatever the
     * converter builds for untyped JSON.
     */
    @POST("./")
    Call<MBaseResultObject<Object>> hosPatInfo(@HeaderMap Map<String, String> headers, @Body HosPatInfoManager.Req request);

    /**
     * One CheckDetailResult per result line of a single assay, read from list.
     */
    @POST("./")
    Call<MBaseResultObject<CheckDetailResult>> report(@HeaderMap Map<String, String> headers, @Body ReportManager.Req request);

    /**
     * Among the medical endpoints, only this one is read from obj, a single MedicalAllRes, rather
     * than from list.
     */
    @POST("./")
    Call<MBaseResultObject<MedicalAllRes>> medicalDetails(@HeaderMap Map<String, String> headers, @Body MedicalDetailsManager.Req request);

    @POST("./")
    Call<MBaseResultObject<MedicalItemsRes>> medicalItems(@HeaderMap Map<String, String> headers, @Body MedicalItemsManager.Req request);

    @POST("./")
    Call<MBaseResultObject<MedicalRes>> medicals(@HeaderMap Map<String, String> headers, @Body MedicalsManager.Req request);

    /**
     * Paged: the Req extends MBasePageReq, and MedicalDocsManager also reads body().page.
     */
    @POST("./")
    Call<MBaseResultObject<MedicalDoc>> medicalDocs(@HeaderMap Map<String, String> headers, @Body MedicalDocsManager.Req request);

    /**
     * Paged like medicalDocs; ConsultRecordsManager passes body().page to onPageLoaded before
     * returning the list.
     */
    @POST("./")
    Call<MBaseResultObject<ConsultRecordsRes>> consultRecords(@HeaderMap Map<String, String> headers, @Body ConsultRecordsManager.Req request);

    @POST("./")
    Call<MBaseResultObject<FollowDocpatVoResult>> pats(@HeaderMap Map<String, String> headers, @Body PatsManager.Req request);

    @POST("./")
    Call<MBaseResultObject<DocPatGroupVo>> patGroups(@HeaderMap Map<String, String> headers, @Body PatGroupsManager.Req request);

    /**
     * The new group comes back as a single DocPatGroup in obj.
     */
    @POST("./")
    Call<MBaseResultObject<DocPatGroup>> groupAdd(@HeaderMap Map<String, String> headers, @Body GroupAddManager.Req request);

    /**
     * assayReports and inspectReports take the same ChecksManager.Req. The service field set in
     * ChecksManager.setData, not the choice of method, tells the server which list to return.
     * ChecksManager calls this method only when the type is "2".
     */
    @POST("./")
    Call<MBaseResultObject<CheckReportResult>> assayReports(@HeaderMap Map<String, String> headers, @Body ChecksManager.Req request);

    /**
     * Used for every type other than "2"; rows are read as TestReportResult.
     */
    @POST("./")
    Call<MBaseResultObject<TestReportResult>> inspectReports(@HeaderMap Map<String, String> headers, @Body ChecksManager.Req request);

    @POST("./")
    Call<MBaseResultObject<RecordVoRes>> records(@HeaderMap Map<String, String> headers, @Body RecordsManager.Req request);
}
