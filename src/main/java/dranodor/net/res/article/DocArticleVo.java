/*
 * Pairs an article with its author; screens read docArticle and show empty text when userDocVO is
 * null.
 */
package dranodor.net.res.article;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

import dranodor.net.res.doc.SysDoc;

/**
 * 文章和它的作者
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DocArticleVo implements Serializable {
    public DocArticle docArticle;
    public SysDoc userDocVO;
}
