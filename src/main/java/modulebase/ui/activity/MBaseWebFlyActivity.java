/*
 * Web activity driven by an MBaseWeb extra named "bean". Its type chooses whether the bar shows
 * and whether a URL is loaded, an HTML string is shown under a title and message header, or the
 * work is passed to setContentOther().
 */
package modulebase.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tool.json.GsonUtil;
import modulebase.R;
import modulebase.ui.bean.MBaseWeb;
import modulebase.ui.view.web.WebViewHead;
import modulebase.utile.helper.LogUtil;

public class MBaseWebFlyActivity extends MBaseWebActivity {

    protected int type;

    TextView webTitleTv,webMsgTv;

    private LinearLayout webTitleLl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The "bean" extra is required, since bean.type is read without a null check.
        MBaseWeb bean=(MBaseWeb)getObjectExtra("bean");
        type=bean.type;
        // Types 1 and 2 hide the bar, and every other type shows it.
        boolean showBar=(type==1||type==2)?false:true;
        setContentView(R.layout.mbase_activity_webview, showBar);
        setBarColor();
        setBarBack();
        WebViewHead webView= (WebViewHead) findViewById(R.id.web_view);
        webTitleLl=(LinearLayout) findViewById(R.id.web_title_ll);
        webTitleTv=(TextView)findViewById(R.id.web_title_tv);
        webMsgTv=(TextView)findViewById(R.id.web_msg_tv);
        LogUtil.log("WebBean:", GsonUtil.toJson(bean));
        //显示标题
        String title=bean.title;
        if(!TextUtils.isEmpty(title)){
            setBarTvText(1,title);
        }
        setWebView(webView);
        webView.setWebViewHead(webTitleLl);
        setContent(bean);
        // Runs after setContent(), so the header ends up hidden whatever setMsg() chose.
        webTitleLl.setVisibility(View.GONE);
    }

    protected void setContent(MBaseWeb bean)
    {
        // 1 loads bean.url, 2 and 3 show the header text plus bean.htmlCode, and any other value
        // goes to setContentOther().
        switch (type){
            // URL
            case 1:
                webTitleLl.setVisibility(View.GONE);
                setLoadingUrl(bean.url);
                break;
            //文本
            case 2:
            case 3:
                setMsg(bean.webTitle,bean.webMsg);
                setLoadingHtmlData(bean.htmlCode);
                break;
            //其它
            default:
                setContentOther(bean);
                break;
        }
    }

    private void setMsg(String title,String msg)
    {
        int titleVisible=TextUtils.isEmpty(title)?View.GONE:View.VISIBLE;
        int msgVisible=TextUtils.isEmpty(msg)?View.GONE:View.VISIBLE;
        webTitleTv.setText(title);
        webMsgTv.setText(msg);
        webTitleTv.setVisibility(titleVisible);
        webMsgTv.setVisibility(msgVisible);
        // The header container hides only when both title and message are empty.
        if(titleVisible==View.GONE&&msgVisible==View.GONE)
            webTitleLl.setVisibility(View.GONE);
        else webTitleLl.setVisibility(View.VISIBLE);
    }

    /**
     * Empty hook for types other than 1, 2 and 3.
     */
    protected void setContentOther(MBaseWeb bean)
    {

    }

    /**
     * Left empty so page titles don't replace the bar text set from bean.title.
     */
    @Override
    public void onTitle(String title) {
    }


}
