/*
 * Sends the app config request through a shared singleton and acts on the launch image URL it
 * returns. When the URL is set, the image is downloaded to the path from
 * PasswordChecker.getImagePath; when it is empty, the file at that path is deleted. configure
 * builds the request body that initCall then posts.
 */
package com.app.net.manager.config;

import android.text.TextUtils;

import java.io.File;

import modulebase.net.download.FileDownloader;
import modulebase.net.http.ApiCallback;
import modulebase.net.http.ApiRequest;
import modulebase.net.res.MBaseResultObject;
import modulebase.utile.helper.PasswordChecker;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 应用配置：loads the app's config at launch. The launch image it names is saved where
 * LaunchActivity looks for it, so the next start shows it; a config without one removes it.
 */
public class ConfigManager extends ApiRequest {

    private static ConfigManager instance;
    private ConfigReq req;

    private ConfigManager() {
        super(null);
    }

    /**
     * The instance is created on first use and reused afterwards.
     */
    public static ConfigManager getInstance() {
        if (instance == null) {
            instance = new ConfigManager();
        }
        return instance;
    }

    @Override
    protected void configure() {
        req = new ConfigReq();
        setRequest(req);
    }

    @Override
    protected void initCall(Retrofit retrofit, String groupCode) {
        ConfigService service = retrofit.create(ConfigService.class);
        Call<MBaseResultObject<ConfigRes>> call = service.getConfig(buildParams(), req);
        call.enqueue(new ApiCallback<MBaseResultObject<ConfigRes>>(this, req) {
            @Override
            public Object parseData(Response<MBaseResultObject<ConfigRes>> response) {
                // The data passed on is the obj field of the result body.
                return response.body().obj;
            }
        });
    }

    @Override
    public void onResult(int status, Object data, String msg, String extra, boolean tagged) {
        // Only status 300 with data is acted on; any other result leaves the saved image as it is.
        if (status != 300 || data == null) {
            return;
        }
        String url = ((ConfigRes) data).launchImage;
        String path = PasswordChecker.getImagePath();
        if (TextUtils.isEmpty(url)) {
            // A null or empty URL removes the saved file, so no old image stays behind.
            new File(path).delete();
            return;
        }
        FileDownloader downloader = new FileDownloader(null);
        downloader.setPaths(url, path);
        downloader.execute();
    }
}
