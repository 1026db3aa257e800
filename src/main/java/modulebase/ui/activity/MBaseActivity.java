/*
 * Provides the shared base behaviour for this module's activities: keyboard control, a reusable
 * loading dialog, a "not opened" notice, media-file scanning, and default handling of network
 * results. contentView stores this activity and the BaseApplication in fields, so methods that use
 * `application` (onBack, onLoginOut) depend on it having run first. Network results arrive in
 * onBack and end in a toast. Dialog, popup, progress and scan callbacks are empty hooks here, and
 * subclasses override them. The loading dialog, the notice dialog and the MediaScanner are each
 * created on first use and then reused.
 */
package modulebase.ui.activity;

import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.library.baseui.activity.BaseCompatBarActivity;
import com.library.baseui.utile.manage.ResourceManager;
import com.netlib.request.listener.OnRequestBackListener;

import modulebase.R;
import modulebase.net.http.HttpConfig;
import modulebase.ui.view.dialog.DialogActions;
import modulebase.ui.view.dialog.LoadingDialog;
import modulebase.ui.view.dialog.NotOpenedDialog;
import modulebase.ui.view.popup.PopupActions;
import modulebase.utile.helper.ActivityNavigator;
import modulebase.utile.helper.LogUtil;
import modulebase.utile.helper.MediaScanner;
import modulebase.utile.helper.PermissionManager;
import modulebase.utile.helper.ToastUtil;

/**
 * Activity基类
 */
public class MBaseActivity extends BaseCompatBarActivity implements OnRequestBackListener, DialogActions.DialogListener, PopupActions.PopupListener {
    /**
     * Set in contentView; these stay null until the base class calls it.
     */
    protected MBaseActivity activity;
    public BaseApplication application;
    private LoadingDialog dialog;
    private NotOpenedDialog dialogNotOpened;
    private MediaScanner mediaScanner;

    @Override
    protected void contentView(RelativeLayout baseRl) {
        super.contentView(baseRl);
        activity = this;
        application = (BaseApplication) getApplication();
        LogUtil.log("---------" + getClass().getName());
    }

    public void hideKeyBoard() {
        // The decor view's window token is used so the keyboard is hidden no matter which child
        // view holds focus.
        View v = getWindow().peekDecorView();
        // 隐藏软键盘
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    public void showKeyBoard(EditText editText) {
        //设置可获得焦点
        editText.setFocusable(true);
        // The view must be focusable and actually hold focus before the soft input mode is set, so
        // the keyboard attaches to this EditText.
        editText.setFocusableInTouchMode(true);
        //请求获得焦点
        editText.requestFocus();
        //调用系统输入法
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    public void functionNotOpened() {
        // Created once and reused on every later call.
        if (dialogNotOpened == null) {
            dialogNotOpened = new NotOpenedDialog(this);
        }
        dialogNotOpened.show();
    }

    protected void loadingSucceed(boolean isList, boolean isShow) {
        // Supplies this module's default empty-state image and text, so subclasses only choose the
        // list and show flags for the base class's four-argument overload.
        loadingSucceed(isList, R.mipmap.loagding_empty, "什么都没有发现", isShow);
    }

    protected void onLoginOut() {
        // Clears both the stored user and the HTTP token. An override that skips super leaves both
        // in place.
        application.setUserDoc(null);
        HttpConfig.setToken(null);
    }

    @Override
    public void onDialogBack(int requestCode, int type, String... msg) {

    }

    @Override
    public void onPopupBack(int requestCode, int type, Object obj) {

    }

    //子类重写方法
    @Override
    public void onBackProgress(int requestCode, String url, String netMsg, long total, long now) {

    }

    @Override
    public void onBack(int requestCode, Object result, String successMsg, String failMsg) {
        // Request code -1302 first starts the activity registered as "MainActivity" with the extra
        // "1". The toast below is still shown in that case.
        if (requestCode == -1302) {
            ActivityNavigator.startActivity(application.getActivityClass("MainActivity"), new String[]{"1"});
        }
        showToast(successMsg, failMsg);
    }

    private void showToast(String successMsg, String failMsg) {
        // The failure text wins. With fail "timeout" and success "ok", only "timeout" is shown.
        // When both are empty, nothing is shown.
        if (!TextUtils.isEmpty(failMsg)) {
            ToastUtil.showToast(failMsg);
        } else if (!TextUtils.isEmpty(successMsg)) {
            ToastUtil.showToast(successMsg);
        }
    }

    @Override
    protected void onDestroy() {
        // Resources held by ResourceManager are released and then cleared before the framework
        // teardown runs.
        ResourceManager.getInstance().release();
        ResourceManager.getInstance().clear();
        super.onDestroy();
    }

    public class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {
            // A pull-to-refresh re-runs the subclass's doRequest.
            doRequest();
        }
    }

    protected void setLayoutRefresh(SwipeRefreshLayout refreshLayout) {

    }

    public void dialogShow() {
        // A single dialog is created lazily. The isShowing check keeps overlapping requests from
        // calling show twice.
        if (dialog == null) {
            dialog = new LoadingDialog(this);
        }
        if (dialog.isShowing()) return;
        dialog.show();
    }

    public void dialogDismiss() {
        // Returns without action if dialogShow was never called.
        if (dialog == null) {
            return;
        }
        dialog.dismiss();
    }

    @Override
    protected int[] getLoadingImg() {
        // Three mipmap images for the base class's loading view.
        return new int[]{R.mipmap.loading_fixation, R.mipmap.loading_tailor, R.mipmap.loading_failure};
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so requests made through PermissionManager, such as
        // MBaseDownActivity.writePermission, receive their outcome.
        PermissionManager.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    //扫描验证文件是否生成
    class MediaScanCallback implements MediaScanner.ScanCompletionListener {

        @Override
        public void onScanFinished() {
            // Both scanner callbacks only forward to the overridable hooks below.
            onScanPathFinish();
        }

        @Override
        public void onScanCompleted(String path, Uri uri, int requestCode) {
            onScanPathCompleted(path, uri, requestCode);
        }
    }

    //判断文件是否生成成功
    protected void onScanFile(String... filePath) {
        if (mediaScanner == null) {
            // The scanner and its callback are created once. Later calls reuse them, so results
            // from every scan go to the same hooks.
            mediaScanner = new MediaScanner(this);
            mediaScanner.setScanListener(new MediaScanCallback());
        }
        mediaScanner.scanFiles(filePath);
    }

    protected void onScanStop() {
        // Does nothing if no scan was ever started.
        if (mediaScanner == null) {
            return;
        }
        mediaScanner.stop();
    }

    protected void onScanPathCompleted(String localPath, Uri uri, int requestCode) {

    }

    protected void onScanPathFinish() {
    }

}
