/*
 * Retrofit interface for the remote-record list. It posts the EmrPatientListReq as the body to the
 * base URL itself, with the given headers.
 */
package mdistance.net.manager.emr;

import java.util.Map;

import mdistance.net.req.emr.EmrPatientListReq;
import mdistance.net.res.examine.emr.BookEmrPatient;

import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * 远程病历接口
 */
public interface EmrApi {
    @POST("./")
    Call<MBaseResultObject<BookEmrPatient>> list(@HeaderMap Map<String, String> headers, @Body EmrPatientListReq req);
}
