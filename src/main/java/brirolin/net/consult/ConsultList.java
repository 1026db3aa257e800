/*
 * Builds and sends a paged consult-list query. configure creates one Req with a fixed service name
 * and registers it as the page request. The load and set methods rewrite its type, department and
 * status filters. initCall posts the query through ConsultApi.consults and reports 500 with the
 * list from the body, or 501 on failure. The filter methods dereference req, so they rely on
 * configure having run first.
 */
package brirolin.net.consult;

import java.util.ArrayList;
import java.util.Arrays;

import brirolin.net.req.ConsultsReq;
import brirolin.net.res.consult1.ConsultsRes;

import com.netlib.request.listener.OnRequestBackListener;

import modulebase.net.http.ApiCallback;
import modulebase.net.http.PageApiRequest;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 咨询列表（按咨询类型和状态分页）：成功 500 带 List&lt;ConsultsRes&gt;，失败 501
 */
public class ConsultList extends PageApiRequest {
    private Req req;

    public ConsultList(OnRequestBackListener listener) {
        super(listener);
    }

    @Override
    protected void configure() {
        req = new Req();
        req.service = "smarthos.consult.info.list";
        setPageRequest(req);
    }

    public void setBusinessType(int type) {
        req.djbxBusinessType = String.valueOf(type);
    }

    //一对一会话
    public void loadOneToOne() {
        setFilter(null, "ONE2ONEPIC");
    }

    //本科室的平台图文
    public void loadPlatformPic(String deptId) {
        setFilter(deptId, "PLATFORMPIC");
    }

    //进行中的咨询
    public void loadInProgress() {
        setFilter(null, "PLATFORMPIC", "ONE2ONEPIC");
        // Statuses are set after setFilter because setFilter clears them; this query sends both
        // types with status "3" and no department.
        req.statusList = new ArrayList<>(Arrays.asList("3"));
    }

    //平台图文和一对一
    public void loadPlatformAndOneToOne(String deptId) {
        setFilter(deptId, "PLATFORMPIC", "ONE2ONEPIC");
    }

    //复诊续方：按状态
    public void loadContinuation(String... status) {
        // setFilter runs first and clears statuses, then the given statuses are attached.
        setFilter(null, "CONTINUATION_CONSULT");
        req.statusList = new ArrayList<>(Arrays.asList(status));
    }

    //续方是否已开处方
    public void setOpenRecipe(boolean openRecipe) {
        req.openRecipe = openRecipe;
    }

    //视频问诊：每次调用加上这些状态
    public void loadVideo(String[] status) {
        // Only the type list is replaced here; statuses are appended to whatever list is already
        // on req. For example, calling loadVideo with {"1"} and then with {"2"} sends statuses [1,
        // 2]. A setFilter-based loader clears them again.
        req.consultTypeList = new ArrayList<>(Arrays.asList("VIDEO"));
        if (req.statusList == null) {
            req.statusList = new ArrayList<>();
        }
        req.statusList.addAll(Arrays.asList(status));
    }

    /**
     * Every loader except loadVideo goes through here, so the department and type list from a
     * previous query are replaced. statusList is reset to null, and loaders that need statuses set
     * them after this call.
     */
    private void setFilter(String deptId, String... types) {
        req.deptId = deptId;
        req.consultTypeList = new ArrayList<>(Arrays.asList(types));
        req.statusList = null;
    }

    @Override
    protected void initCall(Retrofit retrofit, String groupCode) {
        ConsultApi api = retrofit.create(ConsultApi.class);
        Call<MBaseResultObject<ConsultsRes>> call = api.consults(buildParams(), req);
        call.enqueue(new ApiCallback<MBaseResultObject<ConsultsRes>>(this, req) {
            @Override
            public int getStatus(int status) {
                return 500;
            }

            @Override
            public int getErrorStatus(int status, String code) {
                return 501;
            }

            @Override
            public Object parseData(Response<MBaseResultObject<ConsultsRes>> response) {
                MBaseResultObject<ConsultsRes> body = response.body();
                // The page info goes to the paging base before the list is returned, so the base's
                // paging state is current when the listener receives the list.
                onPageLoaded(body.page);
                return body.list;
            }
        });
    }

    /**
     * openRecipe is a Boolean, so it stays null until setOpenRecipe is called.
     */
    static class Req extends ConsultsReq {
        public Boolean openRecipe;
    }
}
