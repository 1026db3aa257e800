/*
 * Retrofit interface with a single call posted to the base URL. CodeRestReq declares no service of
 * its own, so the caller must fill the inherited service field to pick the operation.
 */
package modulebase.net.code;

import java.util.Map;

import modulebase.net.req.code.CodeRestReq;
import modulebase.net.res.MBaseResultObject;
import modulebase.net.res.code.CaptchaVo;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/** SMS code services: send one, check one. */
public interface CaptchaService {

    @POST("./")
    Call<MBaseResultObject<CaptchaVo>> getCaptcha(@HeaderMap Map<String, String> headers, @Body CodeRestReq req);
}
