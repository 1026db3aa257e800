/*
 * Builds a two-tab page on a ViewPagerNotSlide linked to a TabLayout, with recent messages first
 * and patient groups second. onViewCreated creates the pages and sets the adapter. It then links
 * the tab layout and replaces each tab's view with a TabTextView kept in tabViews. The unread dot
 * on the first tab starts from the stored new-message total. After that it follows RecentMsgPage
 * through UnreadCallback. Two header buttons open the patient search activity and the group-send
 * activity.
 */
package mpat.ui.page;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.view.Gravity;
import android.view.View;

import com.library.baseui.view.page.ViewPagerNotSlide;

import java.util.ArrayList;

import modulebase.db.newmsg.NewMsgHelper;
import modulebase.ui.adapter.MBasePageAdapter;
import modulebase.ui.pages.MBaseViewPage;
import modulebase.utile.helper.ActivityNavigator;

import mpat.R;
import mpat.ui.activity.pats.details.PatOptionChatActivity;
import mpat.ui.activity.pats.details.PatSearchActivity;
import mpat.ui.page.home.PatGroupPage;
import mpat.ui.page.home.RecentMsgPage;
import mpat.ui.view.TabTextView;

public class PatMainPage extends MBaseViewPage implements View.OnClickListener {

    /**
     * bindTabs fills only indexes 0 and 1, one for each title.
     */
    TabTextView[] tabViews = new TabTextView[3];
    ViewPagerNotSlide viewPager;
    TabLayout tabLayout;

    public PatMainPage(Context context) {
        super(context);
    }

    @Override
    protected void onViewCreated() {
        setContentView(R.layout.mpats_page);
        tabLayout = (TabLayout) findViewById(R.id.view_pager_indicator);
        viewPager = (ViewPagerNotSlide) findViewById(R.id.view_pager);

        findViewById(R.id.pat_search_tv).setOnClickListener(this);
        findViewById(R.id.pat_group_send_tv).setOnClickListener(this);

        pageAdapter = new MBasePageAdapter(createPages());
        viewPager.setAdapter(pageAdapter);
        // bindTabs must run after setupWithViewPager, because it fetches the tabs this call
        // creates from the adapter's pages and puts its own views on them.
        tabLayout.setupWithViewPager(viewPager);
        bindTabs(tabLayout);

        // Runs after bindTabs, because setUnreadPoint reads tabViews[0]. Any stored total above
        // zero lights the dot.
        boolean hasNewMsg = NewMsgHelper.queryNewMsg().getTotal() > 0;
        setUnreadPoint(hasNewMsg);
    }

    private ArrayList<MBaseViewPage> createPages() {
        ArrayList<MBaseViewPage> pages = new ArrayList<>();
        pages.add(new RecentMsgPage(context, new UnreadCallback()));
        pages.add(new PatGroupPage(context));

        return pages;
    }

    private void bindTabs(TabLayout tabLayout) {
        // Titles line up by index with the pages from createPages. tabTitles builds a new list on
        // each call.
        for (int i = 0; i < tabTitles().size(); i++) {
            tabLayout.newTab();
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            TabTextView tabView = new TabTextView(context);
            tabView.setGravity(Gravity.CENTER);
            tabView.setText(tabTitles().get(i));
            tabView.setTextColor(context.getResources().getColorStateList(R.color.mpat_tab));

            tab.setCustomView(tabView);
            tabViews[i] = tabView;
        }

    }

    private ArrayList<String> tabTitles() {
        ArrayList<String> titles = new ArrayList<>();
        titles.add("最近消息");
        titles.add("患者分组");

        return titles;
    }

    private MBasePageAdapter pageAdapter;

    public void setUnreadPoint(boolean hasNewMsg) {
        tabViews[0].setPointShow(hasNewMsg);
    }

    /**
     * Passes RecentMsgPage's unread changes on to the dot of the first tab.
     */
    class UnreadCallback implements RecentMsgPage.OnUnreadListener {
        @Override
        public void onUnreadChanged(boolean hasUnread) {
            setUnreadPoint(hasUnread);
        }
    }

    @Override
    public void onClick(View v) {
        int id1 = v.getId();
        if (id1 == R.id.pat_group_send_tv) {
            ActivityNavigator.startActivity(PatOptionChatActivity.class);
        }
        if (id1 == R.id.pat_search_tv) {//患者搜索
            ActivityNavigator.startActivity(PatSearchActivity.class);
        }
    }
}
