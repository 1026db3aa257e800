/*
 * Base activity that wraps a WebViewFly1 and registers itself as its event listener. A subclass
 * finds the view in its layout, passes it to setWebView() for settings and bar setup, then loads a
 * URL or an HTML string. Back presses walk the page history first, gallery picks are returned to
 * the page, and base64 images from the page are decoded and passed to the onBitmap() hook.
 */
package modulebase.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.view.web.WebViewFly1;
import modulebase.utile.image.BitmapUtil;
import modulebase.utile.helper.LogUtil;
import modulebase.utile.helper.ToastUtil;

public class MBaseWebActivity extends MBaseNormalBar implements WebViewFly1.WebEventListener {

    private static final int REQUEST_CODE_PICK_PHOTO =12;
    private WebViewFly1 webView;

    protected void setWebView(WebViewFly1 webView)
    {
        // A null view is ignored, and the field stays null.
        if(webView==null)
           return;
        this.webView=webView;
        setSetting();
        setBarBackClose();
    }


    protected void setLoadingUrl(String url){
        // Must follow setWebView(), since webView is dereferenced without a check.
        webView.loadUrl(url);
    }

    protected void setLoadingHtmlData(String code){
        // Prepended style makes every img fill the page width with no border.
        code="<style>img{border:0;width:100%;}</style>"+code;
        webView.loadDataWithBaseURL(null,code,"text/html", "utf-8",null);
    }

    @SuppressLint({"AddJavascriptInterface", "JavascriptInterface"})
    protected void onJsCallAanroid(Object obj,String name)
    {
        webView.addJavascriptInterface(obj,name);
    }

    protected void onCallJs(){
        // Calls a fixed page function with the constant arguments '1' and '2'.
        webView.loadUrl("javascript:callJsWithParams('1','2')");
    }


    protected void setSetting(){
        WebSettings webSettings = webView.getSettings();
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
            webSettings.setMixedContentMode(0);
        }
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR1){
            webSettings.setMediaPlaybackRequiresUserGesture(false);
        }
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        // 8*1024*1024 = 8,388,608 bytes of app cache, stored in the app's cache directory.
        webSettings.setAppCacheMaxSize(8*1024*1024L);
        webSettings.setAppCacheEnabled(true);
        String cache=getApplication().getCacheDir().getAbsolutePath();
        webSettings.setAppCachePath(cache);
        webSettings.setAllowFileAccess(true);
        // Registers this activity so the overridden callbacks below receive the view's events.
        webView.setOnWebClient(this);
    }

    @Override
    protected void onDestroy() {
        // Loading is stopped and history and cache cleared before destroy(), and all of this runs
        // before super.onDestroy().
        if(webView!=null){
            webView.stopLoading();
            webView.clearHistory();
            webView.clearCache(true);
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back moves through the page history first and only closes the activity once there is
        // nothing left to go back to.
        if (webView!=null&&webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onPageStarted(WebView view, String url, Bitmap favicon) {
        return false;
    }

    @Override
    public boolean onPageFinished(WebView view, String url) {
        return false;
    }

    @Override
    public boolean onScaleChanged(WebView view, float oldScale, float newScale) {
        return false;
    }

    @Override
    public boolean shouldInterceptRequest(WebView view, String url) {
        // Empty URLs give false. URLs ending in ".gif" and those containing either of the next two
        // host fragments give true. The last fragment only shows the URL in a toast and still
        // gives false. For example, "x/a.gif" gives true.
        if(TextUtils.isEmpty(url))
           return false;
        if(url.endsWith(".gif"))
            return true;
        if(url.contains("www.sex2077.com/js"))
            return true;
        if(url.contains("vip.51hyper.com"))
            return true;
        if(url.contains("dadi-yun.com")){
            ToastUtil.showToast(url);
        }
        return false;
    }

    @Override
    public boolean onReceivedError(WebView view, int i, String s, String s1) {
        return false;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    @Override
    public boolean onLoadResource(WebView view, String url) {
        return false;
    }

    @Override
    public boolean onShowFileChooser(WebView webView,ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        // Opens the system image picker. The chosen image reaches the page through
        // onActivityResult and setWebData(), not through filePathCallback.
        Intent intent=new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, REQUEST_CODE_PICK_PHOTO);
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_PICK_PHOTO:
                Uri uri = null;
                // A cancelled pick has no data, so null is passed to setWebData().
                if (data != null) {
                    uri = data.getData();
                }
                webView.setWebData(uri);
                break;
        }
    }

    @Override
    protected void onBackBar() {
        finish();
    }


    @Override
    public void onTitle(String title) {
        // Page titles go into slot 1 of the bar.
        setBarTvText(1,title);
    }

    /**
     * Empty hook that subclasses override to receive the decoded image.
     */
    protected void onBitmap(Bitmap bitmap){

    }

    @Override
    public void onWebImage(String base64Data) {
        LogUtil.log("保存的图片",base64Data);
        // Removes the JPEG and PNG data-URI prefixes and leaves other types as they are. For
        // example, "data:image/png;base64,AAAA" becomes "AAAA" before decoding.
        base64Data=base64Data.replace("data:image/jpeg;base64,","");
        base64Data=base64Data.replace("data:image/png;base64,","");
        LogUtil.log("保存的图片",base64Data);
        Bitmap bitmap=BitmapUtil.base64ToBitmap(base64Data);
        onBitmap(bitmap);
    }


}
