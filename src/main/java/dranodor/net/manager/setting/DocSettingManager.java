/*
 * Changes the doctor's service settings one at a time. Every setter goes through change(), which
 * replaces the request with a fresh DocReq for the chosen service and remembers that change's
 * success code. initCall copies the code into a final local and posts the request through send.
 */
package dranodor.net.manager.setting;

import com.netlib.request.listener.OnRequestBackListener;

import modulebase.net.http.ApiCallback;
import modulebase.net.http.ApiRequest;
import modulebase.net.res.MBaseResultObject;

import dranodor.net.manager.DocApi;
import dranodor.net.req.DocReq;

import retrofit2.Retrofit;

/**
 * 修改业务设置. Each setter prepares one change; doRequest sends it, sendRequest(echo) sends it and
 * hands echo back as the 4th argument. Replies: 500 picture, 504 video, 507 renewal, 502 extra
 * appointments, 503 do-not-disturb, 505 reply number, 506 reply limit off; 501 any failure.
 */
public class DocSettingManager extends ApiRequest {
    private DocReq req;
    private int succeed;

    public DocSettingManager(OnRequestBackListener listener) {
        super(listener);
    }

    /**
     * Left empty because the request exists only once a setter has called change().
     */
    @Override
    protected void configure() {
    }

    private void change(String service, int succeed) {
        req = new DocReq();
        req.service = service;
        setRequest(req);
        this.succeed = succeed;
    }

    /**
     * Shared by the four service modules, which differ only in moduleId and success code. Example:
     * setVideoConsult("500", true) sends CONSULT_VIDEO with price 500 and isUsed true, and reports
     * 504.
     */
    private void setServe(String moduleId, String price, boolean open, int succeed) {
        change("smarthos.user.doc.serve.modify", succeed);
        req.moduleId = moduleId;
        req.servePrice = price;
        req.isUsed = open;
    }

    /** @param price 分; null keeps the price */
    public void setPicConsult(String price, boolean open) {
        setServe("CONSULT_PIC", price, open, 500);
    }

    public void setVideoConsult(String price, boolean open) {
        setServe("CONSULT_VIDEO", price, open, 504);
    }

    public void setPrescribeConsult(String price, boolean open) {
        setServe("CONTINUATION_CONSULT", price, open, 507);
    }

    public void setPlusOpen(boolean open) {
        // Extra appointments carry no price, so null is passed for it.
        setServe("APPOINTMENT_OUTPATIENT", null, open, 502);
    }

    public void setDisturb(boolean open, String start, String end) {
        change("smarthos.user.doc.silent.modify", 503);
        req.isUsed = open;
        req.silentStarttime = start;
        req.silentEndtime = end;
    }

    public void setReplyNumber(String number) {
        change("smarthos.user.doc.reply.number.modify", 505);
        req.replyNumber = number;
    }

    public void closeReplyLimit() {
        // Only the service name is sent, since the fresh req carries no other field.
        change("smarthos.user.doc.reply.number.close", 506);
    }

    public void doRequest() {
        execute();
    }

    public void sendRequest(String echo) {
        request(echo);
    }

    @Override
    protected void initCall(Retrofit retrofit, String echo) {
        // Captured at send time, so a later setter call cannot change the code this reply reports.
        final int status = succeed;
        retrofit.create(DocApi.class).send(buildParams(), req)
                .enqueue(new ApiCallback<MBaseResultObject<Object>>(this, req, echo) {
                    @Override
                    public int getStatus(int code) {
                        return status;
                    }

                    @Override
                    public int getErrorStatus(int code, String msg) {
                        return 501;
                    }
                });
    }
}
