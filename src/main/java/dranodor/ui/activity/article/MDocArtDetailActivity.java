/*
 * Shows one article. onCreate binds four text views, gives the manager the id from the arg0 extra
 * and requests the article. onBack fills the title, author, date and content on code 300 and shows
 * the failed state on any other code.
 */
package dranodor.ui.activity.article;

import android.os.Bundle;
import android.widget.TextView;

import com.library.baseui.utile.time.DateFormatter;

import modulebase.ui.action.MBaseNormalBar;

import dranodor.R;
import dranodor.net.manager.article.DocArticleDetailManager;
import dranodor.net.res.article.DocArticleVo;

/**
 * 文章详情: the article arg0 names, with its author and time.
 */
public class MDocArtDetailActivity extends MBaseNormalBar {
    private TextView titleTv, authorTv, timeTv, contentTv;
    private DocArticleDetailManager manager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mdoc_activity_art_detail, true);
        setBarTvText(1, "文章详情");
        setBarColor();
        setBarBack();
        titleTv = (TextView) findViewById(R.id.art_title_tv);
        authorTv = (TextView) findViewById(R.id.art_author_tv);
        timeTv = (TextView) findViewById(R.id.art_time_tv);
        contentTv = (TextView) findViewById(R.id.art_content_tv);
        manager = new DocArticleDetailManager(this);
        // The id must be set before the first request, since doRequest just re-executes the
        // manager.
        manager.setArticleId(getStringExtra("arg0"));
        doRequest();
    }

    @Override
    protected void doRequest() {
        manager.execute();
    }

    @Override
    public void onBack(int what, Object obj, String msg, String extra) {
        if (what == 300) {
            DocArticleVo vo = (DocArticleVo) obj;
            titleTv.setText(vo.docArticle.title);
            // A missing author gives empty text rather than a null lookup.
            authorTv.setText(vo.userDocVO == null ? "" : vo.userDocVO.docName);
            // A missing time also gives empty text; otherwise the date is formatted with
            // DATE_PATTERN.
            timeTv.setText(vo.docArticle.createTime == null ? ""
                    : DateFormatter.format(vo.docArticle.createTime, DateFormatter.DATE_PATTERN));
            contentTv.setText(vo.docArticle.content);
            loadingSucceed(false, false);
        } else {
            loadingFailed();
        }
        // The base handler runs after both branches.
        super.onBack(what, obj, msg, extra);
    }
}
