/*
 * Hosts four MDocContinuedConsultPager tabs numbered 0 to 3 in title order and forwards EventBus
 * events to all of them as string arrays. A ConsultDataState is passed on as its type, consult id,
 * a type-dependent value and praise count. An ActivityEvent becomes "8" with the consult id for
 * type 1, "3" for types 2 and 6, or "12" with the id for type 3. Registration in onCreate is
 * undone in onDestroy.
 */
package brirolin.ui.activity.continued;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import java.util.ArrayList;

import brirolin.R;
import brirolin.ui.pager.MDocContinuedConsultPager;
import brirolin.ui.state.ConsultDataState;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.adapter.MBasePageStringAdapter;
import modulebase.ui.event.ActivityEvent;
import modulebase.ui.pages.MBaseViewPage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 复诊续方：待接诊、未开方、已开方、已取消四页；收续方详情页的 ConsultDataState
 */
public class MDocContinuedConsultPagerActivity extends MBaseNormalBar {
    private MBasePageStringAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.brirolin_activity_consult_pager);
        setBarTvText(1, "复诊续方");
        setBarColor();
        setBarBack();
        String[] titles = {"待接诊", "未开方", "已开方", "已取消"};
        ArrayList<MBaseViewPage> pages = new ArrayList<>();
        ArrayList<String> tabs = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            // The loop index is both the page's mode and its tab position, so the order of titles
            // decides which mode each tab gets.
            pages.add(new MDocContinuedConsultPager(this, i));
            tabs.add(titles[i]);
        }
        adapter = new MBasePageStringAdapter();
        adapter.setPages(pages, tabs);
        ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPager.setAdapter(adapter);
        ((TabLayout) findViewById(R.id.tab_layout)).setupWithViewPager(viewPager);
        EventBus.getDefault().register(this);
    }

    private void onPagesData(String... data) {
        for (MBaseViewPage page : adapter.pagers) {
            page.onData(data);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(ConsultDataState state) {
        // Events whose isTarget check fails for this screen are ignored.
        if (!state.isTarget(this)) {
            return;
        }
        // Same mapping as the image-text pager: type 1 sends targetClassName, type 6 sends name,
        // other types send value.
        String value = state.type == 1 ? state.targetClassName : state.type == 6 ? state.name : state.value;
        onPagesData(String.valueOf(state.type), state.title, value, state.praiseCount);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(ActivityEvent event) {
        if (!event.isTarget(this)) {
            return;
        }
        switch (event.type) {
            case 1:
                //新回复
                onPagesData("8", event.consultId, null);
                break;
            case 2:
            // Types 2 and 6 share the single command "3", which carries no consult id.
            case 6:
                //新续方、开了处方
                onPagesData("3");
                break;
            // Type 3 sends "12" with the consult id.
            case 3:
                onPagesData("12", event.consultId);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
