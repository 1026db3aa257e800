/*
 * Declares the five extra-slot calls as Retrofit POSTs to the same relative path "./" under the
 * base URL. They differ only in the body type, whose service field names the operation, and in the
 * headers the caller supplies. Four return the request DTO wrapper, while refuseReasons returns
 * PlusRefuseReason entries.
 */
package mplus.net.manager.plus;

import java.util.Map;

import modulebase.net.res.MBaseResultObject;

import mplus.net.req.plus.PlusAgreeReq;
import mplus.net.req.plus.PlusDetailsReq;
import mplus.net.req.plus.PlusListReq;
import mplus.net.req.plus.PlusRefuseReasonReq;
import mplus.net.req.plus.PlusRefuseReq;
import mplus.net.res.plus.AppointmentOutpatientDTO;
import mplus.net.res.plus.PlusRefuseReason;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * 加号接口
 */
public interface PlusApi {
    @POST("./")
    Call<MBaseResultObject<AppointmentOutpatientDTO>> list(@HeaderMap Map<String, String> headers, @Body PlusListReq req);

    @POST("./")
    Call<MBaseResultObject<AppointmentOutpatientDTO>> details(@HeaderMap Map<String, String> headers, @Body PlusDetailsReq req);

    @POST("./")
    Call<MBaseResultObject<AppointmentOutpatientDTO>> agree(@HeaderMap Map<String, String> headers, @Body PlusAgreeReq req);

    @POST("./")
    Call<MBaseResultObject<AppointmentOutpatientDTO>> refuse(@HeaderMap Map<String, String> headers, @Body PlusRefuseReq req);

    @POST("./")
    Call<MBaseResultObject<PlusRefuseReason>> refuseReasons(@HeaderMap Map<String, String> headers, @Body PlusRefuseReasonReq req);
}
