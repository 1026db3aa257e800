/*
 * Updates an existing common-used entry. configure creates the request, updateCommonUsed copies
 * the id, name, code and item list into it and translates the type flag, and initCall posts
 * through PreApi.modifyCommonUsed and returns the RecipeUsedOrder in obj. The setter writes into
 * the object that configure made, so the order is configure, then updateCommonUsed, then the call.
 */
package mivolia.net.pre;

import java.util.List;

import com.netlib.request.listener.OnRequestBackListener;

import mivolia.net.req.pre.PreCommModifyReq;
import mivolia.net.res.pre.RecipeUsedOrder;

import modulebase.net.http.ApiCallback;
import modulebase.net.http.PageApiRequest;
import modulebase.net.res.MBaseResultObject;
import modulebase.ui.bean.pre.RecipeOrderInfo;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 功能：修改常用器取任务
 */
public class PreCommModifyTask extends PageApiRequest {

    /**
     * Recreated by configure and shared by updateCommonUsed and initCall.
     */
    PreCommModifyReq preCommModifyReq;
    public PreCommModifyTask(OnRequestBackListener activity) {
        super(activity);
    }

    @Override
    protected void initCall(Retrofit retrofit, String methodCode) {
        retrofit.create(PreApi.class).modifyCommonUsed(buildParams(), preCommModifyReq)
                .enqueue(new ApiCallback<MBaseResultObject<RecipeUsedOrder>>(this, preCommModifyReq) {
                    @Override
                    public int getStatus(int errno) {
                        // 504 and 505 replace errno in the base mapping.
                        return super.getStatus(504);
                    }

                    @Override
                    public int getErrorStatus(int errno, String errstr) {
                        return super.getErrorStatus(505, errstr);
                    }

                    @Override
                    public Object parseData(Response<MBaseResultObject<RecipeUsedOrder>> response) {
                        MBaseResultObject<RecipeUsedOrder> result = response.body();
                        return result.obj;
                    }
                });
    }

    @Override
    protected void configure() {
        preCommModifyReq = new PreCommModifyReq();
        setRequest(preCommModifyReq);
    }

    /**
     *
     * @param id 常用器取id
     * @param usedName 常用器取名
     * @param type 器取类型 1:中药   其他：西药
     * @param usedCode 常用器取编码
     * @param usedOrderInfoList  器取列表
     */
    public void updateCommonUsed(String id, String usedName, String type,String usedCode,
                                 List<RecipeOrderInfo> usedOrderInfoList){
        preCommModifyReq.id = id;
        preCommModifyReq.usedName = usedName;
        // The list reference is assigned directly, so changes to that list before the request goes
        // out show up in the request.
        preCommModifyReq.usedOrderInfoList = usedOrderInfoList;
        preCommModifyReq.usedCode = usedCode;
        // Only the exact string "1" selects CHINESE_USED. Anything else, including null, "01" or
        // "2", falls through to WESTERN_USED, and calling equals on the literal keeps a null type
        // from throwing.
        if("1".equals(type)){
            preCommModifyReq.usedType = "CHINESE_USED";
        }else{
            preCommModifyReq.usedType = "WESTERN_USED";
        }

    }
}
