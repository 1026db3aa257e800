/*
 * Loads one help document (service agreement, privacy policy or usage instructions) into the
 * inherited web page, chosen by the inherited type field. setContentOther configures a
 * HelpDetailsApi for that document and requests it. onBack loads the answer either as a URL or as
 * HTML.
 */
package maccount.ui.activity.help;

import android.os.Bundle;

import maccount.net.help.HelpDetailsApi;
import maccount.net.res.help.HelpDetailsRes;

import modulebase.ui.activity.MBaseWebFlyActivity;
import modulebase.ui.bean.MBaseWeb;

/**
 * 帮助服务协议
 */

public class HelpUseInformActivity extends MBaseWebFlyActivity {

    private HelpDetailsApi managerDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setContentOther(MBaseWeb web) {
        managerDetails=new HelpDetailsApi(this);
        // Type 7 and type 8 are the values MAccountUesHelpActivity sends from its agreement and
        // privacy links. Any other type falls back to usage instructions.
        if(type==7){
            setBarTvText(1,"服务协议");
            managerDetails.showServiceAgreement();
        }else if(type==8){
            setBarTvText(1,"隐私政策");
            managerDetails.showPrivacyPolicy();
        }else {
            setBarTvText(1,"使用说明");
            managerDetails.showUsageInstructions();
        }
        doRequest();
    }

    @Override
    protected void doRequest() {
        managerDetails.execute();
    }

    @Override
    public void onBack(int action, Object result, String url, String error) {
        switch (action){
            case 999:
                HelpDetailsRes res= (HelpDetailsRes) result;
                // A null result loads nothing, but the page is still marked as successfully
                // loaded.
                if(res!=null) {
                    if("URL".equals(res.newsType)) {
                        setLoadingUrl(res.sourceUrl);
                    }else {
                        setLoadingHtmlData(res.content);
                    }
                }
                loadingSucceed(false, false);
                break;
            default:
                loadingFailed();
                break;
        }
        super.onBack(action, result, url, error);
    }
}
