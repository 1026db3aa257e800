/*
 * Saves a new common-used entry. configure creates the request, setCommonUsed fills in its item
 * list, name and used type, and initCall posts through PreApi.saveCommonUsed and returns the
 * RecipeUsedOrder from obj. Unlike the modify task, no id or code is set here.
 */
package mivolia.net.pre;

import java.util.List;

import com.netlib.request.listener.OnRequestBackListener;

import mivolia.net.req.pre.PreCommSaveReq;
import mivolia.net.res.pre.RecipeUsedOrder;

import modulebase.net.http.ApiCallback;
import modulebase.net.http.PageApiRequest;
import modulebase.net.res.MBaseResultObject;
import modulebase.ui.bean.pre.RecipeOrderInfo;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 功能：保存常用器取任务
 */
public class PreCommSaveTask extends PageApiRequest {

    /**
     * A new instance on each configure call; setCommonUsed must run after it.
     */
    PreCommSaveReq preCommSaveReq;

    public PreCommSaveTask(OnRequestBackListener activity) {
        super(activity);
    }

    @Override
    protected void initCall(Retrofit retrofit, String methodCode) {
        retrofit.create(PreApi.class).saveCommonUsed(buildParams(),preCommSaveReq)
                .enqueue(new ApiCallback<MBaseResultObject<RecipeUsedOrder>>(this,preCommSaveReq) {
                    @Override
                    public int getStatus(int errno) {
                        // 602 and 603 replace errno in the base mapping.
                        return super.getStatus(602);
                    }

                    @Override
                    public int getErrorStatus(int errno, String errstr) {
                        return super.getErrorStatus(603, errstr);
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
        preCommSaveReq = new PreCommSaveReq();
        setRequest(preCommSaveReq);
    }

    /**
     * 设置常用器取信息
     * @param usedOrderInfoList  器取信息
     * @param usedName 常用器取名称
     * @param type 器取类型   1:中药  其他：西药
     */
    public void setCommonUsed(List<RecipeOrderInfo> usedOrderInfoList, String usedName, String type){
        // The caller's list reference is stored as is.
        preCommSaveReq.usedOrderInfoList = usedOrderInfoList;
        preCommSaveReq.usedName = usedName;
        // Only the exact string "1" gives CHINESE_USED; null or any other value gives
        // WESTERN_USED.
        if("1".equals(type)){
            preCommSaveReq.usedType = "CHINESE_USED";
        }else{
            preCommSaveReq.usedType = "WESTERN_USED";
        }
    }
}
