/*
 * Submits a consultation record, combining the consultation fields with physical examination
 * notes, and returns the server's RecordConRes. configure creates the request, and the two setters
 * fill separate groups of its fields. initCall then posts it through RecordApi using ApiCallback's
 * default status mapping.
 */
package mivolia.net.record;

import com.netlib.request.listener.OnRequestBackListener;

import mivolia.net.req.record.RecordConReq;
import mivolia.net.res.record.RecordConRes;

import modulebase.net.http.ApiCallback;
import modulebase.net.http.ApiRequest;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Response;
import retrofit2.Retrofit;

public class RecordSubmitTask extends ApiRequest {

    /**
     * Created by configure; both setters dereference it, so they fail with a NullPointerException
     * if called earlier.
     */
    private RecordConReq request;

    public RecordSubmitTask(OnRequestBackListener callBack) {
        super(callBack);
    }


    public void setPhysicalCheckInfo(String physicalCheck, String mattersNeedAttention) {
        // Only touches the examination and precautions fields, so it can be called before or after
        // setConsultationInfo without overwriting them.
        request.physicalCheck = physicalCheck;
        request.mattersNeedAttention = mattersNeedAttention;

    }
    public void setConsultationInfo( String id, String diagnosisCode,
                                     String diagnosisName, String diseaseDescription,
                                     String allergyHistory, String nowHistory, String pastHistory) {
        // id identifies the record being written; the rest are diagnosis and history text sent
        // unchanged.
        request.id = id;
        request.diagnosisCode = diagnosisCode;
        request.diagnosisName = diagnosisName;
        request.diseaseDescription = diseaseDescription;
        request.allergyHistory = allergyHistory;
        request.nowHistory = nowHistory;
        request.pastHistory = pastHistory;
    }






    @Override
    protected void initCall(Retrofit retrofit, String baseUrl) {
        retrofit.create(RecordApi.class)
                .postRecord(buildParams(), request)
                .enqueue(new ApiCallback<MBaseResultObject<RecordConRes>>(this,request) {
                    @Override
                    public Object parseData(Response<MBaseResultObject<RecordConRes>> response) {
                        return response.body().obj;
                    }


                });
    }

    @Override
    protected void configure() {
        request = new RecordConReq();
        setRequest(request);
    }

}
