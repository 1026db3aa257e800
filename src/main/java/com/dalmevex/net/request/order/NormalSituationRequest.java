/*
 * Submits the normal-situation entry for an order through OrderApi.normalSituation, using the
 * order id from setId. configure creates a new body each time, so setId belongs after it. Success
 * is what 1044 and failure is 1045.
 */
package com.dalmevex.net.request.order;

import com.network.base.listener.RequestListener;
import com.dalmevex.net.req.order.NormalSituationReq;
import com.dalmevex.net.res.order.OrdersDetailsRes;

import modulebase.net.http.ApiCallback;
import modulebase.net.http.ApiRequest;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 输入正常情况
 */

public class NormalSituationRequest extends ApiRequest {

    private NormalSituationReq request;

    public NormalSituationRequest(RequestListener callback) {
        super(callback);
    }

    @Override
    protected void configure() {
        request = new NormalSituationReq();
        setRequest(request);
    }

    @Override
    protected void initCall(Retrofit service, String action) {
        OrderApi api = service.create(OrderApi.class);
        Call<MBaseResultObject<OrdersDetailsRes>> call = api.normalSituation(buildParams(), request);
        call.enqueue(new ApiCallback<MBaseResultObject<OrdersDetailsRes>>(this, request) {
            @Override
            public int getSuccessWhat(int status) {
                return 1044;
            }

            @Override
            public int getFailureWhat(int status, String error) {
                return 1045;
            }

            @Override
            public Object getResponseData(Response<MBaseResultObject<OrdersDetailsRes>> response) {
                // The listener gets the whole response body, even though the type parameter names
                // OrdersDetailsRes, so callers must read obj themselves.
                return response.body();
            }
        });
    }

    public void setId(String id) {
        request.id = id;
    }
}
