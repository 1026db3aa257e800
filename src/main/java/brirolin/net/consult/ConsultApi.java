package brirolin.net.consult;

import java.util.Map;

import brirolin.net.req.ConsultsUnreadReq;
import brirolin.net.res.consult1.ConsultReplyRes;
import brirolin.net.res.consult1.ConsultsRes;
import brirolin.net.res.consult1.ConsultsUnreadRes;

import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * 咨询的接口：服务名在请求体的 service 里
 */
public interface ConsultApi {
    //咨询列表
    @POST("./")
    Call<MBaseResultObject<ConsultsRes>> consults(@HeaderMap Map<String, String> headers, @Body ConsultList.Req req);

    //未读数
    @POST("./")
    Call<MBaseResultObject<ConsultsUnreadRes>> unread(@HeaderMap Map<String, String> headers, @Body ConsultsUnreadReq req);

    //咨询详情和对咨询的操作
    @POST("./")
    Call<MBaseResultObject<ConsultsRes>> consult(@HeaderMap Map<String, String> headers, @Body ConsultReq req);

    //回复记录和发送回复
    @POST("./")
    Call<MBaseResultObject<ConsultReplyRes>> reply(@HeaderMap Map<String, String> headers, @Body ConsultReq req);
}
