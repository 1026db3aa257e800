/*
 * Declares the two consultation endpoints as Retrofit calls. Both post to the same relative path
 * with a caller-supplied header map, so the calls differ only in their body type and in the
 * payload type carried inside MBaseResultObject.
 */
package mivolia.net.consult;

import java.util.Map;

import mivolia.net.req.consult.ConsultDetailsReq;
import mivolia.net.req.consult.ContinuationInfoReq;
import mivolia.net.res.consult.ContinuationsRes;
import mivolia.ui.bean.consult.ConsultsRes;

import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * 功能：咨询api
 */

public interface ConsultApi {

    /**
     * ConsultDetailsTask reads the single ConsultsRes from the obj field of this wrapper.
     */
    @POST("./")
    Call<MBaseResultObject<ConsultsRes>> getConsultDetails(@HeaderMap Map<String, String> header,
                                                           @Body ConsultDetailsReq req);

    /**
     * ContinuationInfoTask reads the ContinuationsRes from obj in the same way.
     */
    @POST("./")
    Call<MBaseResultObject<ContinuationsRes>> getContinuationInfo(@HeaderMap Map<String, String> header,
                                                                  @Body ContinuationInfoReq req);
}
