/*
 * Loads a web navigation page in a WebViewHead for a coordinate pair taken from the launching
 * intent's extras.
 */
package mmap.ui;

import android.os.Bundle;

import mmap.R;

import modulebase.ui.activity.MBaseWebActivity;
import modulebase.ui.view.web.WebViewHead;

//定位导航
public class MapWebActivity extends MBaseWebActivity {

    private String lation, lang;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.map_activity_map_web);

        setBarBack();

        setBarColor();

        setTitle("查看导航");

        // arg0 is read as the latitude and arg1 as the longitude. Both are concatenated into the
        // query string, so a missing extra appears as the text "null".
        lation = getStringExtra("arg0");

        lang = getStringExtra("arg1");

        setWebView((WebViewHead) findViewById(R.id.web_view));

        setLoadingUrl("http://wx.hospital.example/bzb/h5.html?#/map/navigation?lat="+lation+"&lng="+lang+"&hosName="+ "示例医疗中心");
    }
}
