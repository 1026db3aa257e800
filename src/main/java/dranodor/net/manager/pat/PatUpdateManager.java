/*
 * Saves changes to the doctor's card. configure() builds a DocReq naming the card modify service,
 * and updatePatInfo() fills in the four editable fields. initCall sends it through the generic
 * send endpoint.
 */
package dranodor.net.manager.pat;

import com.netlib.request.listener.OnRequestBackListener;

import modulebase.net.http.ApiCallback;
import modulebase.net.http.ApiRequest;
import modulebase.net.res.MBaseResultObject;

import dranodor.net.manager.DocApi;
import dranodor.net.req.DocReq;

import retrofit2.Retrofit;

/**
 * 修改名片：avatar, skill, introduction and outpatient time → 300 / 301.
 */
public class PatUpdateManager extends ApiRequest {
    private DocReq req;

    public PatUpdateManager(OnRequestBackListener listener) {
        super(listener);
    }

    @Override
    protected void configure() {
        req = new DocReq();
        req.service = "smarthos.user.doc.card.modify";
        setRequest(req);
    }

    /**
     * Each call overwrites all four fields at once, and sending is a separate step.
     */
    public void updatePatInfo(String avatar, String skill, String resume, String outpatientTime) {
        req.docAvatar = avatar;
        req.docSkill = skill;
        req.docResume = resume;
        req.outpatientTime = outpatientTime;
    }

    @Override
    protected void initCall(Retrofit retrofit, String groupCode) {
        // The callback overrides nothing, so status codes and parsing are ApiCallback's own.
        retrofit.create(DocApi.class).send(buildParams(), req)
                .enqueue(new ApiCallback<MBaseResultObject<Object>>(this, req) {
                });
    }
}
