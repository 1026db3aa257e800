/*
 * A Retrofit interface for account operations. All seven calls post to the same base URL with
 * per-call headers, so only the request body type tells them apart.
 */
package maccount.net.manager.account;

import java.util.Map;

import maccount.net.req.account.DocInfoReq;
import maccount.net.req.account.LogoutReq;
import maccount.net.req.account.PatHeadReq;
import maccount.net.req.account.PhoneBindingReq;
import maccount.net.req.account.PwdResetReq;
import maccount.net.req.account.PwdVerifyReq;
import maccount.net.req.account.UserLoginCodeReq;
import maccount.net.res.user.UserInfo;

import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * 账户：验证码登录、用户信息、退出、换手机号、密码、头像。The service field of the body picks the
 * operation.
 */
public interface AccountService {
    /**
     * Returns the user's UserInfo on success.
     */
    @POST("./")
    Call<MBaseResultObject<UserInfo>> codeLogin(@HeaderMap Map<String, String> headers, @Body UserLoginCodeReq request);

    @POST("./")
    Call<MBaseResultObject<UserInfo>> info(@HeaderMap Map<String, String> headers, @Body DocInfoReq request);

    /**
     * This call and the ones after it carry no useful payload, so their result type is Object.
     */
    @POST("./")
    Call<MBaseResultObject<Object>> logout(@HeaderMap Map<String, String> headers, @Body LogoutReq request);

    @POST("./")
    Call<MBaseResultObject<Object>> bindPhone(@HeaderMap Map<String, String> headers, @Body PhoneBindingReq request);

    @POST("./")
    Call<MBaseResultObject<Object>> resetPwd(@HeaderMap Map<String, String> headers, @Body PwdResetReq request);

    @POST("./")
    Call<MBaseResultObject<Object>> verifyPwd(@HeaderMap Map<String, String> headers, @Body PwdVerifyReq request);

    @POST("./")
    Call<MBaseResultObject<Object>> updateAvatar(@HeaderMap Map<String, String> headers, @Body PatHeadReq request);
}
