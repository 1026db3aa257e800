// Stand-in for the BJCA signing SDK class cn.org.bjca.sdk.core.utils.network.NetManage.
package cn.org.bjca.sdk.core.utils.network;

import android.os.Handler;
import android.os.Looper;

import cn.org.bjca.sdk.core.inner.bean.NetBean;
import cn.org.bjca.sdk.core.inner.listener.INet;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 签名服务请求：POST 一个 JSON 体（service = 地址的最后一段，加上参数、clientId 和 userId），
 * 把应答 {"code","msg","obj"} 变成 NetBean，在主线程交给 INet。网络失败的状态码是 "2001"。
 */
public final class NetManage {

    private static final OkHttpClient client = new OkHttpClient();
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    public static void post(String url, Map<String, ?> params, final INet inet) {
        Gson gson = new Gson();
        JsonObject body = gson.toJsonTree(params).getAsJsonObject();
        body.addProperty("service", url.substring(url.lastIndexOf('/') + 1));
        NetHeaderManager header = NetHeaderManager.getStance();
        if (!body.has("clientId")) {
            body.addProperty("clientId", header.getClientId());
        }
        if (!body.has("userId")) {
            body.addProperty("userId", header.getUserId());
        }
        Request request = new Request.Builder().url(url)
                .post(RequestBody.create(JSON, body.toString())).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(inet, new NetBean("2001", "网络异常，请检查网络后重试"));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String text = response.body() == null ? "" : response.body().string();
                NetBean netBean;
                try {
                    JsonObject answer = JsonParser.parseString(text).getAsJsonObject();
                    netBean = new NetBean(answer.get("code").getAsString(),
                            answer.has("msg") && !answer.get("msg").isJsonNull() ? answer.get("msg").getAsString() : "");
                    JsonElement obj = answer.get("obj");
                    if (obj != null && !obj.isJsonNull()) {
                        netBean.setData(new Gson().fromJson(obj, Object.class));
                    }
                } catch (RuntimeException e) {
                    netBean = new NetBean("2001", "服务应答无法解析：" + response.code());
                }
                deliver(inet, netBean);
            }
        });
    }

    private static void deliver(final INet inet, final NetBean netBean) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                inet.callback(netBean);
            }
        });
    }
}
