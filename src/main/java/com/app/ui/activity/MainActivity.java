/*
 * Hosts the home, patients and mine pages in a non-swiping pager driven by three tab views. It
 * shows per-tab unread counts from NewMsgHelper and refreshes them whenever a HomePageEvent
 * targets this screen. Launch arguments are checked in onCreate and again in onNewIntent. When
 * they end the session, page setup and EventBus registration are skipped and the screen heads to
 * login, either at once or after a message dialog.
 */
package com.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.ui.manager.LogoutManager;
import com.library.baseui.view.page.ViewPagerNotSlide;
import com.tywl.djydoc.R;

import java.util.ArrayList;

import dranodor.ui.articles.DocHomePage;
import maccount.ui.mine.MinePage;
import modulebase.db.bean.NewMsgBean;
import modulebase.db.newmsg.NewMsgHelper;
import modulebase.ui.action.MBaseNotBar;
import modulebase.ui.adapter.MBasePageAdapter;
import modulebase.ui.event.HomePageEvent;
import modulebase.ui.pages.MBaseViewPage;
import modulebase.ui.view.dialog.HintDialog;
import modulebase.utile.helper.ActivityNavigator;
import mpat.ui.page.PatMainPage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页：the home, patients and mine tabs with their unread marks. Started with "1" the session has
 * ended (log out, to login); with "2" and a message the doctor was logged out by push (show it,
 * then to login).
 */
public class MainActivity extends MBaseNotBar {

    private ViewPagerNotSlide viewPager;
    private ArrayList<MBaseViewPage> pages = new ArrayList<>();
    private TextView[] tabViews;
    private TextView[] unreadViews;
    private HintDialog logoutDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_activity_main);
        viewPager = (ViewPagerNotSlide) findViewById(R.id.main_view_pager);
        // The tab and unread arrays share indexes 0, 1 and 2 with the pages added below.
        tabViews = new TextView[]{(TextView) findViewById(R.id.main_home_tv),
                (TextView) findViewById(R.id.main_pat_tv), (TextView) findViewById(R.id.main_mine_tv)};
        unreadViews = new TextView[]{(TextView) findViewById(R.id.main_home_unread_tv),
                (TextView) findViewById(R.id.main_pat_unread_tv), (TextView) findViewById(R.id.main_mine_unread_tv)};
        // Views are found before this check, but pages, clicks and the EventBus are set up only
        // when the screen stays.
        if (handleArgs()) {
            return;
        }
        pages.add(new DocHomePage(this));
        pages.add(new PatMainPage(this));
        pages.add(new MinePage(this));
        viewPager.setAdapter(new MBasePageAdapter(pages));
        for (TextView tab : tabViews) {
            tab.setOnClickListener(this);
        }
        selectTab(0);
        showUnread();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        refreshIntent(intent);
        // The result is not needed here, because each logout path reaches toLogin, which finishes
        // the screen.
        handleArgs();
    }

    /**
     * @return true when the doctor is logged out and this screen leaves
     */
    private boolean handleArgs() {
        String type = getStringExtra("arg0");
        if ("1".equals(type)) {
            LogoutManager.getInstance().logout();
            toLogin();
            return true;
        }
        if ("2".equals(type)) {
            // One dialog is created and then reused, so a repeat updates its message instead of
            // stacking dialogs.
            if (logoutDialog == null) {
                logoutDialog = new HintDialog(this);
                logoutDialog.setOnDialogBackListener(this);
            }
            logoutDialog.setMsg("提示", getStringExtra("arg1"));
            logoutDialog.setSingleButton(true);
            logoutDialog.setButtons("确定");
            logoutDialog.show();
            return true;
        }
        return false;
    }

    @Override
    public void onDialogBack(int requestCode, int type, String... msg) {
        // Any dialog button leads to login; logoutDialog is the only dialog given this screen as
        // its listener.
        logoutDialog.dismiss();
        toLogin();
    }

    private void toLogin() {
        // The login screen class is looked up by name through the application.
        ActivityNavigator.startActivity(application.getActivityClass("MAccountLoginActivity"));
        finish();
    }

    @Override
    protected void onClick(int id) {
        // Maps the clicked view id to its tab index; an id that matches no tab changes nothing.
        for (int i = 0; i < tabViews.length; i++) {
            if (tabViews[i].getId() == id) {
                selectTab(i);
            }
        }
    }

    private void selectTab(int index) {
        // Switches pages without the scroll animation, then marks only the chosen tab as selected
        // and highlighted.
        viewPager.setCurrentItem(index, false);
        for (int i = 0; i < tabViews.length; i++) {
            tabViews[i].setSelected(i == index);
            tabViews[i].setTextColor(getResources().getColor(i == index
                    ? R.color.mbaseHomophony1 : R.color.app_tab_text));
        }
    }

    /**
     * Home: open consults, team requests and video consults; patients: new messages; mine:
     * unread prescriptions.
     */
    private void showUnread() {
        NewMsgBean bean = NewMsgHelper.queryNewMsg();
        // For example, urgent 2, read count 1 and revisit 0 give 3 on the home tab.
        int[] counts = {bean.getUrgent() + bean.getReadCount() + bean.getRevisit(),
                bean.getTotal(), bean.getUnreadCount()};
        for (int i = 0; i < counts.length; i++) {
            unreadViews[i].setText(String.valueOf(counts[i]));
            // A zero count hides the mark with INVISIBLE, which keeps its layout space.
            unreadViews[i].setVisibility(counts[i] > 0 ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(HomePageEvent event) {
        if (!event.isTarget(this)) {
            return;
        }
        showUnread();
    }

    @Override
    protected void onDestroy() {
        for (MBaseViewPage page : pages) {
            // Each page gets its own teardown first; the list is empty when handleArgs ended the
            // start.
            page.onDestory();
        }
        // This check is needed because onCreate skips registration when the session has ended.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
