/*
 * Declares fourteen prescription endpoints as Retrofit calls. Each one posts to the same relative
 * path with a header map and a body, so the operations are told apart by what the body carries.
 * Results come back in MBaseResultObject: list tasks read its page and list fields, and
 * single-result tasks read obj.
 */
package mivolia.net.pre;

import java.util.Map;

import mivolia.net.req.pre.HistorsPresReq;
import mivolia.net.req.pre.PreCheckReq;
import mivolia.net.req.pre.PreCommDelReq;
import mivolia.net.req.pre.PreCommModifyReq;
import mivolia.net.req.pre.PreCommSaveReq;
import mivolia.net.req.pre.PreDetailsReq;
import mivolia.net.req.pre.PreIllsReq;
import mivolia.net.req.pre.PreRecallsReq;
import mivolia.net.req.pre.PreSubmitReq;
import mivolia.net.req.pre.PresCommReq;
import mivolia.net.req.pre.PrescriptionsReq;
import mivolia.net.res.pre.PreIllRes;
import mivolia.net.res.pre.PreSignatureRes;
import mivolia.net.res.pre.RecipeCountRes;
import mivolia.net.res.pre.RecipeOrderVO;
import mivolia.net.res.pre.RecipeUsedOrder;

import modulebase.net.req.MBaseReq;
import modulebase.net.res.MBasePage;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * 功能：处方接口
 */

public interface PreApi {

    /**
     * Used by PreIllsTask, which reads page and list from the result.
     */
    @POST("./")
    Call<MBaseResultObject<PreIllRes>> getDiagnoses(@HeaderMap Map<String, String> header,
                                                    @Body PreIllsReq req);

    /**
     * Used by HistoryPresTask, which treats the result as a paged list.
     */
    @POST("./")
    Call<MBaseResultObject<RecipeOrderVO>> getHistoryPrescriptions(@HeaderMap Map<String, String> header,
                                                               @Body HistorsPresReq req);

    /**
     * PreDetailsTask reads a single RecipeOrderVO from obj.
     */
    @POST("./")
    Call<MBaseResultObject<RecipeOrderVO>> getPrescriptionDetails(@HeaderMap Map<String, String> header,
                                                                  @Body PreDetailsReq req);

    /**
     * Returns the same RecipeOrderVO wrapper type as the history and detail calls, with its own
     * request type.
     */
    @POST("./")
    Call<MBaseResultObject<RecipeOrderVO>> getPrescriptions(@HeaderMap Map<String, String> header,
                                                            @Body PrescriptionsReq req);

    /**
     * Takes the plain base request, so the caller has to set its service field.
     */
    @POST("./")
    Call<MBaseResultObject<PreSignatureRes>> getPrescriptionSignature(@HeaderMap Map<String, String> header,
                                                                      @Body MBaseReq req);

    /**
     * Submitting, recalling and checking a prescription all answer with the RecipeOrderVO wrapper.
     */
    @POST("./")
    Call<MBaseResultObject<RecipeOrderVO>> submitPrescription(@HeaderMap Map<String, String> header,
                                                              @Body PreSubmitReq req);

    @POST("./")
    Call<MBaseResultObject<RecipeOrderVO>> recallPrescriptions(@HeaderMap Map<String, String> header,
                                                               @Body PreRecallsReq req);

    /**
     * Save, modify and get for common-used entries share the RecipeUsedOrder payload type.
     */
    @POST("./")
    Call<MBaseResultObject<RecipeUsedOrder>> saveCommonUsed(@HeaderMap Map<String, String> header,
                                                            @Body PreCommSaveReq req);

    @POST("./")
    Call<MBaseResultObject<RecipeUsedOrder>> modifyCommonUsed(@HeaderMap Map<String, String> header,
                                                              @Body PreCommModifyReq req);

    /**
     * MBasePage is the payload type here; PreCommDelTask passes obj on unchanged.
     */
    @POST("./")
    Call<MBaseResultObject<MBasePage>> deleteCommonUsed(@HeaderMap Map<String, String> header,
                                                        @Body PreCommDelReq req);

    @POST("./")
    Call<MBaseResultObject<RecipeUsedOrder>> getCommonUsed(@HeaderMap Map<String, String> header,
                                                           @Body PresCommReq req);

    /**
     * PreCheckTask's request carries the order id, a status and, when refusing, a reason.
     */
    @POST("./")
    Call<MBaseResultObject<RecipeOrderVO>> checkPrescription(@HeaderMap Map<String, String> header,
                                                             @Body PreCheckReq req);

    /**
     * getNoAuditCount and getRecipeCount share the base request type; NoAuditCountTask and
     * RecipeCountTask tell them apart by the service name each one sets.
     */
    @POST("./")
    Call<MBaseResultObject<Integer>> getNoAuditCount(@HeaderMap Map<String, String> header,
                                                     @Body MBaseReq req);

    @POST("./")
    Call<MBaseResultObject<RecipeCountRes>> getRecipeCount(@HeaderMap Map<String, String> header,
                                                     @Body MBaseReq req);
}
