/*
 * Lists the doctor's articles from DocArticleListPresenter with draft set to false, page by page,
 * and turns a tapped one into a reply. onOption packs the id, title and author into an ArticleBean
 * and posts it as JSON in a ReplyEvent aimed at MDocContinuedConsultDetailsActivity. It then
 * finishes the screen. onBack treats code 2010 as a page of results and every other code as a
 * failure.
 */
package dranodor.ui.activity.article;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.library.baseui.util.number.NumberParser;
import com.list.library.adapter.list.AbstractListAdapter;
import com.list.library.listener.OnLoadingListener;
import com.list.library.view.refresh.swipe.RefreshList;
import com.tool.json.GsonUtil;

import java.util.List;

import modulebase.data.ArticleBean;
import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.event.ReplyEvent;

import dranodor.R;
import dranodor.net.manager.article.DocArticleListPresenter;
import dranodor.net.res.article.DocArticleVo;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择文章: the doctor's published articles; the one tapped goes back to the consult as a
 * ReplyEvent of the type arg0 gives (the article as JSON) and the screen closes.
 */
public class MDocArticlesOptionActivity extends MBaseNormalBar {
    private RefreshList lv;
    private TextView emptyTv;
    private OptionAdapter adapter;
    private DocArticleListPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mdoc_activity_list, true);
        setBarTvText(1, "选择文章");
        setBarColor();
        setBarBack();
        lv = (RefreshList) findViewById(R.id.lv);
        emptyTv = (TextView) findViewById(R.id.empty_tv);
        adapter = new OptionAdapter();
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onOption(adapter.getItem(position));
            }
        });
        // A refresh requests again at the current page; a load-more first moves the presenter to
        // the next page.
        lv.setOnLoadingListener(new OnLoadingListener() {
            @Override
            public void onLoading(boolean isRefresh) {
                if (!isRefresh) {
                    presenter.setNextPage();
                }
                presenter.request();
            }
        });
        // The listeners only read presenter when they fire, so creating it here, before the first
        // request, is enough.
        presenter = new DocArticleListPresenter(this);
        // Drafts are excluded, so only published articles can be chosen.
        presenter.setDraft(false);
        doRequest();
    }

    @Override
    protected void doRequest() {
        presenter.request();
    }

    private void onOption(DocArticleVo vo) {
        ArticleBean bean = new ArticleBean();
        bean.articleId = vo.docArticle.id;
        bean.title = vo.docArticle.title;
        // A missing author gives an empty string.
        bean.author = vo.userDocVO == null ? "" : vo.userDocVO.docName;
        ReplyEvent event = new ReplyEvent();
        // A missing or unparsable arg0 gives type 0, while "3" gives 3.
        event.type = NumberParser.parseInt(getStringExtra("arg0"), 0);
        event.content = GsonUtil.toJson(bean);
        event.setTargets("MDocContinuedConsultDetailsActivity");
        EventBus.getDefault().post(event);
        // The screen closes right after posting.
        finish();
    }

    @Override
    public void onBack(int what, Object obj, String msg, String extra) {
        if (what == 2010) {
            List<DocArticleVo> list = (List<DocArticleVo>) obj;
            // The first page replaces the list; later pages append to it.
            if (presenter.isFirstPage()) {
                adapter.setData(list);
            } else {
                adapter.addData(list);
            }
            // Load-more stays on only while the presenter reports another page.
            lv.setLoadMore(presenter.hasNextPage());
            // Emptiness is judged on the merged list, not on this page alone.
            emptyTv.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
            loadingSucceed(false, false);
        } else {
            loadingFailed();
        }
        // Runs on success and failure alike.
        lv.onRenovationComplete();
        super.onBack(what, obj, msg, extra);
    }

    /**
     * Reuses the article item layout; the delete view is hidden once at inflation, and recycled
     * views keep it hidden.
     */
    static class OptionAdapter extends AbstractListAdapter<DocArticleVo> {
        @Override
        protected View getItemView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mdoc_item_article, parent, false);
                convertView.findViewById(R.id.art_delete_tv).setVisibility(View.GONE);
            }
            DocArticleVo vo = list.get(position);
            ((TextView) convertView.findViewById(R.id.art_title_tv)).setText(vo.docArticle.title);
            ((TextView) convertView.findViewById(R.id.art_author_tv)).setText(vo.userDocVO == null ? "" : vo.userDocVO.docName);
            return convertView;
        }
    }
}
