/*
 * Retrofit interface posting a PushIdReq to the base URL. The answer is the bare MBaseResult, a
 * code and message with no payload.
 */
package modulebase.net.push;

import java.util.Map;

import modulebase.net.req.push.PushIdReq;
import modulebase.net.res.MBaseResult;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/** Push client id upload. */
public interface PushIdService {

    @POST("./")
    Call<MBaseResult> uploadPushId(@HeaderMap Map<String, String> headers, @Body PushIdReq req);
}
