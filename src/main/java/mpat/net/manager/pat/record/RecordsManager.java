/*
 * Loads a patient's medical records with service smarthos.pat.record.list. configure creates and
 * registers the Req, setPatId chooses the patient, and initCall posts it through MpatApi.records.
 * Every success maps to 300 and every failure to 301; the result is the list from the body.
 */
package mpat.net.manager.pat.record;

import com.netlib.request.listener.OnRequestBackListener;

import modulebase.net.http.ApiCallback;
import modulebase.net.http.ApiRequest;
import modulebase.net.req.MBaseReq;
import modulebase.net.res.MBaseResultObject;

import mpat.net.manager.MpatApi;
import mpat.net.res.record.RecordVoRes;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 患者的病历记录（含图片）：成功 300（List<RecordVoRes>），失败 301
 */
public class RecordsManager extends ApiRequest {
    private Req req;

    public RecordsManager(OnRequestBackListener listener) {
        super(listener);
    }

    @Override
    protected void configure() {
        req = new Req();
        setRequest(req);
    }

    /**
     * Requires configure to have run, since req is created there; calling this again before
     * sending replaces the patient id.
     */
    public void setPatId(String patId) {
        req.patId = patId;
    }

    @Override
    protected void initCall(Retrofit retrofit, String groupCode) {
        retrofit.create(MpatApi.class).records(buildParams(), req)
                .enqueue(new ApiCallback<MBaseResultObject<RecordVoRes>>(this, req) {
                    @Override
                    public int getStatus(int status) {
                        return 300;
                    }

                    @Override
                    public int getErrorStatus(int status, String code) {
                        return 301;
                    }

                    @Override
                    public Object parseData(Response<MBaseResultObject<RecordVoRes>> response) {
                        // Each element is a RecordVoRes, per the element type of the call.
                        return response.body().list;
                    }
                });
    }

    public static class Req extends MBaseReq {
        public String patId;//患者id

        Req() {
            service = "smarthos.pat.record.list";
        }
    }
}
