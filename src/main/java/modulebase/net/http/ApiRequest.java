/*
 * Base for API calls: subclasses supply configure, which runs inside the constructor, and
 * initCall, which receives a built Retrofit instance. request stamps the token, a random
 * four-digit code and the app version onto the MBaseReq, optionally hands its JSON to
 * RetrofitFactory for encryption, then calls initCall with the group code. toJson serializes
 * strings with EscapingJsonSerializer and omits null fields, and the same JSON also feeds the
 * signature in buildParams.
 */
package modulebase.net.http;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.library.net.config.RetrofitFactory;
import com.library.net.task.BaseRequest;
import com.library.util.Logger;
import com.netlib.request.listener.OnRequestBackListener;

import java.io.IOException;
import java.util.HashMap;
import java.util.Random;

import modulebase.net.req.MBaseReq;
import modulebase.utile.helper.AppConfig;
import modulebase.utile.helper.LogUtil;
import modulebase.utile.helper.PasswordEncoder;

import retrofit2.Retrofit;

public abstract class ApiRequest extends BaseRequest {
    private boolean encrypted;
    private String publicKey;

    protected MBaseReq request;

    protected void setRequest(MBaseReq request) {
        this.request = request;
    }

    protected abstract void initCall(Retrofit retrofit, String groupCode);

    protected abstract void configure();

    public ApiRequest(OnRequestBackListener config) {
        super(config);
        // configure runs from the superclass constructor, before subclass field initializers have
        // run, so a value it assigns to an initialized subclass field is overwritten afterwards.
        configure();
        //设置日志级别
        Logger.debug = LogUtil.debug;
    }

    /**
     * Builds a fresh ObjectMapper on each call; returns null for a null object, or after printing
     * the stack trace when serialization fails.
     */
    private String toJson(Object object) {
        if (object == null) {
            return null;
        }
        ObjectMapper mapper = new ObjectMapper();
        SimpleModule customModule = new SimpleModule();
        customModule.addSerializer(String.class, new EscapingJsonSerializer());
        mapper.registerModule(customModule);
        mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);//设置转Json数据时忽略为null的字段
        try {
            return mapper.writeValueAsString(object);
        } catch (JsonGenerationException e) {
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /** 产生四个位的随机数字 **/
    public static String randomCode() {
        Random rand = new Random();
        String code = "";
        // Each of the four digits is drawn independently from 0 to 9, so leading zeros are kept,
        // e.g. "0471".
        for (int i = 0; i < 4; ++i)
            code += rand.nextInt(10);
        return code;
    }

    public void request(String groupCode) {
        if (request != null) {
            // These fields are set before toJson below, so the encrypted payload includes them;
            // with a null request nothing is stamped and the data to encrypt is null.
            request.setToken(HttpConfig.getToken());
            request.setRandom(randomCode());
            //设置版本号
            String version = AppConfig.getInstance().getVersionName();
            request.setVersion(version);
        }
        RetrofitFactory invocation = new RetrofitFactory();
        if (encrypted) {
            String data = toJson(request);
            invocation.setEncryption(data, publicKey);
        }
        // A new RetrofitFactory and a new HttpConfig are created on every call.
        initCall(invocation.build(new HttpConfig()), groupCode);
    }

    protected void setEncrypted(boolean encrypted) {
        this.encrypted = encrypted;
    }

    public void execute() {
        request("");
    }


    protected HashMap buildParams() {
        HashMap params;
        params = new HashMap();
        String parameter = toJson(request);
        // The signature is encode(encode(salt) + json); a null JSON string concatenates as the
        // text "null".
        String code = PasswordEncoder.encode(PasswordEncoder.encode("YOUR_SIGN_SALT") + parameter);
        params.put("sign", code);
        return params;
    }
}
