/*
 * Registers the consumables used on an order through OrderApi.consumableRegister. Unlike the other
 * order requests, configure here only creates an empty body and does not hand it to the base
 * class. The caller supplies a filled ConsumableRegisterReq through setRequest, which both stores
 * it and registers it. Success is what 1046 with the OrdersDetailsRes obj, and failure is 1047.
 */
package com.dalmevex.net.request.order;

import com.network.base.listener.RequestListener;
import com.dalmevex.net.req.order.ConsumableRegisterReq;
import com.dalmevex.net.res.order.OrdersDetailsRes;

import modulebase.net.http.ApiCallback;
import modulebase.net.http.ApiRequest;
import modulebase.net.req.MBaseReq;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 登记耗材
 */

public class ConsumableRegisterRequest extends ApiRequest {

    private ConsumableRegisterReq request;

    public ConsumableRegisterRequest(RequestListener callback) {
        super(callback);
    }

    @Override
    protected void configure() {
        request = new ConsumableRegisterReq();
    }

    /**
     * The cast selects the base class's setRequest(MBaseReq), so the call does not recurse into
     * this overload. Afterwards the field and the base class hold the same body.
     */
    public void setRequest(ConsumableRegisterReq request) {
        this.request = request;
        setRequest((MBaseReq) this.request);
    }

    @Override
    protected void initCall(Retrofit service, String action) {
        OrderApi api = service.create(OrderApi.class);
        Call<MBaseResultObject<OrdersDetailsRes>> call = api.consumableRegister(buildParams(), request);
        call.enqueue(new ApiCallback<MBaseResultObject<OrdersDetailsRes>>(this, request) {
            @Override
            public int getSuccessWhat(int status) {
                return 1046;
            }

            @Override
            public int getFailureWhat(int status, String error) {
                return 1047;
            }

            @Override
            public Object getResponseData(Response<MBaseResultObject<OrdersDetailsRes>> response) {
                return response.body().obj;
            }
        });
    }
}
