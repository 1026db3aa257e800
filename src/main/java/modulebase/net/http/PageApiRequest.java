/*
 * Adds page tracking to ApiRequest: the page request is also stored as the base request, so
 * request() stamps and sends it. onPageLoaded records the server's MBasePage and advances the
 * request's page number while more pages remain.
 */
package modulebase.net.http;

import com.netlib.request.listener.OnRequestBackListener;

import modulebase.net.req.MBasePageReq;
import modulebase.net.req.MBaseReq;
import modulebase.net.res.MBasePage;

public abstract class PageApiRequest extends ApiRequest {
    private MBasePageReq pageRequest;
    protected MBasePage page;

    protected void setPageRequest(MBasePageReq request) {
        this.pageRequest = request;
        setRequest((MBaseReq) request);
    }

    protected void onPageLoaded(MBasePage page) {
        this.page = page;
        if (hasNextPage()) {
            // Only the page number moves here, so a request on page 2 moves to 3; the next fetch
            // still needs a call to request.
            nextPage();
        }
    }

    public boolean hasNextPage() {
        // Without a loaded page, a default of page 1 of 1 is installed, so the answer is false.
        if (page == null) {
            page = new MBasePage();
            page.pageNum = 1;
            page.pages = 1;
        }
        return page.pageNum < page.getPages();
    }

    public void resetPage() {
        // Resets only the outgoing page number; the stored page stays until the next onPageLoaded.
        pageRequest.setPage(1);
    }

    protected void nextPage() {
        int index = pageRequest.getPage() + 1;
        pageRequest.setPage(index);
    }

    public boolean isFirstPage() {
        if (page == null) {
            page = new MBasePage();
            page.pageNum = 1;
            page.pages = 1;
        }
        // Page numbers 0 and 1 both count as the first page.
        return page.pageNum == 1 || page.pageNum == 0;
    }

    public PageApiRequest(OnRequestBackListener config) {
        super(config);
    }

}
