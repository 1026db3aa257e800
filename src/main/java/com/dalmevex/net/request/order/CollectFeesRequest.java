/*
 * Submits a fee collection for one order through OrderApi.collectFees, with buildParams and a
 * CollectFeesReq that carries only the id. The body is rebuilt in every configure, so setId has to
 * follow configure. Success is what 1050 with the response's string obj, and failure is 1051.
 */
package com.dalmevex.net.request.order;

import com.network.base.listener.RequestListener;
import com.dalmevex.net.req.order.CollectFeesReq;

import modulebase.net.http.ApiCallback;
import modulebase.net.http.ApiRequest;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 收取费用
 */

public class CollectFeesRequest extends ApiRequest {

    private CollectFeesReq request;

    public CollectFeesRequest(RequestListener callback) {
        super(callback);
    }

    @Override
    protected void configure() {
        request = new CollectFeesReq();
        setRequest(request);
    }

    @Override
    protected void initCall(Retrofit service, String action) {
        OrderApi api = service.create(OrderApi.class);
        Call<MBaseResultObject<String>> call = api.collectFees(buildParams(), request);
        call.enqueue(new ApiCallback<MBaseResultObject<String>>(this, request) {
            @Override
            public int getSuccessWhat(int status) {
                return 1050;
            }

            @Override
            public int getFailureWhat(int status, String error) {
                return 1051;
            }

            @Override
            public Object getResponseData(Response<MBaseResultObject<String>> response) {
                return response.body().obj;
            }
        });
    }

    /**
     * Needs configure to have run first, since configure is where the body is created.
     */
    public void setId(String id){
        request.id = id;
    }

}
