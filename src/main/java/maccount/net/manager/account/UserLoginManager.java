/*
 * Runs three calls on one manager: the password login, a refresh of the stored doctor, and the
 * logout. The login body lives in req and is the default request. refreshUserInfo and logout swap
 * in a DocInfoReq or a LogoutReq, execute, and put req back. initCall tells the cases apart by
 * whether the current request is req, and initAccountCall then picks logout or info by the
 * request's type. The info reply replaces the application's stored Doc but keeps its loginTime.
 */
package maccount.net.manager.account;

import com.netlib.request.listener.OnRequestBackListener;

import maccount.net.req.account.DocInfoReq;
import maccount.net.req.account.LogoutReq;
import maccount.net.req.account.UserLoginReq;
import maccount.net.res.user.UserInfo;

import modulebase.net.http.ApiCallback;
import modulebase.net.http.ApiRequest;
import modulebase.net.res.MBaseResultObject;
import modulebase.net.res.user.Doc;
import modulebase.ui.activity.BaseApplication;
import modulebase.utile.helper.PasswordEncoder;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 账号登录：phone and password login; success comes back as LOGIN_SUCCEED with the UserInfo.
 */
public class UserLoginManager extends ApiRequest {
    /**
     * The login callback's getStatus returns this whatever status it is given; the login screen
     * checks for it.
     */
    public static final int LOGIN_SUCCEED = 10100;
    /** 退出登录成功 */
    public static final int LOGOUT_SUCCEED = 1024;
    private UserLoginReq req;

    public UserLoginManager(OnRequestBackListener listener) {
        super(listener);
    }

    @Override
    protected void configure() {
        req = new UserLoginReq();
        setRequest(req);
    }

    /**
     * The password goes out encoded.
     */
    public void setLogin(String phone, String password) {
        req.docMobile = phone;
        req.docPassword = PasswordEncoder.encode(password);
    }

    @Override
    protected void initCall(Retrofit retrofit, String groupCode) {
        // request is the base's current request. Anything other than req was swapped in by
        // refreshUserInfo or logout, and goes to AccountService instead of UserLoginService.
        if (request != req) {
            initAccountCall(retrofit);
            return;
        }
        UserLoginService service = retrofit.create(UserLoginService.class);
        Call<MBaseResultObject<UserInfo>> call = service.login(buildParams(), req);
        call.enqueue(new ApiCallback<MBaseResultObject<UserInfo>>(this, req) {
            @Override
            public int getStatus(int status) {
                return LOGIN_SUCCEED;
            }

            @Override
            public Object parseData(Response<MBaseResultObject<UserInfo>> response) {
                return response.body().obj;
            }
        });
    }

    /**
     * 刷新用户信息：the doctor's data from the server replaces the stored one (login time kept);
     * it comes back as InfoGetManager.INFO_SUCCEED.
     */
    public void refreshUserInfo() {
        // The swap works only if execute reaches initCall while the DocInfoReq is current. The
        // line after it restores req, so the next execute logs in again.
        setRequest(new DocInfoReq());
        execute();
        setRequest(req);
    }

    /**
     * 退出登录：ends the session on the server; comes back as LOGOUT_SUCCEED.
     */
    public void logout() {
        // Same swap as refreshUserInfo, with a LogoutReq.
        setRequest(new LogoutReq());
        execute();
        setRequest(req);
    }

    private void initAccountCall(Retrofit retrofit) {
        AccountService service = retrofit.create(AccountService.class);
        final boolean isLogout = request instanceof LogoutReq;
        if (isLogout) {
            service.logout(buildParams(), (LogoutReq) request).enqueue(
                    new ApiCallback<MBaseResultObject<Object>>(this, request) {
                        @Override
                        public int getStatus(int status) {
                            return LOGOUT_SUCCEED;
                        }

                        @Override
                        public Object parseData(Response<MBaseResultObject<Object>> response) {
                            return response.body().obj;
                        }
                    });
            return;
        }
        // Any swapped-in request that is not a LogoutReq is cast to DocInfoReq.
        service.info(buildParams(), (DocInfoReq) request).enqueue(
                new ApiCallback<MBaseResultObject<UserInfo>>(this, request) {
                    @Override
                    public int getStatus(int status) {
                        return InfoGetManager.INFO_SUCCEED;
                    }

                    @Override
                    public Object parseData(Response<MBaseResultObject<UserInfo>> response) {
                        UserInfo info = response.body().obj;
                        BaseApplication application = BaseApplication.instance;
                        Doc old = application.getUserDoc();
                        // Nothing is stored unless the reply has a doc and a Doc is already
                        // stored, so a refresh with no stored doctor just returns info. Copying
                        // loginTime from the stored Doc keeps the time set at login across
                        // refreshes.
                        if (info != null && info.doc != null && old != null) {
                            info.setDocPrivate();
                            info.doc.loginTime = old.loginTime;
                            application.setUserDoc(info.doc);
                        }
                        return info;
                    }
                });
    }
}
