/*
 * Hosts the three extra-slot tabs and keeps them in step with changes made on other screens.
 * onCreate builds one PlusPage per state, with indexes 0 to 2, and pairs them with titles in the
 * same order. The RefuseEvent handler, live between onCreate and onDestroy, tells each page
 * concerned to drop or mark a row by id, or to reload.
 */
package mplus.ui.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

import mplus.R;
import mplus.ui.event.RefuseEvent;
import mplus.ui.pages.PlusPage;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.adapter.MBasePageStringAdapter;
import modulebase.ui.pages.MBaseViewPage;

/**
 * 加号管理：three PlusPage tabs (applying, agreed, refused). A request agreed, refused or read
 * elsewhere, or a new one pushed, updates the tabs it concerns.
 */
public class PlusManagerActivity extends MBaseNormalBar {
    private PlusPage applyingPage, agreedPage, refusedPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mplus_activity_manager);
        setBarTvText(1, "加号管理");
        setBarColor();
        setBarBack();
        applyingPage = new PlusPage(this, 0);
        agreedPage = new PlusPage(this, 1);
        refusedPage = new PlusPage(this, 2);
        // Pages and titles are matched by position, so both lists must keep the same order.
        ArrayList<MBaseViewPage> pages = new ArrayList<>();
        pages.add(applyingPage);
        pages.add(agreedPage);
        pages.add(refusedPage);
        ArrayList<String> titles = new ArrayList<>();
        titles.add("待处理");
        titles.add("已同意");
        titles.add("已拒绝");
        MBasePageStringAdapter adapter = new MBasePageStringAdapter();
        adapter.setPages(pages, titles);
        ViewPager viewPager = (ViewPager) findViewById(R.id.plus_view_pager);
        // A limit of 2 with three pages keeps every page alive, so event updates reach pages that
        // are off screen.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(adapter);
        ((TabLayout) findViewById(R.id.plus_tab_layout)).setupWithViewPager(viewPager);
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(RefuseEvent event) {
        // Events aimed at other screens are ignored, and so are types outside 1 to 4.
        if (!event.isTarget(this)) {
            return;
        }
        switch (event.type) {
            case 1:
                //已同意：leaves the applying tab, joins the agreed one
                applyingPage.OnBack(5, event.id);
                agreedPage.doRequest();
                break;
            case 2:
                //已拒绝
                applyingPage.OnBack(5, event.id);
                refusedPage.doRequest();
                break;
            case 3:
                //新的加号申请
                applyingPage.doRequest();
                break;
            case 4:
                //已读
                applyingPage.OnBack(4, event.id);
                agreedPage.OnBack(4, event.id);
                refusedPage.OnBack(4, event.id);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
