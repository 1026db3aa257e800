// Stand-in for the BJCA signing SDK class cn.org.bjca.sdk.core.v3.activity.AgreementActivity.
package cn.org.bjca.sdk.core.v3.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 服务协议页：打开 agreementUrl
 */
public class AgreementActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("agreementUrl"));
    }
}
