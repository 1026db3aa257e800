/*
 * Builds one detail request for help content and news. configure creates the single request body
 * and registers it with the base class. One of the setters then fills in either a news id or a
 * fixed title, together with the matching service name. initCall posts that body with
 * buildParams() as headers, and the callback replaces the server's status codes with fixed values
 * and returns only the obj part of the result.
 */
package maccount.net.help;

import com.netlib.request.listener.OnRequestBackListener;

import maccount.net.req.help.HelpDetailsReq;
import maccount.net.res.help.HelpDetailsRes;

import modulebase.net.http.ApiCallback;
import modulebase.net.http.ApiRequest;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 描述: 使用说明、服务协议、隐私政策及资讯详情
 */
public class HelpDetailsApi extends ApiRequest {

    /**
     * Created in configure. Every setter below writes into it, so each one throws a
     * NullPointerException if called before configure has run.
     */
    private HelpDetailsReq request;


    public HelpDetailsApi(OnRequestBackListener config) {
        super(config);
    }

    @Override
    protected void configure() {
        request = new HelpDetailsReq();
        setRequest(request);
    }

    @Override
    protected void initCall(Retrofit retrofit, final String url) {
        HelpService service = retrofit.create(HelpService.class);
        Call<MBaseResultObject<HelpDetailsRes>> call = service.fetchDetails(buildParams(), request);
        call.enqueue(new ApiCallback<MBaseResultObject<HelpDetailsRes>>(this, request, url) {
            // Whatever error code arrives, 1000 is passed up instead, and the incoming message is
            // kept.
            @Override
            public int getErrorStatus(int code, String message) {
                return super.getErrorStatus(1000, message);
            }

            @Override
            public int getStatus(int code) {
                // Likewise, success is always 999 here, whatever the server sent.
                return super.getStatus(999);
            }

            @Override
            public Object parseData(Response<MBaseResultObject<HelpDetailsRes>> response) {
                HelpDetailsRes result = response.body().obj;
                return result;
            }
        });
    }

    /**
     * Each setter changes only its own field plus service and clears nothing else, so the last
     * call made decides service. After showPrivacyPolicy and then setNewsId, the body carries both
     * newsTitle and id, with the news-info service.
     */
    public void setNewsId(String newsId) {
        request.id = newsId;
        request.service = "smarthos.information.news.info";
    }

    public void showUsageInstructions() {
        request.newsTitle = "使用说明";
        request.service = "smarthos.information.news.system.list";
    }

    public void showServiceAgreement() {
        request.newsTitle = "服务协议";
        request.service = "smarthos.information.news.system.list";
    }

    public void showPrivacyPolicy() {
        request.newsTitle = "隐私政策";
        request.service = "smarthos.information.news.system.list";
    }
}
