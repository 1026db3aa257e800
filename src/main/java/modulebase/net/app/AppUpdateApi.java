/*
 * Asks the server for the latest app build and shows an update dialog when the installed build is
 * older. The class is normally used through one shared instance: setMode and setActivity are set
 * first, and configure creates the request body. When initCall runs, mode 2 shows a loading
 * dialog, the request is queued, and parseData passes the returned AppRes to checkVersion.
 * checkVersion then picks which UpdateDialog to show. Both dialogs are built against the stored
 * activity and reused, and release drops them together with the activity.
 */
package modulebase.net.app;

import android.app.Activity;

import com.library.baseui.util.number.NumberParser;
import com.netlib.request.listener.OnRequestBackListener;

import modulebase.net.http.ApiCallback;
import modulebase.net.http.ApiRequest;
import modulebase.net.req.app.AppUpdateReq;
import modulebase.net.res.MBaseResultObject;
import modulebase.net.res.app.AppRes;
import modulebase.ui.view.dialog.LoadingDialog;
import modulebase.ui.view.dialog.UpdateDialog;
import modulebase.utile.helper.AppConfig;
import modulebase.utile.helper.ToastUtil;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 版本更新管理
 * 开机后自动检查
 * 用户主动检查
 */
public class AppUpdateApi extends ApiRequest {


    /**
     * Created in configure, then used both as the call body and as the request handed to the
     * callback.
     */
    private AppUpdateReq req;
    /**
     * 1 shows a dialog only when a newer build exists. 2 also shows a loading dialog and reports
     * "up to date". Any other value shows no dialog.
     */
    private int mode;
    /**
     * Built lazily on the first dialog with whatever activity is stored at that moment, then
     * reused for later checks.
     */
    private UpdateDialog updateDialog;
    private static AppUpdateApi instance;
    private LoadingDialog loadingDialog;
    /**
     * Host for both dialogs; while it is null or finishing, no dialog is shown.
     */
    private Activity activity;


    public AppUpdateApi(OnRequestBackListener cacheStrategy) {
        super(cacheStrategy);
    }

    /**
     * Builds the shared instance lazily with no cache listener; setMode and setActivity hand back
     * this same instance for chaining.
     */
    public static AppUpdateApi getInstance() {

        if (instance == null) {

            instance = new AppUpdateApi(null);

        }

        return instance;
    }

    @Override
    protected void initCall(Retrofit retrofit, final String tag) {

        // 模式 2：用户主动检查，显示加载框
        if (mode == 2) {
            showLoading();
        }

        AppUpdateService smsService = retrofit.create(AppUpdateService.class);
        Call<MBaseResultObject<AppRes>> call = smsService.getAppUpdate(buildParams(),req);
        call.enqueue(new ApiCallback<MBaseResultObject<AppRes>>(this, req) {
            @Override
            public int getStatus(int result) {
                // Success and failure both close the loading dialog, so it never outlives the
                // call.
                dismissLoading();
                return 78714;
            }

            @Override
            public int getErrorStatus(int action, String message) {
                dismissLoading();
                // The failure toast appears in every mode, including the automatic check.
                ToastUtil.showToast("获取版本信息失败");
                return 34477;
            }

            @Override
            public Object parseData(Response<MBaseResultObject<AppRes>> response) {
                MBaseResultObject<AppRes> body = response.body();
                AppRes appRes = body.obj;
                // The version check runs as a side effect of parsing, before the list is returned
                // as the result.
                checkVersion(appRes);
                return body.list;
            }

        });

    }


    /**
     * 比较版本 不一致则更新
     *
     * @param appRes 服务端返回的版本信息
     */
    private void checkVersion(AppRes appRes) {
        if (appRes == null) {
            // An empty AppRes lets the comparison below still run when the server sends no object.
            appRes = new AppRes();
        }

        // The installed version code is parsed with 0 given as the fallback.
        int version = NumberParser.parseInt(AppConfig.getInstance().getVersionCode(), 0);
        String versionName = AppConfig.getInstance().getVersionName();
        int updateVersion = NumberParser.parseInt(appRes.appBuildVersion);
        // Example: installed 12 and server 13 shows the type 2 dialog with the server info in
        // modes 1 and 2. Installed 13 and server 13 shows nothing in mode 1, and in mode 2 shows
        // the type 1 dialog with the current version name.
        switch (mode) {
            case 1:
                if (version >= updateVersion) {
                    break;
                }
                showUpdateDialog(2, appRes, null);
                break;
            case 2:
                if (version >= updateVersion) {
                    showUpdateDialog(1, null, versionName);
                    break;
                }
                showUpdateDialog(2, appRes, null);
                break;
            default:
                break;
        }
    }

    /**
     * Type 1 carries only the current version name and type 2 only the server info. The info is
     * replaced on every call before show.
     */
    private void showUpdateDialog(int type, AppRes appRes, String currentVersionName) {

        if (this.activity == null) {
            return;
        }

        // An Android dialog shown on a finishing Activity can throw, so that case is skipped.
        if (this.activity.isFinishing()) {
            return;
        }

        if (this.updateDialog == null) {
            this.updateDialog = new UpdateDialog(this.activity);
        }

        this.updateDialog.setUpdateInfo(type, appRes, currentVersionName);
        this.updateDialog.show();
    }

    private void dismissDialogs() {
        if (this.loadingDialog != null) {
            this.loadingDialog.dismiss();
        }

        if (this.updateDialog != null) {
            this.updateDialog.dismiss();
        }
    }

    private void showLoading() {
        if (this.activity == null) {
            return;
        }

        if (this.activity.isFinishing()) {
            return;
        }

        if (this.loadingDialog == null) {
            this.loadingDialog = new LoadingDialog(this.activity);
        }

        this.loadingDialog.show();
    }

    private void dismissLoading() {
        if (this.loadingDialog == null) {
            return;
        }

        this.loadingDialog.dismiss();
    }

    @Override
    protected void configure() {
        req = new AppUpdateReq();
        setRequest(req);
    }

    /**
     * Clears every dialog and the activity, so the long-lived instance no longer holds the
     * Activity; new dialogs are built after the next setActivity.
     */
    public void release() {
        dismissDialogs();
        updateDialog = null;
        loadingDialog = null;
        activity = null;
    }

    public AppUpdateApi setMode(int mode) {
        this.mode = mode;
        // Returns the static instance field rather than this.
        return instance;
    }

    public AppUpdateApi setActivity(Activity activity) {
        // Dialogs from a previous activity are closed before switching; passing the same activity
        // again keeps them open.
        if (this.activity != null && this.activity != activity) {
            dismissDialogs();
        }
        this.activity = activity;
        return instance;
    }
}
