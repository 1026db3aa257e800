/*
 * Loads the doctor's patient groups with service smarthos.follow.group.list. No setters exist: the
 * Req carries only the MBaseReq fields. configure registers it and initCall sends it through
 * MpatApi.patGroups. Every success maps to 300 and every failure to 301, the same pair PatsManager
 * uses.
 */
package mpat.net.manager.pat.group;

import com.netlib.request.listener.OnRequestBackListener;

import modulebase.net.http.ApiCallback;
import modulebase.net.http.ApiRequest;
import modulebase.net.req.MBaseReq;
import modulebase.net.res.MBaseResultObject;

import mpat.net.manager.MpatApi;
import mpat.net.res.pat.group.DocPatGroupVo;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 医生的患者分组和成员：成功 300（List<DocPatGroupVo>），失败 301
 */
public class PatGroupsManager extends ApiRequest {
    private Req req;

    public PatGroupsManager(OnRequestBackListener listener) {
        super(listener);
    }

    @Override
    protected void configure() {
        req = new Req();
        setRequest(req);
    }

    @Override
    protected void initCall(Retrofit retrofit, String groupCode) {
        retrofit.create(MpatApi.class).patGroups(buildParams(), req)
                .enqueue(new ApiCallback<MBaseResultObject<DocPatGroupVo>>(this, req) {
                    @Override
                    public int getStatus(int status) {
                        // The status argument is ignored; any success becomes 300.
                        return 300;
                    }

                    @Override
                    public int getErrorStatus(int status, String code) {
                        return 301;
                    }

                    @Override
                    public Object parseData(Response<MBaseResultObject<DocPatGroupVo>> response) {
                        // Returns the groups from list; obj is not read.
                        return response.body().list;
                    }
                });
    }

    public static class Req extends MBaseReq {

        Req() {
            service = "smarthos.follow.group.list";
        }
    }
}
