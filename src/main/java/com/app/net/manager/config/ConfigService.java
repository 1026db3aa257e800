/*
 * A Retrofit interface that posts the config request body with header params to the base URL
 * itself ("./").
 */
package com.app.net.manager.config;

import java.util.Map;

import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * 应用配置
 */
public interface ConfigService {
    @POST("./")
    Call<MBaseResultObject<ConfigRes>> getConfig(@HeaderMap Map<String, String> headers, @Body ConfigReq request);
}
