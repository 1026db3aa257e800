/*
 * Stores one page entry: a row id, a title, a url, a page number and a page count, with no logic
 * of its own.
 */
package modulebase.db.bean;

public class PageInfo {
    /**
     * Only pageId is private. title, url, pageNo and pageCount are public, and url, pageNo and
     * pageCount have no setters, so they are written through the fields or the five-argument
     * constructor.
     */
    private Long pageId;
    public String title;
    public String url;
    public int pageNo;
    public int pageCount;

    public String getTitle() {
        return title;
    }

    public void setPageId(Long pageId) {
        this.pageId = pageId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public PageInfo() {

    }

    public PageInfo(Long pageId, String title, String url, int pageNo,
            int pageCount) {
        this.pageId = pageId;
        this.title = title;
        this.url = url;
        this.pageNo = pageNo;
        this.pageCount = pageCount;
    }

    public String getUrl() {
        return url;
    }

    public int getPageNo() {
        return pageNo;
    }

    public int getPageCount() {
        return pageCount;
    }


    public Long getPageId() {
        return pageId;
    }

    

}
