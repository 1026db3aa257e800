/*
 * Asks the server through OrderApi.needLocation whether location data is needed, sending an empty
 * NeedLocationReq built in configure. The response parser turns the Boolean answer into a
 * PageSwitchEvent for LocationPage and passes it to the default EventBus through d. It then
 * returns the Boolean as the data. Success is what 1059 and failure is 1060.
 */
package com.dalmevex.net.request.order;

import com.network.base.listener.RequestListener;
import com.dalmevex.net.req.order.NeedLocationReq;
import com.dalmevex.ui.bean.event.PageSwitchEvent;
import com.dalmevex.ui.page.location.LocationPage;

import modulebase.net.http.ApiCallback;
import modulebase.net.http.ApiRequest;
import modulebase.net.res.MBaseResultObject;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 是否需要定位
 */

public class NeedLocationRequest extends ApiRequest {

    private NeedLocationReq request;

    public NeedLocationRequest(RequestListener callback) {
        super(callback);
    }

    @Override
    protected void configure() {
        request = new NeedLocationReq();
        setRequest(request);
    }

    @Override
    protected void initCall(Retrofit service, String action) {
        OrderApi api = service.create(OrderApi.class);
        Call<MBaseResultObject<Boolean>> call = api.needLocation(buildParams(), request);
        call.enqueue(new ApiCallback<MBaseResultObject<Boolean>>(this, request) {
            @Override
            public int getSuccessWhat(int status) {
                return 1059;
            }

            @Override
            public int getFailureWhat(int status, String error) {
                return 1060;
            }

            @Override
            public Object getResponseData(Response<MBaseResultObject<Boolean>> response) {
                Boolean rep = response.body().obj;
                //通知页面是否需要上传位置信息
                PageSwitchEvent event = new PageSwitchEvent();
                // Only a non-null true gives type 1. Both false and a missing obj give type 2, so
                // a null answer is treated the same as false.
                event.type = (rep != null && rep) ? 1 : 2;
                event.page = LocationPage.class;
                EventBus.getDefault().d(event);
                return rep;
            }
        });
    }
}
