/*
 * Hosts two DocArticlesPage pages, published first and drafts second, in a ViewPagerNotSlide that
 * is switched only by the two tab views. The arg0 extra picks the starting tab, and the pages may
 * change the tab labels through setTabText. While the activity is registered, between onCreate and
 * onDestroy, ArticleInfo events aimed at it reach both pages.
 */
package dranodor.ui.activity.article;

import android.os.Bundle;
import android.widget.TextView;

import com.library.baseui.util.number.NumberParser;
import com.library.baseui.view.page.ViewPagerNotSlide;

import java.util.ArrayList;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.adapter.MBasePageAdapter;
import modulebase.ui.pages.MBaseViewPage;

import dranodor.R;
import dranodor.ui.articles.DocArticlesPage;
import dranodor.ui.info.ArticleInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的文章: tab 0 published, tab 1 drafts (its text "草稿箱(n)" set by the page); arg0 picks the
 * tab. Article changes (ArticleInfo) go to both pages.
 */
public class MDocArticlesActivity extends MBaseNormalBar {
    private TextView[] tabTvs;
    private ViewPagerNotSlide viewPager;
    private ArrayList<MBaseViewPage> pages = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mdoc_activity_articles);
        setBarTvText(1, "我的文章");
        setBarColor();
        setBarBack();
        tabTvs = new TextView[]{(TextView) findViewById(R.id.tab_0_tv), (TextView) findViewById(R.id.tab_1_tv)};
        tabTvs[0].setOnClickListener(this);
        tabTvs[1].setOnClickListener(this);
        viewPager = (ViewPagerNotSlide) findViewById(R.id.view_pager);
        pages.add(new DocArticlesPage(this, false));
        pages.add(new DocArticlesPage(this, true));
        viewPager.setAdapter(new MBasePageAdapter(pages));
        // Only a parsed 1 opens drafts: "1" gives 1, while "2", a missing value or an unparsable
        // value gives 0.
        selectTab(NumberParser.parseInt(getStringExtra("arg0"), 0) == 1 ? 1 : 0);
        EventBus.getDefault().register(this);
    }

    /**
     * Index must be 0 or 1, the valid positions in tabTvs.
     */
    public void setTabText(int index, String text) {
        tabTvs[index].setText(text);
    }

    private void selectTab(int index) {
        // Jumps without a smooth scroll, then marks only the matching tab as selected.
        viewPager.setCurrentItem(index, false);
        for (int i = 0; i < tabTvs.length; i++) {
            tabTvs[i].setSelected(i == index);
        }
    }

    @Override
    protected void onClick(int id) {
        // Any click other than tab 1 selects tab 0.
        selectTab(id == R.id.tab_1_tv ? 1 : 0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(ArticleInfo info) {
        if (!info.isTarget(this)) {
            return;
        }
        // The cast holds because onCreate adds only DocArticlesPage instances.
        for (MBaseViewPage page : pages) {
            ((DocArticlesPage) page).onArticleEvent(info);
        }
    }

    @Override
    protected void onDestroy() {
        // Pages are torn down before the bus unregistration.
        for (MBaseViewPage page : pages) {
            page.onDestory();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
