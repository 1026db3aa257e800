/*
 * Cancels an order through OrderApi.ordersCancel, sending buildParams and an OrdersCancelReq whose
 * id is set by setId after configure. The result is the Boolean obj of the response. It is
 * reported as what 1038 on success and 1037 on failure. NursingRecordsRequest uses the same codes,
 * so a listener cannot tell the two apart by what alone.
 */
package com.dalmevex.net.request.order;

import com.network.base.listener.RequestListener;
import com.dalmevex.net.req.order.OrdersCancelReq;

import modulebase.net.http.ApiCallback;
import modulebase.net.http.ApiRequest;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 取消订单
 */

public class OrdersCancelRequest extends ApiRequest {

    private OrdersCancelReq request;

    public OrdersCancelRequest(RequestListener callback) {
        super(callback);
    }

    @Override
    protected void configure() {
        request = new OrdersCancelReq();
        setRequest(request);
    }

    @Override
    protected void initCall(Retrofit service, String action) {
        OrderApi api = service.create(OrderApi.class);
        Call<MBaseResultObject<Boolean>> call = api.ordersCancel(buildParams(), request);
        call.enqueue(new ApiCallback<MBaseResultObject<Boolean>>(this, request) {
            @Override
            public int getSuccessWhat(int status) {
                return 1038;
            }

            @Override
            public int getFailureWhat(int status, String error) {
                return 1037;
            }

            @Override
            public Object getResponseData(Response<MBaseResultObject<Boolean>> response) {
                return response.body().obj;
            }
        });
    }

    /**
     * Needs configure to have run first, because configure builds the body this method writes to.
     */
    public void setId(String id) {
        request.id = id;
    }

}
