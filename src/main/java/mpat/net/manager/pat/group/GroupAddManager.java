/*
 * Creates a patient group with service smarthos.follow.group.add. configure builds and registers
 * the Req, setGroupName fills in the name, and initCall posts it through MpatApi.groupAdd. Every
 * success maps to 500 and every failure to 501.
 */
package mpat.net.manager.pat.group;

import com.netlib.request.listener.OnRequestBackListener;

import modulebase.net.http.ApiCallback;
import modulebase.net.http.ApiRequest;
import modulebase.net.req.MBaseReq;
import modulebase.net.res.MBaseResultObject;

import mpat.net.manager.MpatApi;
import mpat.net.res.pat.group.DocPatGroup;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 新建患者分组：成功 500（DocPatGroup），失败 501
 */
public class GroupAddManager extends ApiRequest {
    private Req req;

    public GroupAddManager(OnRequestBackListener listener) {
        super(listener);
    }

    @Override
    protected void configure() {
        req = new Req();
        setRequest(req);
    }

    /**
     * Needs configure to have run first, because req is only created there; the name is not
     * trimmed or checked.
     */
    public void setGroupName(String groupName) {
        req.groupName = groupName;
    }

    @Override
    protected void initCall(Retrofit retrofit, String groupCode) {
        retrofit.create(MpatApi.class).groupAdd(buildParams(), req)
                .enqueue(new ApiCallback<MBaseResultObject<DocPatGroup>>(this, req) {
                    @Override
                    public int getStatus(int status) {
                        return 500;
                    }

                    @Override
                    public int getErrorStatus(int status, String code) {
                        return 501;
                    }

                    @Override
                    public Object parseData(Response<MBaseResultObject<DocPatGroup>> response) {
                        // Reads obj, the single created group, unlike the list-based managers in
                        // this module.
                        return response.body().obj;
                    }
                });
    }

    public static class Req extends MBaseReq {
        public String groupName;//分组名称

        Req() {
            // Each new Req presets its service, so callers never set it.
            service = "smarthos.follow.group.add";
        }
    }
}
