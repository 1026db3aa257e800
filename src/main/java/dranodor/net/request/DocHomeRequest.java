/*
 * Loads the doctor's home data: configure sets the index service on a fresh DocReq, load runs
 * execute, and initCall sends the body through DocApi.index. The callback reports fixed status
 * codes whatever the server status is. parseData copies the counts and service switches from the
 * result into the new-message table, then returns the result itself.
 */
package dranodor.net.request;

import com.netlib.request.listener.OnRequestBackListener;

import modulebase.db.newmsg.NewMsgHelper;
import modulebase.net.http.ApiCallback;
import modulebase.net.http.ApiRequest;
import modulebase.net.res.MBaseResultObject;

import dranodor.net.manager.DocApi;
import dranodor.net.req.DocReq;
import dranodor.net.res.index.UserDocIndexVO;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 首页数据：score, reply rate, counts, banners and news → 1024 UserDocIndexVO / 1025; the counts and
 * service switches are written to the new-message table.
 */
public class DocHomeRequest extends ApiRequest {
    private DocReq req;

    public DocHomeRequest(OnRequestBackListener listener) {
        super(listener);
    }

    @Override
    protected void configure() {
        req = new DocReq();
        req.service = "smarthos.user.doc.index";
        setRequest(req);
    }

    public void load() {
        execute();
    }

    @Override
    protected void initCall(Retrofit retrofit, String groupCode) {
        retrofit.create(DocApi.class).index(buildParams(), req)
                .enqueue(new ApiCallback<MBaseResultObject<UserDocIndexVO>>(this, req) {
                    @Override
                    public int getStatus(int status) {
                        // Every success maps to 1024, whatever status the base passes in.
                        return 1024;
                    }

                    @Override
                    public int getErrorStatus(int status, String code) {
                        // Every failure maps to 1025, whatever its status or code.
                        return 1025;
                    }

                    @Override
                    public Object parseData(Response<MBaseResultObject<UserDocIndexVO>> response) {
                        UserDocIndexVO res = response.body().obj;
                        // The counts and the service switches go to the new-message table, which
                        // tells the home page.
                        if (res != null) {
                            // Counts are turned into text by concatenation, so 3 becomes "3",
                            // while the four status fields pass through unchanged; a null result
                            // skips the write.
                            NewMsgHelper.insertNewMsg("" + res.countPicConsultUnread, "" + res.noReadOutpatientMessage,
                                    "" + res.countMessage, "" + res.countVideoConsultUnread,
                                    "" + res.countWaitServe, "" + res.countContinuationConsultUnread, "" +
                                            res.noHandleRecipeCount, res.picConsultStatus, res.videoConsultStatus,
                                    res.appointmentOutpatientStatus, res.continuationConsultStatus,
                                    res.speedConsultationUnread + "", res.reportConsultationUnread + "", 0);
                        }
                        // Returned as is after the table write, including when it is null.
                        return res;
                    }
                });
    }
}
