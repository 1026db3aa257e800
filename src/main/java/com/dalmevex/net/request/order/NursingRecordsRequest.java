/*
 * Uploads a nursing record for an order through OrderApi.nursingRecords. setRecord fills the order
 * id, service summary, remark and a list of attachment ids into the body that configure created.
 * Success is what 1038 with the OrdersDetailsRes obj, and failure is 1037, the same codes
 * OrdersCancelRequest reports.
 */
package com.dalmevex.net.request.order;

import com.network.base.listener.RequestListener;
import com.dalmevex.net.req.order.NursingRecordsReq;
import com.dalmevex.net.res.order.OrdersDetailsRes;

import java.util.List;

import modulebase.net.http.ApiCallback;
import modulebase.net.http.ApiRequest;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 护理记录录入
 */

public class NursingRecordsRequest extends ApiRequest {

    private NursingRecordsReq request;

    public NursingRecordsRequest(RequestListener callback) {
        super(callback);
    }

    @Override
    protected void configure() {
        request = new NursingRecordsReq();
        setRequest(request);
    }

    @Override
    protected void initCall(Retrofit service, String action) {
        OrderApi api = service.create(OrderApi.class);
        Call<MBaseResultObject<OrdersDetailsRes>> call = api.nursingRecords(buildParams(), request);
        call.enqueue(new ApiCallback<MBaseResultObject<OrdersDetailsRes>>(this, request) {
            @Override
            public int getSuccessWhat(int status) {
                return 1038;
            }

            @Override
            public int getFailureWhat(int status, String error) {
                return 1037;
            }

            @Override
            public Object getResponseData(Response<MBaseResultObject<OrdersDetailsRes>> response) {
                return response.body().obj;
            }
        });
    }

    /**
     * Stores the attaIds list reference as given. Changes the caller makes to that list before the
     * request is sent therefore show up in the body.
     */
    public void setRecord(String id ,String recordServeSummarize ,String
            recordRemark ,List<String> attaIds){
        request.id = id;
        request.recordServeSummarize = recordServeSummarize;
        request.recordRemark = recordRemark;
        request.attaIds = attaIds;
    }

}
