/*
 * Requests contact details for an id through OrderApi.contacts, sending buildParams and a
 * ContactsReq. configure replaces the body each time, so setId has to come after it. Success is
 * what 1050 and failure is 1051, the same codes that CollectFeesRequest uses.
 */
package com.dalmevex.net.request.order;

import com.network.base.listener.RequestListener;
import com.dalmevex.net.req.order.ContactsReq;
import com.dalmevex.net.res.order.ContactsRes;

import modulebase.net.http.ApiCallback;
import modulebase.net.http.ApiRequest;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 联系方式
 */

public class ContactsRequest extends ApiRequest {

    private ContactsReq request;

    public ContactsRequest(RequestListener callback) {
        super(callback);
    }

    @Override
    protected void configure() {
        request = new ContactsReq();
        setRequest(request);
    }

    @Override
    protected void initCall(Retrofit service, String action) {
        OrderApi api = service.create(OrderApi.class);
        Call<MBaseResultObject<ContactsRes>> call = api.contacts(buildParams(), request);
        call.enqueue(new ApiCallback<MBaseResultObject<ContactsRes>>(this, request) {
            @Override
            public int getSuccessWhat(int status) {
                return 1050;
            }

            @Override
            public int getFailureWhat(int status, String error) {
                return 1051;
            }

            @Override
            public Object getResponseData(Response<MBaseResultObject<ContactsRes>> response) {
                // Callers receive the response's list field, not obj.
                return response.body().list;
            }
        });
    }

    public void setId(String id){
        request.id = id;
    }

}
