/*
 * Sends one of seven single-consult requests over a shared ConsultReq. Each setter records a
 * request code in what, an extra string, the service name and the consult id, then fills the
 * fields that request needs. initCall sends reply list and send through ConsultApi.reply and
 * everything else through ConsultApi.consult. The inner Callback reports the code on success or
 * code + 1 on failure. Only the reply list reads paging info; the other requests return the body's
 * single object.
 */
package brirolin.net.consult;

import com.netlib.request.listener.OnRequestBackListener;

import brirolin.net.res.consult1.ConsultMessage;
import brirolin.net.res.consult1.ConsultReplyRes;
import brirolin.net.res.consult1.ConsultsRes;

import modulebase.net.http.ApiCallback;
import modulebase.net.http.PageApiRequest;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 一条咨询的请求：详情、回复记录（分页）、发送回复、接诊/结束等操作、拒绝、赠送回复数、改疾病标签。
 * 成功返回 what，失败 what + 1；发送回复时第四个参数是回复的 sendId，操作时是操作类型。
 */
public class ConsultManager extends PageApiRequest {
    /**
     * Codes are spaced by two so each failure code, code + 1, stays apart from the next success
     * code. For example, DETAILS fails as 601 while REPLIES succeeds as 602.
     */
    public static final int DETAILS = 600;
    public static final int REPLIES = 602;
    public static final int BUSINESS = 604;
    public static final int SEND = 606;
    public static final int GIVE_REPLY = 608;
    public static final int REFUSE = 610;
    public static final int TAG = 612;

    private ConsultReq req;
    private int what;
    private String extra;

    public ConsultManager(OnRequestBackListener listener) {
        super(listener);
    }

    @Override
    protected void configure() {
        req = new ConsultReq();
        setPageRequest(req);
    }

    /**
     * req is reused across setter calls on one manager, so fields from an earlier call, such as
     * reason or replyNum, stay on it unless overwritten.
     */
    private void set(int what, String service, String consultId, String extra) {
        this.what = what;
        this.extra = extra;
        req.service = service;
        req.consultId = consultId;
    }

    //咨询详情
    public void setDetails(String consultId) {
        set(DETAILS, "smarthos.consult.info.detail", consultId, null);
    }

    //回复记录：第一页是最新的
    public void setReplies(String consultId) {
        set(REPLIES, "smarthos.consult.reply.list", consultId, null);
        // Reply history is requested 20 entries per page.
        req.setPageSize(20);
    }

    //操作：1 科室回答 2 结束 3 取消精选 4 接诊
    public void setBusiness(String consultId, int type, String reason) {
        set(BUSINESS, "smarthos.consult.info.business", consultId, String.valueOf(type));
        req.type = type;
        req.reason = reason;
    }

    //发送回复
    public void setSend(String consultId, ConsultMessage message) {
        set(SEND, "smarthos.consult.reply.send", consultId, message.sendId);
        req.replyContent = message.replyContent;
        req.replyContentType = message.replyContentType;
        req.duration = message.duration;
    }

    //赠送患者回复数
    public void setGiveReply(String consultId, int replyNum) {
        set(GIVE_REPLY, "smarthos.consult.reply.give", consultId, null);
        req.replyNum = replyNum;
    }

    //拒绝咨询
    public void setRefuse(String consultId, String reason) {
        set(REFUSE, "smarthos.consult.info.refuse", consultId, null);
        req.reason = reason;
    }

    //修改疾病标签
    public void setIllnessName(String consultId, String illnessName) {
        set(TAG, "smarthos.consult.info.tag", consultId, null);
        req.illnessName = illnessName;
    }

    @Override
    protected void initCall(Retrofit retrofit, String groupCode) {
        ConsultApi api = retrofit.create(ConsultApi.class);
        // SEND shares the reply endpoint with the reply list, so its result is typed as a reply.
        if (what == REPLIES || what == SEND) {
            Call<MBaseResultObject<ConsultReplyRes>> call = api.reply(buildParams(), req);
            call.enqueue(new Callback<ConsultReplyRes>());
            return;
        }
        Call<MBaseResultObject<ConsultsRes>> call = api.consult(buildParams(), req);
        call.enqueue(new Callback<ConsultsRes>());
    }

    class Callback<T> extends ApiCallback<MBaseResultObject<T>> {
        /**
         * code copies what when the Callback is created in initCall, so a later setter call on the
         * same manager does not change how an already-sent request is reported.
         */
        private final int code = what;

        Callback() {
            // extra travels with the base callback. For example, setBusiness(id, 4, "") gives "4",
            // which the detail screen parses back into the operation type.
            super(ConsultManager.this, req, ConsultManager.this.extra);
        }

        @Override
        public int getStatus(int status) {
            return code;
        }

        @Override
        public int getErrorStatus(int status, String errorCode) {
            return code + 1;
        }

        @Override
        public Object parseData(Response<MBaseResultObject<T>> response) {
            MBaseResultObject<T> body = response.body();
            // REPLIES alone hands page info to the base and returns the list; SEND, on the same
            // endpoint, returns body.obj.
            if (code == REPLIES) {
                onPageLoaded(body.page);
                return body.list;
            }
            return body.obj;
        }
    }
}
