/*
 * Fetches the user-nurse home summary through IndexApi.userNurseIndex. Before returning the
 * summary, it stores the unread counts and service statuses in the local new-message store through
 * NewMsgHelper. The body is created once in configure and sent together with buildParams. Success
 * is what 1024 and failure is 1025. The returned data is the response's obj, which may be null.
 */
package com.dalmevex.net.request.index;

import com.network.base.listener.RequestListener;
import com.dalmevex.net.req.index.UserNurseIndexReq;
import com.dalmevex.net.request.IndexApi;
import com.dalmevex.net.res.index.UserNurseIndexVO;

import modulebase.db.newmsg.NewMsgHelper;
import modulebase.net.http.ApiCallback;
import modulebase.net.http.ApiRequest;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 用户-护士端首页
 */

public class UserNurseIndexRequest extends ApiRequest {

    private UserNurseIndexReq request;

    public UserNurseIndexRequest(RequestListener callback) {
        super(callback);
    }

    @Override
    protected void configure() {
        // Created only when absent, so repeated configure calls reuse one body.
        if (request == null) {
            request = new UserNurseIndexReq();
        }
        setRequest(request);
    }

    @Override
    protected void initCall(Retrofit service, String action) {
        IndexApi api = service.create(IndexApi.class);
        Call<MBaseResultObject<UserNurseIndexVO>> call = api.userNurseIndex(buildParams(), request);
        call.enqueue(new ApiCallback<MBaseResultObject<UserNurseIndexVO>>(this, request) {
            @Override
            public int getSuccessWhat(int status) {
                return 1024;
            }

            @Override
            public int getFailureWhat(int status, String error) {
                return 1025;
            }

            @Override
            public Object getResponseData(Response<MBaseResultObject<UserNurseIndexVO>> response) {
                // A null obj skips the database write and is still returned as the result.
                UserNurseIndexVO res = response.body().obj;
                // The counts become strings by concatenation with an empty string, so a count of 3
                // is stored as "3". The status fields are passed without conversion, and the last
                // argument is a fixed 0.
                if (res != null) {
                    //增加数据库的值
                    NewMsgHelper.insertNewMsg("" + res.countPicConsultUnread, "" + res.noReadOutpatientMessage,
                            "" + res.countMessage, "" + res.countVideoConsultUnread,
                            "" + res.countWaitServe, "" + res.countContinuationConsultUnread, "" +
                                    res.noHandleRecipeCount, res.picConsultStatus, res.videoConsultStatus,
                            res.appointmentOutpatientStatus, res.continuationConsultStatus,
                            res.speedConsultationUnread + "", res.expertConsultationUnread + "", 0);
                }
                return res;
            }
        });
    }

}
