/*
 * Retrofit interface for the password login. It posts the UserLoginReq as the body to the base URL
 * itself, with the headers passed in.
 */
package maccount.net.manager.account;

import java.util.Map;

import maccount.net.req.account.UserLoginReq;
import maccount.net.res.user.UserInfo;

import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * 账号登录
 */
public interface UserLoginService {
    @POST("./")
    Call<MBaseResultObject<UserInfo>> login(@HeaderMap Map<String, String> headers, @Body UserLoginReq request);
}
