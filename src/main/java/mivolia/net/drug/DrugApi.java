/*
 * Declares three drug endpoints as Retrofit calls. All of them post to the same relative path with
 * caller-supplied headers and differ only in the request body type and in the payload type inside
 * MBaseResultObject.
 */
package mivolia.net.drug;

import java.util.Map;

import mivolia.net.req.drug.DrugDetailsReq;
import mivolia.net.req.drug.DrugsReq;
import mivolia.net.res.drug.DrugDetailsRes;
import mivolia.net.res.drug.DrugsRes;
import mivolia.net.res.drug.DurgUsageRes;

import modulebase.net.req.MBaseReq;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * 功能：药品api
 */

public interface DrugApi {

    /**
     * DrugsTask reads both the page field and the list field of this wrapper.
     */
    @POST("./")
    Call<MBaseResultObject<DrugsRes>> getDrugs(@HeaderMap Map<String, String> header,
                                               @Body DrugsReq req);

    @POST("./")
    Call<MBaseResultObject<DrugDetailsRes>> getDrugDetails(@HeaderMap Map<String, String> header,
                                                           @Body DrugDetailsReq req);

    /**
     * Takes the plain base request type; DrugUsageTask sets only its service field.
     */
    @POST("./")
    Call<MBaseResultObject<DurgUsageRes>> getDrugUsage(@HeaderMap Map<String, String> header,
                                                       @Body MBaseReq req);
}
