/*
 * Shows a patient screen with three tabs over a non-swiping pager, each tab holding its own
 * PatRecordPage. initViews builds the pager from getViews and binds the TabLayout to it. It then
 * replaces each generated tab's view with a styled TabTextView whose text comes from getTitles.
 */
package mpat.ui.activity.pats.ward;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.Gravity;

import com.library.baseui.view.page.ViewPagerNotSlide;

import java.util.ArrayList;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.adapter.MBasePageAdapter;
import modulebase.ui.pages.MBaseViewPage;

import mpat.R;
import mpat.ui.page.pat.PatRecordPage;
import mpat.ui.view.TabTextView;

public class PatWardMedicalRecordActivity extends MBaseNormalBar {

    private TabLayout viewPagerIndicator;
    private ViewPagerNotSlide viewPager;
    private MBasePageAdapter adapter;

    /**
     * Titles are matched to pages by index, so this list and getViews must keep the same length
     * and order.
     */
    private ArrayList<String> getTitles() {
        ArrayList<String> datas = new ArrayList<>();
        datas.add("住院病历");
        datas.add("门诊病历");
        datas.add("检验报告");
        return datas;
    }

    private ArrayList<MBaseViewPage> getViews() {
        ArrayList<MBaseViewPage> databases = new ArrayList<>();
        databases.add(new PatRecordPage(this));
        databases.add(new PatRecordPage(this));
        databases.add(new PatRecordPage(this));
        return databases;
    }

    private void initViews() {
        this.viewPagerIndicator = (TabLayout) findViewById(R.id.view_pager_indicator);
        this.viewPager = (ViewPagerNotSlide) findViewById(R.id.view_pager);
        adapter = new MBasePageAdapter(getViews());
        viewPager.setAdapter(adapter);//设置适配器
        viewPagerIndicator.setupWithViewPager(viewPager);//绑定tab
        setTadIcon(viewPagerIndicator);
    }

    /**
     * 设置tab样式
     */
    private void setTadIcon(TabLayout tb) {
        // getTabAt(i) relies on setupWithViewPager having already made one tab per page, so with
        // three titles and three pages i runs from 0 to 2 and each tab gets the title at the same
        // index; getTitles builds a fresh list on every call.
        for (int i = 0; i < getTitles().size(); i++) {
            tb.newTab();
            TabLayout.Tab tab = tb.getTabAt(i);
            TabTextView btn = new TabTextView(this);
            btn.setGravity(Gravity.CENTER);
            btn.setText(getTitles().get(i));
            // The colour state list lets the text colour follow the tab's selected state.
            btn.setTextColor(getResources().getColorStateList(R.color.mpat_tab));
            tab.setCustomView(btn);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pat_ward_medical_record);
        initViews();
        setBarColor();
        setBarTvText(1, "患者");
    }
}
