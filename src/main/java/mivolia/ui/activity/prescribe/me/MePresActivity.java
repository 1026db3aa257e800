/*
 * Shows the user's prescriptions in four tabbed pages inside a non-swipeable ViewPager, with one
 * PrescriptsPage per entry of title and the page index equal to the title index. initViews builds
 * the pages and custom tab views, registers for EventBus and starts RecipeCountTask. Three event
 * handlers then refresh chosen pages by fixed index and rewrite tab labels with counts read from
 * NewMsgHelper. The handlers use indices 0 to 3, so they depend on the order of title and on
 * getViews creating the pages in that order.
 */
package mivolia.ui.activity.prescribe.me;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.library.baseui.view.page.ViewPagerNotSlide;

import java.util.ArrayList;

import mivolia.R;
import mivolia.net.pre.RecipeCountTask;
import mivolia.ui.event.IndexEvent;
import mivolia.ui.event.IndexTextEvent;
import mivolia.ui.prescribe.PrescriptsPage;
import mivolia.ui.view.tab.TabPres;

import modulebase.db.bean.NewMsgBean;
import modulebase.db.newmsg.NewMsgHelper;
import modulebase.ui.event.MePresEvent;
import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.adapter.MBasePageAdapter;
import modulebase.ui.pages.MBaseViewPage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MePresActivity extends MBaseNormalBar {
    /**
     * Order is load-bearing: index i names tab i and page i. onBack(MePresEvent) overwrites
     * entries 0, 2 and 3 with counted labels, while entry 1 keeps its first text.
     */
    private String[] title = new String[]{"审核中", "审核拒绝", "已召回", "全部"};
    private TabPres indicator;
    private ViewPager viewPager;
    private MBasePageAdapter adapter;
    private RecipeCountTask preCountManger;

    /**
     * Each page receives its own index, so the number of pages always equals title.length.
     */
    private ArrayList<MBaseViewPage> getViews() {
        ArrayList<MBaseViewPage> views = new ArrayList<>();
        for (int i = 0; i < title.length; i++)
            views.add(new PrescriptsPage(this, i));
        return views;
    }

    /**
     * Called from onCreate after setContentView, because the views are looked up in that layout.
     * setTadIcon must run after setupWithViewPager, since the tabs it customises only exist once
     * the indicator is bound to the pager.
     */
    private void initViews() {
        indicator = (TabPres) findViewById(mpat.R.id.view_pager_indicator);
        viewPager = (ViewPagerNotSlide) findViewById(mpat.R.id.view_pager);

        adapter = new MBasePageAdapter(getViews());
        viewPager.setAdapter(adapter);
        indicator.setupWithViewPager(viewPager);
        setTadIcon(indicator);
        EventBus.getDefault().register(this);

        preCountManger = new RecipeCountTask(this);
        preCountManger.execute();
    }

    /**
     * Wraps a count in brackets, for example 12 becomes "(12)".
     */
    private String preCount(int count) {
        return "(" + count + ")";
    }


    /**
     * Puts a custom view on each existing tab. getTabAt(i) only finds a tab because
     * setupWithViewPager has already created one tab per adapter page.
     */
    private void setTadIcon(TabLayout tabLayout) {
        for (int i = 0; i < title.length; i++) {
            tabLayout.newTab();
            TabLayout.Tab tabAt = tabLayout.getTabAt(i);

            //获取view
            View inflate = LayoutInflater.from(MePresActivity.this).inflate(R.layout.mivolia_tab_pres, null);
            //设置提示内容
            TextView tadTv = (TextView) inflate.findViewById(R.id.tad_tv);
            tadTv.setGravity(Gravity.CENTER);
            tadTv.setText(title[i]);
            tadTv.setTextSize(15);
            tadTv.setTextColor(ContextCompat.getColor(this, R.color.color66));
            tabAt.setCustomView(inflate);
        }
    }


    /**
     * Only type 1 is handled. It reloads page 0 and page 3, and ignores any other type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(IndexTextEvent event) {
        if (!event.isTarget(this)) return;
        if (1 == event.type) {
            adapter.pagers.get(0).doRequest();
            //全部页面刷新
            MBaseViewPage page = adapter.pagers.get(3);
            page.doRequest();
        }
    }

    /**
     * Type 2 advances the stored message counters and reloads pages 0 and 1. Type 3 decrements the
     * score and reloads page 0. Both then fall through to the shared reload of page 3, while any
     * other type returns before it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(IndexEvent event) {
        if (!event.isTarget(this)) return;
        switch (event.type) {
            case 2:
                NewMsgHelper.decrementAndAdvance();
                //审核中页面刷新
                adapter.pagers.get(0).doRequest();
                //审核拒绝页面刷新
                adapter.pagers.get(1).doRequest();
                break;
            case 3:
                NewMsgHelper.decrementScore();
                //审核中页面刷新
                adapter.pagers.get(0).doRequest();
                break;
            default:
                return;
        }
        //全部页面刷新
        adapter.pagers.get(3).doRequest();
    }

    /**
     * Type 1 rebuilds labels from literal prefixes, so repeated events replace the count rather
     * than append to it. For example, getScore5() of 4 makes tab 0 read its prefix plus "(4)". Tab
     * 1 gets its raw number through countRest instead of a label.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(MePresEvent event) {
        if (!event.isTarget(this)) return;
        if (1 == event.type) {//更新个数
            NewMsgBean msgBean = NewMsgHelper.queryNewMsg();

            title[0] = "审核中" + preCount(msgBean.getScore5());
            title[2] = "已召回" + preCount(msgBean.getScore7());
            title[3] = "全部" + preCount(msgBean.getScore3());

            indicator.setCount(0, title[0]);
            indicator.setCount(2, title[2]);
            indicator.setCount(3, title[3]);

            indicator.countRest(1, msgBean.getScore6());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mivolia_activity_my_prescription);
        setBarBack();
        setBarTvText(1, "我的处方");
        setBarColor();
        initViews();
    }

    /**
     * Pairs with the register call in initViews.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * When the existing instance is brought back, all four pages reload and the count task runs
     * again.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        adapter.pagers.get(0).doRequest();
        adapter.pagers.get(1).doRequest();
        adapter.pagers.get(2).doRequest();
        adapter.pagers.get(3).doRequest();
        preCountManger.execute();
    }


}
