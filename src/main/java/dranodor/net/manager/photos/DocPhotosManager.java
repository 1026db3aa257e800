/*
 * Sends one album change at a time: adding uploaded photo urls, editing one photo's description,
 * or deleting several photos. Each setter rebuilds the request through change(), which also
 * remembers the success code for that operation, and initCall then posts it through send.
 */
package dranodor.net.manager.photos;

import com.netlib.request.listener.OnRequestBackListener;

import java.util.List;

import modulebase.net.http.ApiCallback;
import modulebase.net.http.ApiRequest;
import modulebase.net.res.MBaseResultObject;

import dranodor.net.manager.DocApi;
import dranodor.net.req.DocReq;

import retrofit2.Retrofit;

/**
 * 相册的修改：add uploaded photos (700), change a description (701), delete photos (702); 703 any
 * failure.
 */
public class DocPhotosManager extends ApiRequest {
    private DocReq req;
    private int succeed;

    public DocPhotosManager(OnRequestBackListener listener) {
        super(listener);
    }

    /**
     * Left empty because every setter builds its own request in change().
     */
    @Override
    protected void configure() {
    }

    private void change(String service, int succeed) {
        // A fresh DocReq each time, so fields from an earlier operation, such as urls before a
        // delete, are not sent again.
        req = new DocReq();
        req.service = service;
        setRequest(req);
        this.succeed = succeed;
    }

    public void setAdd(List<String> urls) {
        change("smarthos.user.doc.album.add", 700);
        req.urls = urls;
    }

    public void setUpdate(String id, String description) {
        change("smarthos.user.doc.album.modify", 701);
        req.id = id;
        req.description = description;
    }

    public void setDelete(List<String> ids) {
        change("smarthos.user.doc.album.delete", 702);
        req.ids = ids;
    }

    @Override
    protected void initCall(Retrofit retrofit, String groupCode) {
        // Copied into a final local so the callback reports the code of the operation actually
        // sent, even if another setter changes succeed before the reply arrives.
        final int status = succeed;
        retrofit.create(DocApi.class).send(buildParams(), req)
                .enqueue(new ApiCallback<MBaseResultObject<Object>>(this, req) {
                    @Override
                    public int getStatus(int code) {
                        return status;
                    }

                    @Override
                    public int getErrorStatus(int code, String msg) {
                        return 703;
                    }
                });
    }
}
