/*
 * Retrofit interface with one call. It posts a RegisterReq body to the base URL, with the header
 * map given by the caller, and returns the result wrapping a UserInfo.
 */
package maccount.net.register;

import java.util.Map;

import maccount.net.req.register.RegisterReq;
import maccount.net.res.user.UserInfo;

import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface RegisterService {
    // 医生注册
    @POST("./")
    Call<MBaseResultObject<UserInfo>> register(@HeaderMap Map<String, String> rop,
                                               @Body RegisterReq request);
}
