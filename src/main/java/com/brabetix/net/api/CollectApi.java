/*
 * Declares the Retrofit call that posts a face-collection request and returns a Boolean result.
 */
package com.brabetix.net.api;

import com.brabetix.net.req.CollectReq;

import java.util.Map;

import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface CollectApi {
    /**
     * Posts to the base URL itself, so the Retrofit instance's base URL decides the endpoint.
     */
    @POST("./")
    Call<MBaseResultObject<Boolean>> collect(@HeaderMap Map<String, String> headers, @Body CollectReq req);
}
