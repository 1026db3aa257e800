/*
 * Shows a help list whose content depends on the "arg0" extra, and opens a web page for a tapped
 * entry. onCreate picks the list request from that extra and runs it through doRequest. onBack
 * gets the list result (action 300), which fills the HelpAdapter. It also gets the detail result
 * (action 999), which is turned into an MBaseWeb and opened in MBaseWebFlyActivity.
 */
package maccount.ui.activity.help;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.List;

import maccount.R;
import maccount.net.help.HelpDetailsApi;
import maccount.net.help.HelpListApi;
import maccount.net.res.help.HelpDetailsRes;
import maccount.net.res.help.HelpRes;
import maccount.ui.help.HelpAdapter;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.activity.MBaseWebFlyActivity;
import modulebase.ui.bean.MBaseWeb;
import modulebase.utile.helper.ActivityNavigator;

/**
 * 关于
 */

public class HelpActivity extends MBaseNormalBar implements AdapterView.OnItemClickListener {

    private String type;
    private HelpAdapter adapter;
    private HelpListApi manager;
    private HelpDetailsApi managerDetails;
    ListView lv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mbase_view_list,true);
        setBarBack();
        setBarColor();

        lv=(ListView)findViewById(R.id.lv);
        adapter=new HelpAdapter();
        lv.setOnItemClickListener(this);
        lv.setAdapter(adapter);

        manager=new HelpListApi(this);
        managerDetails=new HelpDetailsApi(this);

        // "1" selects the about list and "2" the visit-guide list. Any other value, including
        // null, sets no title and leaves the list request unconfigured, yet doRequest still
        // executes it.
        type=getStringExtra("arg0");
        if("1".equals(type)){
            setBarTvText(1,"关于");
            manager.showAboutUs();
        }
        if("2".equals(type)){
            setBarTvText(1,"就诊指南");
            manager.setListService();
        }
        doRequest();
    }

    @Override
    protected void doRequest() {
        manager.execute();
    }

    @Override
    public void onBack(int action, Object result, String url, String error) {
        dialogDismiss();
        switch (action){
            case  300:
                List<HelpRes> list= (List<HelpRes>) result;
                adapter.setData(list);
                loadingSucceed(false, false);
                break;
            case 999:
                HelpDetailsRes res= (HelpDetailsRes) result;
                MBaseWeb web=new MBaseWeb();
                // "URL" gives type 1 with sourceUrl. Any other newsType, null included, gives type
                // 2 with the HTML content.
                web.type="URL".equals(res.newsType)?1:2;
                if("URL".equals(res.newsType)){
                    web.url=res.sourceUrl;
                }else {
                    web.htmlCode=res.content;
                }
                ActivityNavigator.startActivity(MBaseWebFlyActivity.class, web);
                break;
            // Any other action, including an error from a detail request after the list has
            // loaded, marks the page as failed.
            default:
                loadingFailed();
                break;
        }
        super.onBack(action, result, url, error);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The progress dialog shown here is dismissed at the top of onBack when the detail result
        // or an error comes back.
        HelpRes res=adapter.getItem(position);
        managerDetails.setNewsId(res.id);
        dialogShow();
        managerDetails.execute();
    }
}
