/*
 * Retrofit interface for two calls. Both post to the base URL itself, since "./" resolves against
 * it, and the service field in each request body picks the operation on the server.
 */
package modulebase.net.app;

import java.util.Map;

import modulebase.net.req.SysCommentReq;
import modulebase.net.req.app.AppUpdateReq;
import modulebase.net.res.MBaseResultObject;
import modulebase.net.res.app.AppRes;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/** App version and system parameter services. */
public interface AppUpdateService {

    @POST("./")
    Call<MBaseResultObject<AppRes>> getAppUpdate(@HeaderMap Map<String, String> headers, @Body AppUpdateReq req);

    /**
     * The parameter value comes back typed as a String inside the usual result wrapper.
     */
    @POST("./")
    Call<MBaseResultObject<String>> getSysComment(@HeaderMap Map<String, String> headers, @Body SysCommentReq req);
}
