/*
 * Shows a paged, pull-to-refresh list of consultations loaded through loadVideo, with the status
 * codes chosen by pageType. onViewCreated builds the list, creates a ConsultList that calls back
 * into this page, sets the query and sends the first request. onBack replaces the rows on the
 * first page and appends them on later pages. A pull-to-refresh also posts an event addressed to a
 * named activity.
 */
package brirolin.ui.pager;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import com.list.library.listener.OnLoadingListener;

import java.util.List;

import brirolin.R;
import brirolin.net.consult.ConsultList;
import brirolin.ui.adapter.MDocVideoConsultAdapter;

import modulebase.ui.event.ActivityEvent;
import modulebase.ui.pages.MBaseViewPage;

import org.greenrobot.eventbus.EventBus;

/**
 * Description: 远程会诊
 */

public class MDocVideoConsultPager extends MBaseViewPage implements SwipeRefreshLayout.OnRefreshListener {

  private int pageType;

  private SwipeRefreshLayout mSwipeRefresh;
  private RecyclerView mRv;
  private MDocVideoConsultAdapter consultAdapter;
  private ConsultList consultsManager;

  public MDocVideoConsultPager(Context context, int pageType) {
    super(context, true);
    this.pageType = pageType;
  }

  //二级刷新
  public void doRequestRest() {
    // This method is public, so a caller may reach it before onViewCreated; such calls do nothing.
    if(consultsManager==null){
      return;
    }
    consultsManager.resetPage();
    doRequest();
  }

  @Override
  public void doRequest() {
    consultsManager.execute();
  }

  @Override
  protected void onViewCreated() {
    setContentView(R.layout.page_consult);

    mSwipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
    mRv = (RecyclerView) findViewById(R.id.rv);
    mRv.setLayoutManager(new LinearLayoutManager(context));

    consultAdapter = new MDocVideoConsultAdapter(context, pageType);
    mRv.setAdapter(consultAdapter);
    consultAdapter.setRecyclerView(mRv);
    consultAdapter.setOnItemClickListener(true);
    consultAdapter.setOpenRefresh();
    consultAdapter.setOnLoadingListener(new LoadingListener());

    mSwipeRefresh.setColorSchemeColors(context.getResources().getColor(R.color.mbaseHomophony1));
    mSwipeRefresh.setOnRefreshListener(this);

    consultsManager=new ConsultList(this);
    // Cases 0 and 1 pass one status code each. Case 2 calls loadVideo three times, with -1, 4 and
    // 6. Any other pageType sets no query.
    switch (pageType){
      case 0:
        consultsManager.loadVideo(new String[]{"2"});
        break;
      case 1:
        consultsManager.loadVideo(new String[]{"3"});
        break;
      case 2:
        consultsManager.loadVideo(new String[]{"-1"});
        consultsManager.loadVideo(new String[]{"4"});
        consultsManager.loadVideo(new String[]{"6"});
        break;
    }
    doRequest();
  }
  
  class LoadingListener implements OnLoadingListener {
    @Override
    public void onLoading(boolean refresh) {
      // true resets the page so the reply replaces the rows; false fetches the next page, which is
      // appended.
      if (refresh) {
        consultsManager.resetPage();
      }
      doRequest();
    }
  }

  @Override
  public void onRefresh() {
    doRequestRest();
    // Besides reloading, this posts a type-3 ActivityEvent whose target is the name
    // MDocConsultVideoPagerActivity.
    ActivityEvent activityEvent=new ActivityEvent();
    activityEvent.setTargets(new String[]{"MDocConsultVideoPagerActivity"});
    activityEvent.type= 3;
    EventBus.getDefault().post(activityEvent);
  }

  @Override
  public void onBack(int what, Object data, String msg, String error) {
    if (mSwipeRefresh.isRefreshing()) {
      mSwipeRefresh.setRefreshing(false);
    }
    switch (what) {
      case 500:
        List consults = (List) data;
        // After resetPage this is true, so the reply replaces the rows; later pages are appended.
        if (consultsManager.isFirstPage()) {
          consultAdapter.setData(consults);
        } else {
          consultAdapter.addData(consults);
        }
        consultAdapter.setLoadMore(consultsManager.hasNextPage());
        // The empty state is judged on all rows after merging.
        loadingSucceed(consultAdapter.getChildCount() == 0, "您暂时没有相关咨询", true);
        break;
      case 501:
        loadingFailed();
        break;
    }
    // Ends the adapter's refresh or load state for both result codes.
    consultAdapter.onRenovationComplete();
    super.onBack(what, data, msg, error);
  }
}
