/*
 * Holds one article as Jackson reads it, skipping unknown JSON fields; the detail screen shows
 * title, content and createTime.
 */
package dranodor.net.res.article;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.Date;

/**
 * 文章
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DocArticle implements Serializable {
    public String id;
    public String title;
    public String content;
    public boolean draft;
    public int readCount;
    public Date createTime;
}
