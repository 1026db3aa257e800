/*
 * Loads the consumables list through OrderApi.consumables, filtered by the keywords set with
 * setKeywords. configure builds a fresh body each time, so the keywords have to be set after it.
 * Success is what 1046 and failure is 1047.
 */
package com.dalmevex.net.request.order;

import com.network.base.listener.RequestListener;
import com.dalmevex.net.req.order.ConsumablesReq;
import com.dalmevex.net.res.order.ConsumableRes;

import modulebase.net.http.ApiCallback;
import modulebase.net.http.ApiRequest;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 耗材列表
 */

public class ConsumablesRequest extends ApiRequest {

    private ConsumablesReq request;

    public ConsumablesRequest(RequestListener callback) {
        super(callback);
    }

    @Override
    protected void configure() {
        request = new ConsumablesReq();
        setRequest(request);
    }

    @Override
    protected void initCall(Retrofit service, String action) {
        OrderApi api = service.create(OrderApi.class);
        Call<MBaseResultObject<ConsumableRes>> call = api.consumables(buildParams(), request);
        call.enqueue(new ApiCallback<MBaseResultObject<ConsumableRes>>(this, request) {
            @Override
            public int getSuccessWhat(int status) {
                return 1046;
            }

            @Override
            public int getFailureWhat(int status, String error) {
                return 1047;
            }

            @Override
            public Object getResponseData(Response<MBaseResultObject<ConsumableRes>> response) {
                // The result data is the response's list field; obj is not read for this call.
                return response.body().list;
            }
        });
    }

    public void setKeywords(String keyWord){
        request.keywords = keyWord;
    }

}
