/*
 * List item model pairing a DocArticle with an int type tag.
 */
package dranodor.ui.info;

import modulebase.ui.info.BaseInfo;
import dranodor.net.res.article.DocArticle;

public class ArticleInfo extends BaseInfo {
    public int type;
    public DocArticle article;
}
