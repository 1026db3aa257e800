/*
 * Fetches the doctor's followed patients with service smarthos.follow.docpat.list; the request
 * carries only the fields of MBaseReq. configure builds the Req and registers it with the base
 * class, and initCall sends it through MpatApi.pats. The callback maps every success to 300 and
 * every failure to 301, and the result is the list from the body.
 */
package mpat.net.manager.pat;

import com.netlib.request.listener.OnRequestBackListener;

import modulebase.net.http.ApiCallback;
import modulebase.net.http.ApiRequest;
import modulebase.net.req.MBaseReq;
import modulebase.net.res.MBaseResultObject;

import mpat.net.manager.MpatApi;
import mpat.net.res.pat.group.FollowDocpatVoResult;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 医生关注的患者（含最后一条消息和未读数）：成功 300（List<FollowDocpatVoResult>），失败 301
 */
public class PatsManager extends ApiRequest {
    private Req req;

    public PatsManager(OnRequestBackListener listener) {
        super(listener);
    }

    @Override
    protected void configure() {
        req = new Req();
        setRequest(req);
    }

    @Override
    protected void initCall(Retrofit retrofit, String groupCode) {
        retrofit.create(MpatApi.class).pats(buildParams(), req)
                .enqueue(new ApiCallback<MBaseResultObject<FollowDocpatVoResult>>(this, req) {
                    @Override
                    public int getStatus(int status) {
                        // A constant: the incoming status is ignored.
                        return 300;
                    }

                    @Override
                    public int getErrorStatus(int status, String code) {
                        return 301;
                    }

                    @Override
                    public Object parseData(Response<MBaseResultObject<FollowDocpatVoResult>> response) {
                        // The list field of the body, not obj, holds the patients.
                        return response.body().list;
                    }
                });
    }

    public static class Req extends MBaseReq {

        Req() {
            service = "smarthos.follow.docpat.list";
        }
    }
}
