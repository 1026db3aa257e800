/*
 * Shows two pages for importing a prescription under a tab strip: common prescriptions first, then
 * history. Swiping between the pages is disabled. onCreate sets up the bar, then initData reads
 * the string extras arg0 to arg3 before initViews builds the pages, because both pages take those
 * values in their constructors. The tab strip is bound to the pager, and its tabs then get custom
 * text views taken from the title array, whose order matches getViews.
 */
package mivolia.ui.activity.prescribe.imports;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.Gravity;

import com.library.baseui.view.page.ViewPagerNotSlide;

import java.util.ArrayList;

import mivolia.R;
import mivolia.ui.order.HistoryPresPage;
import mivolia.ui.order.UsedOrderPage;
import mivolia.ui.view.tab.TabPres;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.adapter.MBasePageAdapter;
import modulebase.ui.pages.MBaseViewPage;

import mpat.ui.view.TabTextView;

/**
 * describe: 导入处方页（常用和历史）
 */

public class ImportPrescriptionActivity extends MBaseNormalBar {

    /**
     * These are filled from intent extras arg0 to arg3 in initData and must be read before
     * getViews runs, since the pages receive them when they are constructed.
     */
    private String patId,compatId,isAdd,type;//病人id
    private ViewPager viewPager; //模块标签视图页
    private TabPres indicator;//处方tab指示器
    private MBasePageAdapter adapter;
    private String[]title={"常用处方","历史处方"};

    /**
     * The order here sets the tab order and must line up with title: index 0 is the common page
     * and index 1 is history.
     */
    private ArrayList<MBaseViewPage> getViews() {
        ArrayList<MBaseViewPage> listPage = new ArrayList<>();
        listPage.add(new UsedOrderPage(this,isAdd,type));//常用
        listPage.add(new HistoryPresPage(this,patId,compatId,isAdd,type));//历史处方
        return listPage;
    }


    private void initData() {
        patId=getStringExtra("arg0");
        compatId=getStringExtra("arg1");
        isAdd=getStringExtra("arg2");
        type=getStringExtra("arg3");
    }

    private void initViews() {
        indicator = (TabPres) findViewById(mpat.R.id.view_pager_indicator);
        viewPager = (ViewPagerNotSlide) findViewById(mpat.R.id.view_pager);
        adapter = new MBasePageAdapter(getViews());
        viewPager.setAdapter(adapter);
        // setupWithViewPager creates the tabs from the adapter, so setTadIcon has to run after it
        // for getTabAt to find them.
        indicator.setupWithViewPager(viewPager);
        setTadIcon(indicator);
        
    }

    /**
     * Replaces each tab's default look with a centered TabTextView carrying title[i] and a color
     * state list; an index with no tab is skipped by the null check.
     */
    private void setTadIcon(TabLayout tabLayout){
        for (int i = 0; i <title.length ; i++) {
            tabLayout.newTab();
            TabLayout.Tab tab=tabLayout.getTabAt(i);
            TabTextView textView=new TabTextView(this);
            textView.setGravity(Gravity.CENTER);
            textView.setText(title[i]);
            textView.setTextColor(getResources().getColorStateList(R.color.mivolia_pre_tab));
            if(tab!=null){
                tab.setCustomView(textView);
            }
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.mivolia_activity_my_prescription);
        setBarBack();
        setBarTvText(1,"导入处方");
        setBarColor();
        initData();
        initViews();
    }


}
