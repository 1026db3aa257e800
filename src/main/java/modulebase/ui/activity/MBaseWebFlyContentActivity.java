/*
 * Web activity that shows the bar and loads bean.url from the "bean" extra, with a progress view
 * attached to the web view.
 */
package modulebase.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;

import modulebase.R;
import modulebase.ui.bean.MBaseWeb;
import modulebase.ui.view.web.ProgressView;
import modulebase.ui.view.web.WebViewFly1;

public class MBaseWebFlyContentActivity extends MBaseWebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mbase_activity_webview_content);
        setBarColor();
        setBarBack();
        WebViewFly1 webView= (WebViewFly1) findViewById(R.id.web_view);
        // The progress view is attached before setWebView() and before the URL loads.
        webView.setProgressView((ProgressView) findViewById(R.id.progress_view));
        MBaseWeb bean=(MBaseWeb)getObjectExtra("bean");
        //显示标题
        String title=bean.title;
        if(!TextUtils.isEmpty(title)){
            setBarTvText(1,title);
        }
        setWebView(webView);
        setLoadingUrl(bean.url);
    }




}
