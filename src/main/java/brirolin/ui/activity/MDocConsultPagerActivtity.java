/*
 * Hosts three MDocConsultPager tabs that share one business type taken from arg0. On start it asks
 * the shared ConsultUnreadCount for unread counts. It relays EventBus events to every page as
 * string arrays through onPagesData: ActivityEvent types become commands "8", "2" or "12", and a
 * ConsultDataState is passed on as its type, consult id, a type-dependent value and praise count.
 * Registration in onCreate is undone in onDestroy.
 */
package brirolin.ui.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import java.util.ArrayList;

import brirolin.R;
import brirolin.net.consult.ConsultUnreadCount;
import brirolin.ui.pager.MDocConsultPager;
import brirolin.ui.state.ConsultDataState;

import com.library.baseui.util.number.NumberParser;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.adapter.MBasePageStringAdapter;
import modulebase.ui.event.ActivityEvent;
import modulebase.ui.pages.MBaseViewPage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 图文问诊：新咨询、进行中、一对一三页；arg0 是业务类型（首页传 "3" 图文、"1" 极速、"4" 报告解读）
 */
public class MDocConsultPagerActivtity extends MBaseNormalBar {
    private MBasePageStringAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.brirolin_activity_consult_pager);
        String type = getStringExtra("arg0");
        // "1" gives 极速问诊 and "4" gives 报告解读; anything else, null included, gives 图文问诊.
        setBarTvText(1, "1".equals(type) ? "极速问诊" : "4".equals(type) ? "报告解读" : "图文问诊");
        setBarColor();
        setBarBack();
        // If arg0 does not parse, the business type falls back to 3.
        int businessType = NumberParser.parseInt(type, 3);
        ArrayList<MBaseViewPage> pages = new ArrayList<>();
        // Each page gets its own mode number, 3, 2 and 0 in tab order, along with the shared
        // business type.
        pages.add(new MDocConsultPager(this, 3, businessType));
        pages.add(new MDocConsultPager(this, 2, businessType));
        pages.add(new MDocConsultPager(this, 0, businessType));
        ArrayList<String> titles = new ArrayList<>();
        titles.add("新咨询");
        titles.add("进行中");
        titles.add("一对一");
        adapter = new MBasePageStringAdapter();
        adapter.setPages(pages, titles);
        ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPager.setAdapter(adapter);
        ((TabLayout) findViewById(R.id.tab_layout)).setupWithViewPager(viewPager);
        EventBus.getDefault().register(this);
        doRequest();
    }

    //未读数
    @Override
    public void doRequest() {
        ConsultUnreadCount.getInstance().execute();
    }

    private void onPagesData(String... data) {
        // Each page receives the same array.
        for (MBaseViewPage page : adapter.pagers) {
            page.onData(data);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(ActivityEvent event) {
        // Events whose isTarget check fails for this screen are ignored.
        if (!event.isTarget(this)) {
            return;
        }
        switch (event.type) {
            case 1:
                //新回复
                onPagesData("8", event.consultId, null);
                break;
            case 2:
                //新咨询
                onPagesData("2");
                break;
            case 3:
                //咨询结束
                onPagesData("12", event.consultId);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(ConsultDataState state) {
        if (!state.isTarget(this)) {
            return;
        }
        // Type 1 takes targetClassName, type 6 takes name, and every other type takes value. For
        // the tag screen's post, pages receive {"1", consultId, newName, praiseCount}.
        String value = state.type == 1 ? state.targetClassName : state.type == 6 ? state.name : state.value;
        onPagesData(String.valueOf(state.type), state.title, value, state.praiseCount);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
