/*
 * Fetches one consultation's details. configure creates the request object and registers it with
 * setRequest, setConsultId fills it in, and initCall posts it through ConsultApi and returns the
 * obj field of the response. The setter writes into the object that configure made, so configure
 * has to run before setConsultId.
 */
package mivolia.net.consult;

import com.netlib.request.listener.OnRequestBackListener;

import mivolia.net.req.consult.ConsultDetailsReq;
import mivolia.ui.bean.consult.ConsultsRes;

import modulebase.net.http.ApiCallback;
import modulebase.net.http.ApiRequest;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Response;
import retrofit2.Retrofit;

public class ConsultDetailsTask extends ApiRequest {
    /**
     * Created in configure and shared by setConsultId and initCall, which sends this same instance
     * as the body.
     */
    private ConsultDetailsReq consultDetailsReq;

    public ConsultDetailsTask(OnRequestBackListener listener) {
        super(listener);
    }

    @Override
    protected void initCall(Retrofit retrofit, String methodCode) {
        // buildParams supplies the header map, and the request is also handed to ApiCallback along
        // with this task.
        retrofit.create(ConsultApi.class).getConsultDetails(buildParams(), consultDetailsReq)
                .enqueue(new ApiCallback<MBaseResultObject<ConsultsRes>>(this, consultDetailsReq) {
                    @Override
                    public int getStatus(int errno) {
                        // Returns 500 whatever errno arrives and does not call the base
                        // implementation.
                        return 500;
                    }

                    @Override
                    public int getErrorStatus(int errno, String errstr) {
                        // Every error likewise yields 501, whatever errno and errstr hold.
                        return 501;
                    }

                    @Override
                    public Object parseData(Response<MBaseResultObject<ConsultsRes>> response) {
                        MBaseResultObject<ConsultsRes> result = response.body();
                        return result.obj;
                    }
                });
    }

    @Override
    protected void configure() {
        consultDetailsReq = new ConsultDetailsReq();
        setRequest(consultDetailsReq);

    }

    public void setConsultId(String consultId) {
        consultDetailsReq.consultId = consultId;
        // The service name is set together with the id, so this file tags the request only once
        // this setter has run.
        consultDetailsReq.service = "smarthos.consult.details";
    }
}
