/*
 * Shows a paged, pull-to-refresh list of consultations, with the query chosen by pageType (0 to 3)
 * and a business type given at construction. onViewCreated builds the list and a ConsultList that
 * calls back into this page. doRequestType then picks the query and sends the first request.
 * Replies come back through onBack, with code 500 for data and 501 for failure. A reload resets
 * the page counter before it runs, so onBack can use isFirstPage to replace the rows, while
 * load-more appends them. onData takes numeric event codes and either patches rows in place or
 * reloads from page one.
 */
package brirolin.ui.pager;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import com.library.baseui.util.number.NumberParser;
import com.list.library.listener.OnLoadingListener;

import java.util.ArrayList;
import java.util.List;

import brirolin.R;
import brirolin.net.consult.ConsultList;
import brirolin.ui.activity.MDocConsultPagerActivtity;
import brirolin.ui.adapter.MDocConsultAdapter;

import modulebase.db.newmsg.NewMsgHelper;
import modulebase.net.res.user.Doc;
import modulebase.ui.pages.MBaseViewPage;

/**
 * Description: 看诊 页面
 */

public class MDocConsultPager extends MBaseViewPage implements SwipeRefreshLayout.OnRefreshListener {

  /**
   * Chooses the query branch in doRequestType and is also passed to the adapter.
   */
  private int pageType;

  private SwipeRefreshLayout mSwipeRefresh;
  private RecyclerView mRv;
  private MDocConsultAdapter consultAdapter;
  private ConsultList consultsManager;

  /**
   * Applied as the business type before any query is chosen.
   */
  public int typeCont;
  public MDocConsultPager(Context context, int pageType,int type) {
    super(context, true);
    this.pageType = pageType;
    this.typeCont=type;
  }

  //二级刷新
  public void doRequestRest() {
    // consultsManager is created in onViewCreated, so this must run after it.
    consultsManager.resetPage();
    doRequest();
  }

  private void doRequestType() {
    // Set on every call, before the branch, so it applies to whichever query is chosen.
    consultsManager.setBusinessType(typeCont);
    // A pageType outside 0 to 3 chooses no query but still reaches doRequest.
    switch (pageType) {
      case 0:
          //一对一会话
        consultsManager.loadOneToOne();
        break;
      case 1:
          //平台图文
        Doc doc = application.getUserDoc();
        consultsManager.loadPlatformPic(doc.deptId);
        break;
      case 2:
          //进行中的咨询
        consultsManager.loadInProgress();
        break;
      case 3:
          //平台图文and一对一
          Doc doc2= application.getUserDoc();
          consultsManager.loadPlatformAndOneToOne(doc2.deptId);
          break;
    }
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

    consultAdapter = new MDocConsultAdapter(context, pageType);
    mRv.setAdapter(consultAdapter);
    consultAdapter.setRecyclerView(mRv);
    consultAdapter.setOnItemClickListener(true);
    consultAdapter.setOpenRefresh();
    consultAdapter.setOnLoadingListener(new LoadingListener());

    mSwipeRefresh.setColorSchemeColors(context.getResources().getColor(R.color.mbaseHomophony1));
    mSwipeRefresh.setOnRefreshListener(this);

    // Created after the views, because its replies reach onBack, which uses mSwipeRefresh and
    // consultAdapter.
    consultsManager = new ConsultList(this);

    doRequestType();
  }

  @Override
  public void onData(String... strings) {
    // strings[0] is the event code. The later entries are that code's arguments; for example, code
    // 6 reads three of them.
    int eventType = NumberParser.parseInt(strings[0]);
    // Events that arrive before onViewCreated are dropped.
    if (consultAdapter == null) {
      return;
    }
    switch (eventType) {
      case 1:
        //修改患者信息
        consultAdapter.updateIllName(strings[1], strings[2]);
        break;
      case 2:
        if (consultsManager == null) {
          return;
        }
        // Code 2 reloads only the combined page, pageType 3.
        if (pageType != 3) {
          return;
        }
        doRequestRest();
        break;
      case 3:
      case 4:
      case 7:
        doRequestRest();
        break;
      case 5:
        // doRequestRest resets the page again, so code 5 ends in the same first-page reload as
        // codes 3, 4 and 7.
        consultsManager.resetPage();
        doRequestRest();
        break;
      case 6:
        //已读
        consultAdapter.updateReadCount(strings[1], strings[2],strings[3]);
        break;
      case 8:
        //推送 咨询内容(回复)
        consultAdapter.updateReplyCountPush(strings[1], strings[2]);
        break;
      case 9:
        //删除
        consultAdapter.deleteConsult(strings[1]);
        break;
      case 10:
      case 11:
        consultAdapter.updateIsRead(strings[1]);
        break;
      case 12:
        //修改回复状态
        consultAdapter.updateConsultComplete(strings[1]);
        break;
    }
  }

  class LoadingListener implements OnLoadingListener {
    @Override
    public void onLoading(boolean refresh) {
      // true restarts from page one so the rows are replaced; false fetches the next page, which
      // onBack appends.
      if (refresh) {
        consultsManager.resetPage();
      }
      doRequest();
    }
  }

  @Override
  public void onRefresh() {
    // On the one-to-one page, the hosting activity is also asked to request; the cast needs the
    // context to be an MDocConsultPagerActivtity.
    if (pageType == 0) {
      ((MDocConsultPagerActivtity) context).doRequest();
    }
    doRequestRest();
  }

  @Override
  public void onBack(int what, Object data, String msg, String error) {
    // The spinner stops whatever the result code is.
    if (mSwipeRefresh.isRefreshing()) {
      mSwipeRefresh.setRefreshing(false);
    }
    switch (what) {
      case 500:
        List consults = (List) data;
        // Null data is treated as an empty list, so a size of 0 is recorded and the rows are
        // cleared.
        if(consults==null){
          consults=new ArrayList<>();
        }
        if (consultsManager.isFirstPage()) {
          if(pageType==0) {
            // The size is written as the new-message count only when the first page is also the
            // last. For example, 7 items with no next page stores 7.
            if(!consultsManager.hasNextPage()) {//一对一会话 最后一页
              NewMsgHelper.updateSecondCount(consults.size());//数据库新信息数处理
            }
          }
          consultAdapter.setData(consults);
        } else {
          consultAdapter.addData(consults);
        }
        consultAdapter.setLoadMore(consultsManager.hasNextPage());
        // The empty state checks the adapter's row count after merging, so an empty later page
        // keeps the rows already shown.
        loadingSucceed(consultAdapter.getChildCount() == 0, "您暂时没有相关咨询", true);
        break;
      case 501:
        loadingFailed();
        break;
    }
    // Ends the adapter's refresh or load state on both success and failure.
    consultAdapter.onRenovationComplete();
    super.onBack(what, data, msg, error);
  }
}
