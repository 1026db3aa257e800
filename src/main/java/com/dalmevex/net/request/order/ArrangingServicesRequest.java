/*
 * Schedules a service appointment through OrderApi.arrangingServices, sending buildParams and an
 * ArrangingServicesReq. configure creates a fresh body on each call, so setAppointmentTime has to
 * run after configure. Success is what 1048 with the response's NurseAppointment obj, and failure
 * is 1047.
 */
package com.dalmevex.net.request.order;

import com.network.base.listener.RequestListener;
import com.dalmevex.net.req.order.ArrangingServicesReq;
import com.dalmevex.net.res.index.NurseAppointment;

import modulebase.net.http.ApiCallback;
import modulebase.net.http.ApiRequest;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 安排服务
 */

public class ArrangingServicesRequest extends ApiRequest {

    private ArrangingServicesReq request;

    public ArrangingServicesRequest(RequestListener callback) {
        super(callback);
    }

    @Override
    protected void configure() {
        request = new ArrangingServicesReq();
        setRequest(request);
    }

    @Override
    protected void initCall(Retrofit service, String action) {
        OrderApi api = service.create(OrderApi.class);
        Call<MBaseResultObject<NurseAppointment>> call = api.arrangingServices(buildParams(), request);
        call.enqueue(new ApiCallback<MBaseResultObject<NurseAppointment>>(this, request) {
            @Override
            public int getSuccessWhat(int status) {
                return 1048;
            }

            @Override
            public int getFailureWhat(int status, String error) {
                return 1047;
            }

            @Override
            public Object getResponseData(Response<MBaseResultObject<NurseAppointment>> response) {
                return response.body().obj;
            }
        });
    }

    /**
     * Appends seconds to the chosen time, so "09:30" becomes "09:30:00". The caller is therefore
     * expected to pass a time that ends in minutes.
     */
    public void setAppointmentTime(String id, String appointmentTime){
        request.id = id;
        request.serverTime = appointmentTime + ":00";
    }
}
