/*
 * Fetches a list of help entries. configure creates the request body, and showAboutUs or
 * setListService picks the service. initCall posts the body with buildParams() as headers and
 * returns the list field of the result. No status codes are overridden here, so the base
 * callback's own handling applies.
 */
package maccount.net.help;

import com.netlib.request.listener.OnRequestBackListener;

import maccount.net.req.help.HelpReq;
import maccount.net.res.help.HelpRes;

import modulebase.net.http.ApiCallback;
import modulebase.net.http.ApiRequest;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 描述: help里面列表
 */
public class HelpListApi extends ApiRequest {

    private HelpReq request;


    public HelpListApi(OnRequestBackListener config) {
        super(config);
    }

    @Override
    protected void configure() {
        request = new HelpReq();
        setRequest(request);
    }

    @Override
    protected void initCall(Retrofit retrofit, final String url) {
        HelpService service = retrofit.create(HelpService.class);
        Call<MBaseResultObject<HelpRes>> call = service.fetchList(buildParams(), request);
        call.enqueue(new ApiCallback<MBaseResultObject<HelpRes>>(this, request) {
            @Override
            public Object parseData(Response<MBaseResultObject<HelpRes>> response) {
                return response.body().list;
            }
        });
    }


    /**
     * Sets moduleName as well as service. setListService later changes only service, so moduleName
     * stays ABOUTUS on the same request once it has been set.
     */
    public void showAboutUs() {
        request.moduleName="ABOUTUS";
        request.service = "smarthos.information.news.sys.list";
    }

    public void setListService() {
        request.service = "smarthos.information.news.commguide.list";
    }
}
