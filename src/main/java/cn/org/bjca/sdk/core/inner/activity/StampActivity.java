/*
 * Hosts a drawing page from the app assets in a WebView and sends its result to StampModel. The
 * page calls savePicture through the JavaScript object named android, and the picture is saved
 * with the clientId and userId taken from the intent. The page closes when the save succeeds and
 * shows the returned message when it fails. Leaving by the back key, the action bar home item or
 * goBack first tells StampModel to cancel.
 */
package cn.org.bjca.sdk.core.inner.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.org.bjca.sdk.core.inner.bean.NetBean;
import cn.org.bjca.sdk.core.inner.listener.INet;
import cn.org.bjca.sdk.core.inner.model.StampModel;
import cn.org.bjca.sdk.core.utils.DialogUtils;
import cn.org.bjca.sdk.core.utils.ResUtil;

/**
 * <b>签章页面</b>
 */
public class StampActivity extends BaseActivity {

    private WebView webView;
    private Activity activity;
    private String clientId;
    private String userId;

    @SuppressLint("JavascriptInterface")
    private void startPermissionRequest() {
        // Skips configuration when the WebView was not found.
        if (null == webView) {
            return;
        }
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setAllowFileAccess(false);
        // The file-URL access setters exist only from API 16.
        if (Build.VERSION.SDK_INT >= 16) {
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        }
        webSettings.setAppCacheEnabled(false);
        webSettings.setSavePassword(false);//是否保存密码
        webSettings.setSupportZoom(false);
        // Exposes this activity to the page as window.android; only methods marked
        // @JavascriptInterface, here savePicture, can be called from script.
        webView.addJavascriptInterface(this, "android");
        webView.setFocusableInTouchMode(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected int getActionBarLayoutId() {
        return ResUtil.getLayoutId(this, "mo_ywx_module_actionbar_stamp_default");
    }

    @Override
    protected int getActionBarTitleId() {
        return ResUtil.getId(this, "mo_ywx_module_id_actionbar_title");
    }

    @Override
    protected int getActionBarBackIconId() {
        return ResUtil.getId(this, "mo_ywx_module_id_actionbar_icon_back");
    }

    @Override
    protected int getActionBarCustomLayoutId() {
        return ResUtil.getLayoutId(this, "mo_ywx_module_actionbar_stamp");
    }

    /**
     * 返回
     */
    public void goBack(View view) {
        // Cancels in StampModel before closing, the same as the back key and the home item do.
        StampModel.getInstance().cancel();
        finish();
    }

    @Override
    public void onBackPressed() {
        StampModel.getInstance().cancel();
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        activity = this;
        setContentView(ResUtil.getLayoutId(this, "mo_ywqmodule_activity_stamp"));
        initActionBar();

        webView = (WebView) findViewById(ResUtil.getId(this, "mo_module_ywq_id_stamp_web"));

        startPermissionRequest();
        // Must follow startPermissionRequest so the page loads with JavaScript and the android
        // object already in place.
        webView.loadUrl("file:///android_asset/ywxStamp/stamp_draw.html");

        Intent intent = getIntent();
        clientId = intent.getStringExtra("clientId");
        userId = intent.getStringExtra("userId");

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            StampModel.getInstance().cancel();
            finish();
            return true;
        }
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @JavascriptInterface
    public void savePicture(String result) {
        // The loading dialog stays up until the save callback arrives.
        DialogUtils.showLoading(this);
        StampModel.getInstance().save(result, clientId, userId, new INet() {
            @Override
            public void callback(NetBean data) {
                DialogUtils.closeLoading();
                // A passing check closes the page without calling cancel; a failing one keeps the
                // page open and shows the message.
                if (data.check()) {
                    activity.finish();
                } else {
                    showToast(data.getMessage());
                }
            }
        });
    }

}
