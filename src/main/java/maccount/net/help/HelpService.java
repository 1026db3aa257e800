/*
 * A Retrofit interface for help content. Both calls post to "./", which resolves to the base URL,
 * so they share one endpoint, and each takes its headers as a map per call.
 */
package maccount.net.help;

import java.util.Map;

import maccount.net.req.help.HelpDetailsReq;
import maccount.net.req.help.HelpReq;
import maccount.net.res.help.HelpDetailsRes;
import maccount.net.res.help.HelpRes;

import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * 资讯：帮助列表和单篇详情（服务协议、隐私政策、使用说明）。The service field of the body picks the
 * operation.
 */
public interface HelpService {
    /**
     * Returns one help article wrapped in MBaseResultObject.
     */
    @POST("./")
    Call<MBaseResultObject<HelpDetailsRes>> fetchDetails(@HeaderMap Map<String, String> rop, @Body HelpDetailsReq request);

    @POST("./")
    Call<MBaseResultObject<HelpRes>> fetchList(@HeaderMap Map<String, String> rop, @Body HelpReq request);
}
