/*
 * Lists prescriptions under review in three PreCheckPage instances built with 0, 1 and 2 (pending,
 * approved, refused), with the pending count shown in the first tab. onCreate starts
 * NoAuditCountTask, and the pages and tabs are built only when its result arrives in onBack with
 * code 3, so adapter stays null until then. EventBus events posted from other screens change
 * checkAwait, update the first title and tell the affected pages to reload through onData.
 * Selecting a page, or returning to the screen, calls onOption on the visible page.
 */
package mivolia.ui.activity.prescribe.me;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.library.baseui.view.page.ViewPagerNotSlide;

import java.util.ArrayList;

import mivolia.R;
import mivolia.net.pre.NoAuditCountTask;
import mivolia.ui.event.IndexEvent;
import mivolia.ui.event.IndexTextEvent;
import mivolia.ui.prescribe.PreCheckPage;
import mivolia.ui.view.tab.TabPres;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.adapter.MBasePageAdapter;
import modulebase.ui.pages.MBaseViewPage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * describe:我的处方审核页面（待审核和审核通过）
 */

public class MePreCheckActivity extends MBaseNormalBar{
    private TabPres indicator;
    private ViewPager viewPager; //模块标签视图页
    private MBasePageAdapter adapter;
    private NoAuditCountTask manager;
    /**
     * Number of prescriptions awaiting review; for example, 4 produces the first tab title
     * "待审核(4)", while 0 or less keeps the plain label.
     */
    private int checkAwait;

    private ArrayList<MBaseViewPage> getViews() {
        ArrayList<MBaseViewPage> listPage = new ArrayList<>();
        listPage.add(new PreCheckPage(this,0));//待审核
        listPage.add(new PreCheckPage(this,1));//审核通过
        listPage.add(new PreCheckPage(this,2));//审核拒绝
        return listPage;
    }

    private void initViews() {
        indicator = (TabPres) findViewById(mpat.R.id.view_pager_indicator);
        viewPager = (ViewPagerNotSlide) findViewById(mpat.R.id.view_pager);
        adapter = new MBasePageAdapter(getViews());
        viewPager.setAdapter(adapter);
        indicator.setupWithViewPager(viewPager);
        // Each page selection passes the page's index to its onOption so the page that becomes
        // visible can refresh.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                adapter.pagers.get(position).onOption(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        String[] titles = new String[]{"待审核","审核通过","审核拒绝"};
        // Only the first title carries the count.
        if (checkAwait > 0) {
            titles[0] = "待审核(" + checkAwait + ")";
        }
        indicator.setTabTxt(titles);
        indicator.setTextTab();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.mivolia_activity_my_pres_check,true);
        setBarBack();
        setBarTvText(1,"处方审核");
        setBarColor();
        manager = new NoAuditCountTask(this);
        doRequest();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void doRequest() {
        manager.execute();
    }

    @Override
    public void onBack(int requestCode, Object action, String error, String payload) {
        // Code 3 carries the pending count, and a null Integer counts as 0. Views are built here,
        // after the count is known, so the first title can include it. Any other code marks
        // loading as failed.
        switch (requestCode) {
            case 3:
                Integer count = (Integer) action;
                checkAwait = count == null ? 0 : count;
                initViews();
                loadingSucceed(false, false);
                break;
            default:
                loadingFailed();
                break;
        }
        super.onBack(requestCode,action,error,payload);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // There are no pages until the count request has returned, so there is nothing to refresh
        // yet.
        if (adapter==null){
            return;
        }
        // Refreshes whichever page is currently shown each time the screen resumes.
        int posi=viewPager.getCurrentItem();
        adapter.pagers.get(posi).onOption(posi);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(IndexEvent event) {
        if (!event.isTarget(this)) {
            return;
        }
        // Type 1 adds one pending item. The count rises even while adapter is null, but the title
        // and page 0 are only touched once the pages exist.
        if (event.type == 1) {
            checkAwait++;
            if (adapter == null) {
                return;
            }
            String title = checkAwait > 0 ? "待审核("+checkAwait+")" : "待审核";
            indicator.setCount(0,title );
            adapter.pagers.get(0).onData("0");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(IndexTextEvent event) {
        if (!event.isTarget(this)) {
            return;
        }
        // Each type lowers the pending count and rebuilds the first title (count 1 becomes 0,
        // giving the plain label). Type 3 reloads pages 0 and 1 (pending and approved); type 2
        // reloads pages 0 and 2 (pending and refused).
        switch (event.type) {
            case 3:
                checkAwait--;
                String title = checkAwait > 0 ? "待审核("+checkAwait+")" : "待审核";
                indicator.setCount(0,title );
                adapter.pagers.get(0).onData("1");
                adapter.pagers.get(1).onData("1");
                break;
            case 2:
                checkAwait--;
                String title3 = checkAwait > 0 ? "待审核("+checkAwait+")" : "待审核";
                indicator.setCount(0,title3 );
                adapter.pagers.get(0).onData("2");
                adapter.pagers.get(2).onData("2");
                break;
            default:
                break;
        }
    }
}
