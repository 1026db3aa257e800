/*
 * Fetches one page of commonly used prescriptions, filtered by name and by Chinese or Western
 * medicine type. configure creates the shared request object and registers it as the paging
 * request. setUsedNameAndType then writes into that object, and initCall sends it through PreApi
 * with headers from buildParams.
 */
package mivolia.net.pre;

import com.netlib.request.listener.OnRequestBackListener;

import mivolia.net.req.pre.PresCommReq;
import mivolia.net.res.pre.RecipeUsedOrder;

import modulebase.net.http.ApiCallback;
import modulebase.net.http.PageApiRequest;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 功能：常用方
 */

public class CommonUsedTask extends PageApiRequest {
    /**
     * Null until configure runs, so calling setUsedNameAndType before that throws a
     * NullPointerException.
     */
    PresCommReq request;

    public CommonUsedTask(OnRequestBackListener callBack) {
        super(callBack);
    }

    //usedType：1 中药，2 西药
    public void setUsedNameAndType(String usedName, int usedType) {
        request.usedName = usedName;
        // A usedType other than 1 or 2 matches no case and leaves the previous usedType value in
        // place; for example, 2 gives WESTERN_USED.
        switch (usedType) {
            case 1:
                request.usedType = "CHINESE_USED";
                break;
            case 2:
                request.usedType = "WESTERN_USED";
                break;
        }
    }


    @Override
    protected void initCall(Retrofit retrofit, String baseUrl) {
        retrofit.create(PreApi.class)
                .getCommonUsed(buildParams(), request)
                .enqueue(new ApiCallback<MBaseResultObject<RecipeUsedOrder>>(this, request) {
                    @Override
                    public int getStatus(int code) {
                        // Success is reported as 302 and failure as 303.
                        return super.getStatus(302);
                    }

                    @Override
                    public int getErrorStatus(int code, String msg) {
                        return super.getErrorStatus(303, msg);
                    }

                    @Override
                    public Object parseData(Response<MBaseResultObject<RecipeUsedOrder>> response) {
                        MBaseResultObject mBaseResultObject = response.body();
                        // Page metadata goes to onPageLoaded before the list is returned as the
                        // result data.
                        onPageLoaded(mBaseResultObject.page);
                        return mBaseResultObject.list;
                    }

                });
    }



    @Override
    protected void configure() {
        request = new PresCommReq();
        setPageRequest(request);
    }


}
