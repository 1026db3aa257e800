/*
 * A Tencent X5 WebView that routes page, resource, scale, file-chooser and long-press events to
 * one optional WebEventListener while driving an optional ProgressView. For most events a listener
 * that returns true stops the default handling; without a listener the defaults apply. The loading
 * flag, set on page start and cleared on page finish, is shared by the progress, finish and reload
 * paths so the bar is not hidden early and can be restarted. A file chooser request is held in
 * filePathCallback until setWebData delivers the chosen Uri.
 */
package modulebase.ui.view.web;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import modulebase.utile.helper.LogUtil;

/**
 * 腾讯X5内核
 */
public class WebViewFly1 extends WebView {
    private ProgressView progressView;
    /**
     * Pending file chooser callback; holds one request at a time and is cleared once answered.
     */
    private ValueCallback filePathCallback;
    private WebViewFly1.WebEventListener listener;
    /**
     * Records the URL of the first finished page and keeps it through later navigations.
     */
    private String pageUrl;
    private boolean loading;//是否正在加载

    public WebViewFly1(Context context) {
        // Every constructor hands the application context to the superclass; init only installs
        // the clients.
        super(context.getApplicationContext());
        init(context);
    }

    public WebViewFly1(Context context, AttributeSet attrs) {
        super(context.getApplicationContext(), attrs);
        init(context);
    }


    public WebViewFly1(Context context, AttributeSet attrs, int defStyle) {
        super(context.getApplicationContext(), attrs, defStyle);
        init(context);
    }

    private void setupClients() {
        setWebViewClient(new WebClient());
        setWebChromeClient(new WebViewFly1.ChromeClient());
        setOnLongClickListener(new WebViewFly1.LongClickListener());
    }

    public interface WebEventListener {
        boolean onLoadResource(WebView view, String url);

        boolean onPageStarted(WebView view, String url, Bitmap favicon);

        boolean onPageFinished(WebView view, String url);

        boolean onReceivedError(WebView view, int errorCode, String description, String failingUrl);

        boolean shouldOverrideUrlLoading(WebView view, String url);

        boolean shouldInterceptRequest(WebView view, String url);

        boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams);

        boolean onScaleChanged(WebView view, float oldScale, float newScale);

        void onTitle(String title);

        void onWebImage(String url);
    }

    /**
     * Each override logs, then asks the listener first; a true result from the listener replaces
     * the superclass behaviour.
     */
    class WebClient extends WebViewClient {
        @Override
        public void onLoadResource(WebView view, String url) {
            logEvent("-----加载资源---------","url："+WebViewFly1.this.getUrl()+" url:"+url);
            if (listener != null && listener.onLoadResource(view, url)) {
                logEvent("-----加载资源----屏蔽----",url);
                return;
            }
            super.onLoadResource(view, url);
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
            logEvent("-----开始---------","url："+webView.getUrl()+" s:"+url);
            loading = true;
            if (listener != null && listener.onPageStarted(webView, url, bitmap)) {
                return;
            }
            super.onPageStarted(webView, url, bitmap);
        }

        /**
         * Clearing loading before pushing 100 lets the progress bar hide here, since
         * onProgressChanged skips 100 while loading is true.
         */
        @Override
        public void onPageFinished(WebView webView, String url) {
            loading = false;
            if (progressView != null) {
                progressView.setProgress(100);
            }
            if (TextUtils.isEmpty(pageUrl))
                pageUrl = url;
            // Unlike the other callbacks, the listener's result is ignored here and the superclass
            // is always called.
            if (listener != null) {
                listener.onPageFinished(webView, url);
            }
            super.onPageFinished(webView, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            if (listener != null && listener.onReceivedError(view, errorCode, description, failingUrl)) {
                return;
            }
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        /**
         * With no listener, false lets the WebView load the URL itself.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String s) {
            logEvent("-----重定向---------","url："+WebViewFly1.this.getUrl()+" url:"+s);
            if (listener != null) {
                return listener.shouldOverrideUrlLoading(view, s);
            }
            return false;
        }

        @Override
        public void onScaleChanged(WebView webView, float oldScale, float newScale) {
            logEvent("---","滚轮"+newScale);
            if (listener != null && listener.onScaleChanged(webView, oldScale, newScale)) {
                return;
            }
            super.onScaleChanged(webView, oldScale, newScale);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Below Lollipop the request form falls back to the superclass; from Lollipop on it is
            // reduced to a URL string and handled like the string overload.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                return super.shouldOverrideUrlLoading(view, request);
            }
            String url = request.getUrl().toString();
            if (listener != null) {
                return listener.shouldOverrideUrlLoading(view, url);
            }
            return false;
        }


        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            // 证书错误时使用默认处理，不信任无效证书
            super.onReceivedSslError(webView, sslErrorHandler, sslError);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            logEvent(" ----请求",url);
            if (listener != null && listener.shouldInterceptRequest(view, url)) {
                // A listener returning true blocks the request by answering with an empty response
                // instead of fetching it.
                return new WebResourceResponse(null, null, null);
            }

            return super.shouldInterceptRequest(view, url);
        }
    }

    protected void logEvent(String event, String data) {
        LogUtil.log(event, data);
    }


    @Override
    public void loadUrl(String url) {
        LogUtil.log("加载：" + url);
        super.loadUrl(url);
    }

    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        LogUtil.log("加载：" + data);
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    class ChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (listener != null) {
                listener.onTitle(title);
            }
        }

        /**
         * Forwards load percentages to the progress bar, if one is set.
         */
        @Override
        public void onProgressChanged(WebView webView, int i) {
            logEvent("onProgressChanged","进度"+i+" url:"+webView.getUrl());
            super.onProgressChanged(webView, i);
            if (progressView == null) return;
            // Reads as (loading and 100) or an unchanged value: 100 during a load is left to
            // onPageFinished, and repeats of the current value cause no redraw.
            if (loading && i == 100 || progressView.getProgress() == i) return;
            progressView.setProgress(i);
        }


        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback2, WebChromeClient.FileChooserParams fileChooserParams) {
            // The callback is stored before asking the listener so setWebData can answer it later.
            filePathCallback = filePathCallback2;
            if (listener != null) {
                return listener.onShowFileChooser(webView, filePathCallback2, fileChooserParams);
            }
            // Returning true with no listener claims the chooser request; it stays pending until
            // setWebData is called.
            return true;
        }

        @Override
        public boolean onJsAlert(WebView webView, String s, String s1, JsResult result) {
            return super.onJsAlert(webView, s, s1, result);
        }

        @Override
        public View getVideoLoadingProgressView() {
            return super.getVideoLoadingProgressView();
        }
    }

    /**
     * If a load is in progress it is stopped and the bar reset to 1 so it shows again before the
     * reload starts.
     */
    @Override
    public void reload() {
        if (loading) {
            stopLoading();//加载中，直接停止
        }
        if (loading && progressView != null) {
            progressView.setProgress(1);
        }
        super.reload();
    }

    public void init(Context context) {
        setupClients();
    }

    public void setOnWebClient(WebViewFly1.WebEventListener listener) {
        this.listener = listener;
    }

    public void setProgressView(ProgressView progressView) {
        this.progressView = progressView;
    }

    /**
     * Answers the pending file chooser once; a null uri reports a cancelled choice, and the
     * callback is cleared on both paths so it is not answered twice.
     */
    public void setWebData(Uri uri) {
        if (filePathCallback == null) return;
        if (uri == null) {
            filePathCallback.onReceiveValue(null);
            filePathCallback = null;
            return;
        }
        // Above API 18 the callback expects a Uri array; on older levels it takes a single Uri.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
            filePathCallback.onReceiveValue(new Uri[]{uri});
        } else {
            filePathCallback.onReceiveValue(uri);
        }
        filePathCallback = null;
    }

    /**
     * Consumes long presses whenever a listener is set; for image hits it passes the hit result's
     * extra, the image URL, to onWebImage.
     */
    class LongClickListener implements OnLongClickListener {
        @Override
        public boolean onLongClick(View v) {
            if (listener == null) return false;
            WebView.HitTestResult result = getHitTestResult();
            if (result.getType() == WebView.HitTestResult.IMAGE_TYPE || result.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                String imageUrl = result.getExtra();
                listener.onWebImage(imageUrl);
            }
            return true;
        }
    }

}
