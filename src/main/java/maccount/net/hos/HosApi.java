/*
 * Declares the Retrofit calls for the hospital and department lists. Both post to the base URL
 * itself ("./") and take their header map from the caller; they differ only in body and result
 * type.
 */
package maccount.net.hos;

import java.util.Map;

import maccount.net.req.hos.HosDeptReq;
import maccount.net.req.hos.HosReq;
import maccount.net.res.hos.HosDeptRes;
import maccount.net.res.hos.HosRes;

import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface HosApi {
    @POST("./")
    Call<MBaseResultObject<HosRes>> fetchHospitals(@HeaderMap Map<String, String> rop, @Body HosReq request);

    @POST("./")
    Call<MBaseResultObject<HosDeptRes>> fetchDepts(@HeaderMap Map<String, String> rop, @Body HosDeptReq request);
}
