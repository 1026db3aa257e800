package modulebase.net.req;

/** A request asking for one page of a list; PageApiRequest moves the page number on. */
public class MBasePageReq extends MBaseReq {
    private int page = 1;
    private int pageSize = 10;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
