/*
 * An article read by Jackson, plus a static helper that builds styled text from a title and an
 * author.
 */
package modulebase.data;

import android.text.Html;
import android.text.Spanned;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 聊天里发送的文章
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ArticleBean implements Serializable {
    public String articleId;
    public String title;
    public String author;

    /**
     * 标题加作者
     */
    public static Spanned getArticle(String title, String author) {
        // A null title becomes empty. The author goes on a new line in small text only when it is
        // non-empty, so getArticle("A", null) gives just A.
        String str = (title == null ? "" : title);
        if (author != null && author.length() > 0) {
            str += "<br><small>" + author + "</small>";
        }
        return Html.fromHtml(str);
    }
}
