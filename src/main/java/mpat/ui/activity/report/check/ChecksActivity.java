/*
 * Lists check or test reports in three time-range tabs. onCreate reads the report type from "arg1"
 * and an optional category title from "arg5", builds the pages in setupViewPager and then sets the
 * bar title from the type. Each page gets the same patient and category extras and differs only in
 * its range index.
 */
package mpat.ui.activity.report.check;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.adapter.MBasePageStringIconAdapter;

import mpat.R;
import mpat.ui.page.report.check.CheckTimeRangePage;

/**
 * 内容:检查报告单
 */

public class ChecksActivity extends MBaseNormalBar{
    private  MBasePageStringIconAdapter adapter;
    public String type;
    public String titleKind;
    ViewPager viewPager;
    TabLayout viewPagerIndicator;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.mpat_activity_checks);
        setBarColor();
        setBarBack();
        viewPagerIndicator = (TabLayout) findViewById(R.id.view_pager_indicator);
        viewPager= (ViewPager) findViewById(R.id.view_pager);
        type = getStringExtra("arg1");
        titleKind=getStringExtra("arg5");
        // This must run after type and titleKind are read, because every page is built with them.
        setupViewPager(viewPager);
        String title = "";
        // Title rule: type "2" gives "检验报告单"; "1-1" or "1-2" gives titleKind when it is non-empty
        // and "检查报告单" otherwise; any other type leaves the title empty. For example, type "1-1"
        // with titleKind "放射" gives "放射".
        if("1-1".equals(type)||"1-2".equals(type)){
            title="检查报告单";
            if(!TextUtils.isEmpty(titleKind)){
                title=titleKind;
            }
        }

        setBarTvText(1,"2".equals(type)?"检验报告单":title);
    }

    //初始化时间选项卡和列表
    public void setupViewPager(ViewPager viewPager) {
        String patIdcard = getStringExtra("arg0");
        String otherid = getStringExtra("arg2");
        String orgname = getStringExtra("arg3");
        String inspclects = getStringExtra("arg4");
        adapter=new MBasePageStringIconAdapter();
        // Range indexes 0, 1 and 2 go with the tabs "一周内", "一个月内" and "近三个月", in that order; the
        // tab order follows the order of addItem calls.
        adapter.addItem(new CheckTimeRangePage(this, type,0,patIdcard,otherid,orgname,inspclects,titleKind),"一周内",0);
        adapter.addItem(new CheckTimeRangePage(this, type,1,patIdcard,otherid,orgname,inspclects,titleKind),"一个月内",0);
        adapter.addItem(new CheckTimeRangePage(this, type,2,patIdcard,otherid,orgname,inspclects,titleKind),"近三个月",0);
        viewPager.setAdapter(adapter);
        viewPagerIndicator.setupWithViewPager(viewPager);
    }

}
