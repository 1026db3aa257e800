package brirolin.net.consult;

import com.library.baseui.util.number.NumberParser;
import com.netlib.request.listener.OnRequestBackListener;

import brirolin.net.req.ConsultsUnreadReq;
import brirolin.net.res.consult1.ConsultsUnreadRes;

import modulebase.db.newmsg.NewMsgHelper;
import modulebase.net.http.ApiCallback;
import modulebase.net.http.ApiRequest;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 咨询未读数：收到推送后取一次，写进新消息数并通知问诊界面；setVideo 后取一次视频问诊的
 */
public class ConsultUnreadCount extends ApiRequest {
    private static ConsultUnreadCount instance;
    private ConsultsUnreadReq req;
    //这一次取的是视频问诊的
    private boolean video;

    private ConsultUnreadCount() {
        super((OnRequestBackListener) null);
    }

    public static ConsultUnreadCount getInstance() {
        if (instance == null) {
            instance = new ConsultUnreadCount();
        }
        return instance;
    }

    @Override
    protected void configure() {
        req = new ConsultsUnreadReq();
        req.service = "smarthos.consult.info.unread";
        setRequest(req);
    }

    //下一次取视频问诊的未读数
    public void setVideo() {
        req.consultInfoType = "VIDEO";
    }

    @Override
    protected void initCall(Retrofit retrofit, String groupCode) {
        video = "VIDEO".equals(req.consultInfoType);
        ConsultApi api = retrofit.create(ConsultApi.class);
        Call<MBaseResultObject<ConsultsUnreadRes>> call = api.unread(buildParams(), req);
        call.enqueue(new ApiCallback<MBaseResultObject<ConsultsUnreadRes>>(this, req) {
            @Override
            public Object parseData(Response<MBaseResultObject<ConsultsUnreadRes>> response) {
                return response.body().obj;
            }
        });
        req.consultInfoType = null;
    }

    @Override
    public void onResult(int status, Object data, String msg, String extra, boolean tagged) {
        if (status != 300 || data == null) {
            return;
        }
        ConsultsUnreadRes res = (ConsultsUnreadRes) data;
        if (video) {
            NewMsgHelper.postVideoEvent(-2);
            return;
        }
        NewMsgHelper.updateConsultCounts(NumberParser.parseInt(res.noHandleConsultCount, 0),
                NumberParser.parseInt(res.goingConsultMsgCount, 0));
    }
}
