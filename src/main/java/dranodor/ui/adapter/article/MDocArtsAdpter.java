/*
 * Binds the doctor's article list, each row showing title, author, date, a state text and a delete
 * button. The owning screen edits the list through onArtDelete, onArtUpdata and onArtAdd after its
 * own requests finish. Taps on a row open the article's detail screen. Taps on delete only forward
 * the article id to OnArtDeleteListener, so the adapter itself removes nothing until onArtDelete
 * is called.
 */
package dranodor.ui.adapter.article;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.library.baseui.utile.time.DateFormatter;
import com.list.library.adapter.recycler.AbstractRecyclerAdapter;
import com.list.library.adapter.recycler.BaseHolder;

import modulebase.utile.helper.ActivityNavigator;

import dranodor.R;
import dranodor.net.res.article.DocArticle;
import dranodor.net.res.article.DocArticleVo;
import dranodor.ui.activity.article.MDocArtDetailActivity;

/**
 * 文章列表: title, author and time with a delete button; a tap opens the article.
 */
public class MDocArtsAdpter extends AbstractRecyclerAdapter<DocArticleVo, MDocArtsAdpter.ArtHolder> {
    private Context context;
    /**
     * One flag for every row: true shows "草稿" in place of the read count. The setter does not
     * notify, so rows already bound keep their old text until they are bound again.
     */
    private boolean isDraft;
    private OnArtDeleteListener onArtDeleteListener;

    public MDocArtsAdpter(Context context) {
        this.context = context;
    }

    public void setIsDraft(boolean isDraft) {
        this.isDraft = isDraft;
    }

    public void setOnArtDeleteListenr(OnArtDeleteListener onArtDeleteListener) {
        this.onArtDeleteListener = onArtDeleteListener;
    }

    /** Removes the article with this id. */
    public void onArtDelete(String id) {
        // Removes only the first row with a matching id; with no match the list is unchanged but
        // still refreshed.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).docArticle.id.equals(id)) {
                list.remove(i);
                break;
            }
        }
        notifyDataSetChanged();
    }

    /** Replaces the article with the same id. */
    public void onArtUpdata(DocArticle article) {
        // With no break, every row with that id gets the new article.
        for (DocArticleVo vo : list) {
            if (vo.docArticle.id.equals(article.id)) {
                vo.docArticle = article;
            }
        }
        notifyDataSetChanged();
    }

    /** Puts a new article first. */
    public void onArtAdd(DocArticleVo vo) {
        // Index 0 puts a newly added article at the top of the list.
        addData(0, vo);
    }

    @Override
    protected ArtHolder onCreateHolder(ViewGroup parent, int viewType) {
        return new ArtHolder(LayoutInflater.from(context).inflate(R.layout.mdoc_item_article, parent, false));
    }

    @Override
    protected void onCreateData(ArtHolder holder, int position) {
        DocArticleVo vo = list.get(position);
        holder.titleTv.setText(vo.docArticle.title);
        // A missing author object shows an empty author, and a missing createTime shows an empty
        // date.
        holder.authorTv.setText(vo.userDocVO == null ? "" : vo.userDocVO.docName);
        holder.timeTv.setText(vo.docArticle.createTime == null ? ""
                : DateFormatter.format(vo.docArticle.createTime, DateFormatter.DATE_PATTERN));
        // A published article with readCount 12 shows "阅读 12".
        holder.stateTv.setText(isDraft ? "草稿" : "阅读 " + vo.docArticle.readCount);
        // The listener records the row's position; a delete tap reaches onViewClick with that
        // position and the view's id.
        holder.deleteTv.setOnClickListener(new ViewClickListener(position));
    }

    @Override
    public void onItemViewClick(View view, int position) {
        // Only the article id is passed, so the detail screen works from the id.
        ActivityNavigator.startActivity(MDocArtDetailActivity.class, list.get(position).docArticle.id);
    }

    @Override
    public void onViewClick(View view, int position, int viewId) {
        if (viewId == R.id.art_delete_tv) {
            // The checked id is the delete button's id, the only view given a ViewClickListener
            // here.
            onArtDeleteListener.onDelete(list.get(position).docArticle.id);
        }
    }

    public interface OnArtDeleteListener {
        void onDelete(String articleId);
    }

    static class ArtHolder extends BaseHolder {
        TextView titleTv, authorTv, timeTv, stateTv, deleteTv;

        ArtHolder(View view) {
            super(view);
            titleTv = (TextView) findViewById(R.id.art_title_tv);
            authorTv = (TextView) findViewById(R.id.art_author_tv);
            timeTv = (TextView) findViewById(R.id.art_time_tv);
            stateTv = (TextView) findViewById(R.id.art_state_tv);
            deleteTv = (TextView) findViewById(R.id.art_delete_tv);
        }
    }
}
