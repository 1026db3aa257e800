/*
 * Retrofit interface for the doctor's own endpoints. Every method posts a DocReq body, with
 * headers supplied by the caller, to the same relative path under the Retrofit base URL. Only the
 * declared reply type differs between them, and it decides which class the reply is read into.
 */
package dranodor.net.manager;

import java.util.Map;

import modulebase.net.res.MBaseResultObject;

import dranodor.net.req.DocReq;
import dranodor.net.res.article.DocArticleVo;
import dranodor.net.res.card.DocCardRes;
import dranodor.net.res.crisis.CrisisRes;
import dranodor.net.res.doc.DocNoticeDetails;
import dranodor.net.res.evaluate.EvaluateResultObject;
import dranodor.net.res.income.IncomeSourceRes;
import dranodor.net.res.index.UserDocIndexVO;
import dranodor.net.res.setting.SettingDocServe;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * The doctor's own services; the body's service field names the operation.
 */
public interface DocApi {
    @POST("./")
    Call<MBaseResultObject<UserDocIndexVO>> index(@HeaderMap Map<String, String> headers, @Body DocReq req);

    @POST("./")
    Call<MBaseResultObject<SettingDocServe>> serve(@HeaderMap Map<String, String> headers, @Body DocReq req);

    /** A change whose answer carries nothing the app reads. */
    @POST("./")
    Call<MBaseResultObject<Object>> send(@HeaderMap Map<String, String> headers, @Body DocReq req);

    /**
     * This is the only call whose reply type is not wrapped in MBaseResultObject, so
     * EvaluateResultObject is read as the whole reply.
     */
    @POST("./")
    Call<EvaluateResultObject> evaluates(@HeaderMap Map<String, String> headers, @Body DocReq req);

    @POST("./")
    Call<MBaseResultObject<CrisisRes>> crises(@HeaderMap Map<String, String> headers, @Body DocReq req);

    @POST("./")
    Call<MBaseResultObject<DocCardRes>> card(@HeaderMap Map<String, String> headers, @Body DocReq req);

    /**
     * Serves both the article list and a single article. The list reads the reply's list, and the
     * detail reads its obj.
     */
    @POST("./")
    Call<MBaseResultObject<DocArticleVo>> articles(@HeaderMap Map<String, String> headers, @Body DocReq req);

    @POST("./")
    Call<MBaseResultObject<IncomeSourceRes>> incomes(@HeaderMap Map<String, String> headers, @Body DocReq req);

    @POST("./")
    Call<MBaseResultObject<DocNoticeDetails>> notices(@HeaderMap Map<String, String> headers, @Body DocReq req);
}
