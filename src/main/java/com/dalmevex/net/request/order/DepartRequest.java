/*
 * Sends the depart action for an appointment through OrderApi.depart, with the id set by setId
 * after configure. On success it builds a PageSwitchEvent of type 1 aimed at OrdersPage, passes it
 * to the default EventBus through d and reports what 1039. Failure is reported as 1040.
 */
package com.dalmevex.net.request.order;

import com.network.base.listener.RequestListener;
import com.dalmevex.net.req.order.DepartReq;
import com.dalmevex.net.res.index.NurseAppointment;
import com.dalmevex.ui.bean.event.PageSwitchEvent;
import com.dalmevex.ui.page.OrdersPage;

import modulebase.net.http.ApiCallback;
import modulebase.net.http.ApiRequest;
import modulebase.net.res.MBaseResultObject;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 出发请求
 */

public class DepartRequest extends ApiRequest {

    private DepartReq request;

    public DepartRequest(RequestListener callback) {
        super(callback);
    }

    @Override
    protected void configure() {
        request = new DepartReq();
        setRequest(request);
    }

    @Override
    protected void initCall(Retrofit service, String action) {
        OrderApi api = service.create(OrderApi.class);
        Call<MBaseResultObject<NurseAppointment>> call = api.depart(buildParams(), request);
        call.enqueue(new ApiCallback<MBaseResultObject<NurseAppointment>>(this, request) {
            @Override
            public int getSuccessWhat(int status) {
                //出发成功后通知订单页面
                PageSwitchEvent event = new PageSwitchEvent();
                event.type = 1;
                event.setPages(new Class[]{OrdersPage.class});
                EventBus.getDefault().d(event);
                return 1039;
            }

            @Override
            public int getFailureWhat(int status, String error) {
                return 1040;
            }

            @Override
            public Object getResponseData(Response<MBaseResultObject<NurseAppointment>> response) {
                // Returns the whole MBaseResultObject rather than its obj, unlike most of the
                // order requests.
                return response.body();
            }
        });
    }

    public void setId(String id) {
        request.id = id;
    }

}
