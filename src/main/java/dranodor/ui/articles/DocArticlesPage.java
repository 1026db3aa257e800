/*
 * Shows a doctor's article list, either published articles or drafts depending on the constructor
 * flag, inside a swipe-refresh RecyclerView. The list presenter fetches pages and delivers them to
 * onBack, which either replaces or appends the adapter data. The delete flow runs from the
 * adapter's delete callback to a confirmation dialog, then to the delete presenter, whose result
 * also arrives in onBack. Article change events from elsewhere are routed through onArticleEvent
 * to patch the adapter in place without a refetch.
 */
package dranodor.ui.articles;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.list.library.listener.OnLoadingListener;

import java.util.ArrayList;
import java.util.List;

import modulebase.net.res.user.Doc;
import modulebase.ui.pages.MBaseViewPage;
import modulebase.ui.view.dialog.HintDialog;

import dranodor.R;
import dranodor.net.manager.article.DocArticleDeletePresenter;
import dranodor.net.manager.article.DocArticleListPresenter;
import dranodor.net.res.article.DocArticle;
import dranodor.net.res.article.DocArticleVo;
import dranodor.net.res.doc.SysDoc;
import dranodor.ui.activity.article.MDocArticlesActivity;
import dranodor.ui.adapter.article.MDocArtsAdpter;
import dranodor.ui.info.ArticleInfo;

/**
 * 文章列表
 */
public class DocArticlesPage extends MBaseViewPage {
    /**
     * Chooses which event codes are handled, which list the presenter and adapter load, and
     * whether the draft tab count is refreshed.
     */
    private boolean draft;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private TextView emptyView;
    private MDocArtsAdpter adapter;
    private DocArticleListPresenter listPresenter;
    private DocArticleDeletePresenter deletePresenter;
    private HintDialog confirmDialog;
    /**
     * Holds the id picked for deletion until the dialog is confirmed; each showDeleteDialog call
     * overwrites it.
     */
    private String articleId;

    public DocArticlesPage(Context context, boolean draft) {
        super(context, true);
        this.draft = draft;
    }

    /**
     * 文章被发生变化后的回调
     */
    public void onArticleEvent(ArticleInfo articleInfo) {
        // Draft and published pages react to different event type codes, so each page handles only
        // the codes of its own kind.
        if (draft) {
            onDraftEvent(articleInfo);
        } else {
            onPublishedEvent(articleInfo);
        }
        // Recomputed after every event, including type codes neither handler acts on, so the empty
        // hint follows the adapter's current child count.
        emptyView.setVisibility(adapter.getChildCount() == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * 已发布文章变化
     */
    private void onPublishedEvent(ArticleInfo articleInfo) {
        DocArticle docArticle = articleInfo.article;
        // Codes 2 and 8 remove the article by id, 4, 5 and 9 update it, and 6 and 7 add it; any
        // other code changes nothing.
        switch (articleInfo.type) {
            case 2:
            case 8:
                adapter.onArtDelete(docArticle.id);
                break;
            case 4:
            case 5:
            case 9:
                adapter.onArtUpdata(docArticle);
                break;
            case 6:
            case 7:
                // The event carries only the article, so the author fields shown by the list are
                // filled from the logged-in user's doc avatar and name.
                Doc doc = application.getUserDoc();
                SysDoc userDocVO = new SysDoc();
                userDocVO.docAvatar = doc.docAvatar;
                userDocVO.docName = doc.docName;
                DocArticleVo docArticleVo = new DocArticleVo();
                docArticleVo.docArticle = docArticle;
                docArticleVo.userDocVO = userDocVO;
                adapter.onArtAdd(docArticleVo);
                break;
        }
    }

    /**
     * 草稿变化
     */
    private void onDraftEvent(ArticleInfo articleInfo) {
        DocArticle docArticle = articleInfo.article;
        // Code 7 removes, 8 and 11 add and 10 updates a draft; each handled case then relabels the
        // draft tab with the new count.
        switch (articleInfo.type) {
            case 7:
                adapter.onArtDelete(docArticle.id);
                ((MDocArticlesActivity) context).setTabText(1,"草稿箱("+ adapter.getChildCount()+")");
                break;
            case 8:
            case 11:
                Doc doc = application.getUserDoc();
                SysDoc userDocVO = new SysDoc();
                userDocVO.docAvatar = doc.docAvatar;
                userDocVO.docName = doc.docName;
                DocArticleVo docArticleVo = new DocArticleVo();
                docArticleVo.docArticle = docArticle;
                docArticleVo.userDocVO = userDocVO;
                adapter.onArtAdd(docArticleVo);
                ((MDocArticlesActivity) context).setTabText(1,"草稿箱("+ adapter.getChildCount()+")");
                break;
            case 10:
                adapter.onArtUpdata(docArticle);
                ((MDocArticlesActivity) context).setTabText(1,"草稿箱("+ adapter.getChildCount()+")");
                break;
        }
    }

    @Override
    protected void onViewCreated() {
        setContentView(R.layout.mbase_view_rc_swipe);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.view_sl);
        recyclerView = (RecyclerView) findViewById(R.id.view_rv);
        emptyView = (TextView) findViewById(R.id.empty_tv);

        // The adapter is told the draft mode and given the delete and loading listeners before it
        // is attached, so its callbacks reach this page.
        adapter = new MDocArtsAdpter(context);
        adapter.setIsDraft(draft);
        adapter.setOnArtDeleteListenr(new DeleteListener());
        adapter.setRecyclerView(recyclerView);
        adapter.setOpenRefresh(refreshLayout);
        adapter.setRecyclerViewType(context, 1);
        recyclerView.setAdapter(adapter);
        setLayoutRefresh(refreshLayout);
        adapter.setOnLoadingListener(new LoadListener());
        adapter.setOnItemClickListener(true);
        setLayoutRefresh(refreshLayout);
        deletePresenter = new DocArticleDeletePresenter(this);
        listPresenter = new DocArticleListPresenter(this);
        listPresenter.setDraft(draft);
        // Loads the first page as soon as the views exist.
        doRequest();
    }

    class LoadListener implements OnLoadingListener {
        @Override
        public void onLoading(boolean upOrDown) {
            // A false value advances the presenter's page before requesting; a true value requests
            // again without advancing.
            if (!upOrDown) {
                listPresenter.setNextPage();
            }
            listPresenter.request();
        }
    }

    @Override
    public void doRequest() {
        listPresenter.request();
    }

    class DeleteListener implements MDocArtsAdpter.OnArtDeleteListener {
        @Override
        public void onDelete(String articleId) {
            showDeleteDialog(articleId);
        }
    }

    public void showDeleteDialog(String articleId) {
        this.articleId = articleId;
        // The dialog is built once and reused, so its message and buttons are set only on first
        // creation.
        if (confirmDialog == null) {
            confirmDialog = new HintDialog(context);
            confirmDialog.setMsgGravity(Gravity.CENTER);
            confirmDialog.setOnDialogBackListener(this);
            confirmDialog.setBtnTextColor(-13421773, -65279);
            confirmDialog.setMsg("删除文章", "文章删除后将无法找回"); confirmDialog.setButtons("取消", "删除");
        }
        confirmDialog.show();
    }

    @Override
    public void onDialogBack(int what, int cmd, String... args) {
        // Only cmd 2 starts a deletion; any other value leaves the list unchanged.
        if (cmd == 2) {
            deletePresenter.startDelete(articleId);
            // The progress dialog opened here is closed by dialogDismiss in onBack once the delete
            // result arrives.
            dialogShow();
            deletePresenter.delete(articleId);
        }
    }

    @Override
    public void onBack(int what, Object object, String message, String id) {
        switch (what) {
            case 2010:
                // A null result becomes an empty list so setData or addData always gets a list and
                // the empty hint can show.
                List<DocArticleVo> datas = (List<DocArticleVo>) object;
                if (datas == null) datas = new ArrayList<>();
                // The first page replaces the data and later pages append; for example, 10 items
                // followed by a next page of 10 give 20 children.
                if (listPresenter.isFirstPage()) {
                    adapter.setData(datas);
                } else {
                    adapter.addData(datas);
                }
                if (draft)
                    ((MDocArticlesActivity) context).setTabText(1, "草稿箱(" + adapter.getChildCount() + ")");
                // Load-more is enabled only while the presenter reports another page.
                adapter.setLoadMore(listPresenter.hasNextPage());
                emptyView.setVisibility(adapter.getChildCount() == 0 ? View.VISIBLE : View.GONE);
                loadingSucceed(false, false);
                break;
            case 2011:
                loadingFailed();
                break;
            case 601:
                // Removes the deleted article by the id returned with the result, then updates the
                // draft count when on the draft page.
                adapter.onArtDelete(id);
                if (draft)
                    ((MDocArticlesActivity) context).setTabText(1, "草稿箱(" + adapter.getChildCount() + ")");
                id = "";
                break;
        }
        // Runs for every result code, so any progress dialog and refresh animation end before the
        // base class handles the result.
        dialogDismiss();
        adapter.onRenovationComplete();
        super.onBack(what, object, message, id);
    }
}
