/*
 * Builds a three-tab pager of video consult lists, with one MDocVideoConsultPager per tab carrying
 * its tab index. It listens on the EventBus for ActivityEvents aimed at this screen. Type 0 or 1
 * asks every page to reload, type 3 runs the unread-count request after its video setting, and
 * other types are ignored.
 */
package brirolin.ui.activity.video;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import java.util.ArrayList;

import brirolin.R;
import brirolin.net.consult.ConsultUnreadCount;
import brirolin.ui.pager.MDocVideoConsultPager;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.adapter.MBasePageStringAdapter;
import modulebase.ui.event.ActivityEvent;
import modulebase.ui.pages.MBaseViewPage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 视频问诊（远程会诊）：待接诊、进行中、已结束三页
 */
public class MDocConsultVideoPagerActivity extends MBaseNormalBar {
    private MBasePageStringAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.brirolin_activity_consult_pager);
        setBarTvText(1, "视频问诊");
        setBarColor();
        setBarBack();
        String[] titles = {"待接诊", "进行中", "已结束"};
        ArrayList<MBaseViewPage> pages = new ArrayList<>();
        ArrayList<String> tabs = new ArrayList<>();
        // Page index i (0, 1, 2) goes to each pager and matches the title at the same index.
        for (int i = 0; i < titles.length; i++) {
            pages.add(new MDocVideoConsultPager(this, i));
            tabs.add(titles[i]);
        }
        adapter = new MBasePageStringAdapter();
        adapter.setPages(pages, tabs);
        ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPager.setAdapter(adapter);
        ((TabLayout) findViewById(R.id.tab_layout)).setupWithViewPager(viewPager);
        // Registration comes after the adapter is set, since onBack reads adapter.pagers.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(ActivityEvent event) {
        if (!event.isTarget(this)) {
            return;
        }
        switch (event.type) {
            case 0:
            case 1:
                //新的视频问诊、新回复
                for (MBaseViewPage page : adapter.pagers) {
                    ((MDocVideoConsultPager) page).doRequestRest();
                }
                break;
            case 3:
                //下拉刷新：未读数
                ConsultUnreadCount.getInstance().setVideo();
                ConsultUnreadCount.getInstance().execute();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops events from reaching a destroyed screen.
        EventBus.getDefault().unregister(this);
    }
}
