/*
 * Declares the two Retrofit calls for consultation records: one loads details by id and the other
 * submits a record. Both POST to the base URL path with caller-supplied headers, so only the body
 * type tells them apart.
 */
package mivolia.net.record;

import java.util.Map;

import mivolia.net.req.record.RecordConDetailsReq;
import mivolia.net.req.record.RecordConReq;
import mivolia.net.res.record.RecordConRes;

import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface RecordApi {


    @POST("./")
    Call<MBaseResultObject<RecordConRes>> postRecordDetails(@HeaderMap Map<String, String> headers, @Body RecordConDetailsReq request);

    @POST("./")
    Call<MBaseResultObject<RecordConRes>> postRecord(@HeaderMap Map<String, String> headers, @Body RecordConReq request);
}
