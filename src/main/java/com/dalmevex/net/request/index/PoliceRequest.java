/*
 * Sends a one-touch alarm request through IndexApi.police, with the common parameters from
 * buildParams and a PoliceReq body. The body is created once in configure and then reused.
 * queryById sets the target id and copies the stored longitude, latitude and location from
 * PrefUtil into the body. Success is reported as what 1034 with the response's obj, and failure as
 * 1030.
 */
package com.dalmevex.net.request.index;

import com.network.base.listener.RequestListener;
import com.dalmevex.net.req.index.PoliceReq;
import com.dalmevex.net.request.IndexApi;
import com.dalmevex.net.res.index.PoliceRes;

import modulebase.net.http.ApiCallback;
import modulebase.net.http.ApiRequest;
import modulebase.net.res.MBaseResultObject;
import modulebase.utile.helper.PrefUtil;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 一键报警
 */

public class PoliceRequest extends ApiRequest {

    /**
     * Body shared by configure, the setters and initCall. The setters write straight into it, so
     * configure has to run before them.
     */
    private PoliceReq request;

    public PoliceRequest(RequestListener callback) {
        super(callback);
    }

    @Override
    protected void configure() {
        // Created only when absent, so a second configure keeps the values already set.
        if (request == null) {
            request = new PoliceReq();
        }
        setRequest(request);
    }

    @Override
    protected void initCall(Retrofit service, String action) {
        IndexApi api = service.create(IndexApi.class);
        Call<MBaseResultObject<PoliceRes>> call = api.police(buildParams(), request);
        call.enqueue(new ApiCallback<MBaseResultObject<PoliceRes>>(this, request) {
            @Override
            public int getSuccessWhat(int status) {
                return 1034;
            }

            @Override
            public int getFailureWhat(int status, String error) {
                return 1030;
            }

            @Override
            public Object getResponseData(Response<MBaseResultObject<PoliceRes>> response) {
                return response.body().obj;
            }
        });
    }


    /**
     * Reads the three location values saved in preferences at call time; they are not read again
     * when the request is sent.
     */
    public void fillLocation() {
        request.longitude = PrefUtil.get(PrefUtil.LONGITUDE);
        request.latitude = PrefUtil.get(PrefUtil.LATITUDE);
        request.location = PrefUtil.get(PrefUtil.LOCATION);
    }
    public void queryById(String str) {
        request.id = str;
        fillLocation();
    }

}
