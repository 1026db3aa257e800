/*
 * Sends a CollectReq carrying an uploaded image URL through CollectApi and reports the Boolean
 * outcome to the listener given at construction. configure() supplies the request, and initCall()
 * enqueues it with headers from buildParams().
 */
package com.brabetix.net.api;

import com.netlib.request.listener.OnRequestBackListener;
import com.brabetix.net.req.CollectReq;

import modulebase.net.http.ApiCallback;
import modulebase.net.http.ApiRequest;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Response;
import retrofit2.Retrofit;

public class CollectManager extends ApiRequest {
    private CollectReq req;

    public CollectManager(OnRequestBackListener l) {
        super(l);
    }

    @Override
    protected void configure() {
        // Keeps one request object across executions, so each run reuses it with whatever image
        // URL was last set.
        if (req == null)
            req = new CollectReq();
        setRequest(req);
    }

    @Override
    protected void initCall(Retrofit retrofit, String url) {
        retrofit.create(CollectApi.class).collect(buildParams(), req).enqueue(new ApiCallback<MBaseResultObject<Boolean>>(this, req) {

            @Override
            public int getErrorStatus(int i, String s) {
                // Error status; DiscernFaceActivity.onBack closes its dialog and shows the message
                // for 1030.
                return 1030;
            }

            @Override
            public int getStatus(int i) {
                // Success status; DiscernFaceActivity.onBack reads the value from parseData for
                // 1034.
                return 1034;
            }

            @Override
            public Object parseData(Response<MBaseResultObject<Boolean>> response) {
                // Unwraps the Boolean from obj, which the activity null-checks before use.
                return response.body().obj;
            }
        });
    }

    /**
     * req is only created in configure(), which must have run first.
     */
    public void setImageUrl(String url) {
        req.imageUrl = url;
    }
}
