/*
 * Lists the user's common prescriptions in two tabs, each a CommonUsedPage built with type 1 or 2,
 * inside a ViewPagerNotSlide with custom TabTextView labels. The bar's right button opens
 * DrugTypeActivity, and CommonEditPreActivity navigates back here after saving a new prescription.
 */
package mivolia.ui.activity.prescribe.commonly;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.Gravity;

import com.library.baseui.view.page.ViewPagerNotSlide;

import java.util.ArrayList;

import mivolia.R;
import mivolia.ui.activity.DrugUsageDBActivity;
import mivolia.ui.activity.prescribe.drug.DrugTypeActivity;
import mivolia.ui.prescribe.commonused.CommonUsedPage;

import modulebase.ui.adapter.MBasePageAdapter;
import modulebase.ui.pages.MBaseViewPage;
import modulebase.utile.helper.ActivityNavigator;

import mpat.ui.view.TabTextView;

public class CommonUsersActivity extends DrugUsageDBActivity {
    private TabLayout tabLayoutView;
    private ViewPagerNotSlide viewPager;
    private MBasePageAdapter adapter;
    private String[] title = new String[]{"", ""};
    private TabTextView[] tabTextViews = new TabTextView[2];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mivolia_activity_common_users);
        setBarBack();
        setBarColor();
        setBarTvText(1, "");
        setBarTvText(2, 0xff0893ff, "");
        initViews();
        doRequest();
    }

    @Override
    protected void option() {
        ActivityNavigator.startActivity(DrugTypeActivity.class);
    }

    private void initViews() {
        tabLayoutView = (TabLayout) findViewById(R.id.tab_layout_view);
        viewPager = (ViewPagerNotSlide) findViewById(R.id.view_page);
        adapter = new MBasePageAdapter(getPages());
        viewPager.setAdapter(adapter);
        // setupWithViewPager creates one tab per page, and setTadIcon relies on those tabs.
        tabLayoutView.setupWithViewPager(viewPager);
        setTadIcon(tabLayoutView);
    }

    /**
     * 给tablayout设置自定义标签
     */
    private void setTadIcon(TabLayout tabLayout) {
        // getTabAt(i) reads the tabs made from the pages, so title must not be longer than the
        // page list, or tab is null and setCustomView throws.
        for (int i = 0; i < title.length; i++) {
            tabLayout.newTab();
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            TabTextView tabTextView = new TabTextView(this);
            tabTextView.setGravity(Gravity.CENTER);
            tabTextView.setText(title[i]);
            tabTextView.setTextColor(getResources().getColorStateList(mpat.R.color.mpat_tab));
            tab.setCustomView(tabTextView);
            // Each label is kept in tabTextViews, one slot per title.
            tabTextViews[i] = tabTextView;
        }
    }

    private ArrayList<MBaseViewPage> getPages() {
        ArrayList<MBaseViewPage> pages = new ArrayList<>();
        // The second argument separates the two lists, and their order matches the order of title.
        pages.add(new CommonUsedPage(this, 1));
        pages.add(new CommonUsedPage(this, 2));
        return pages;
    }
}
