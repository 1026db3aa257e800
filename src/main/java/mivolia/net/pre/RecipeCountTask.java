/*
 * Fetches prescription counts and pushes them into NewMsgHelper. configure creates a base request,
 * registers it and tags it with a fixed service name, and initCall posts it through
 * PreApi.getRecipeCount. While parsing, the five counts go to NewMsgHelper.updateScores, and then
 * the same RecipeCountRes is returned to the caller.
 */
package mivolia.net.pre;

import com.netlib.request.listener.OnRequestBackListener;

import mivolia.net.res.pre.RecipeCountRes;

import modulebase.db.newmsg.NewMsgHelper;
import modulebase.net.http.ApiCallback;
import modulebase.net.http.PageApiRequest;
import modulebase.net.req.MBaseReq;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Response;
import retrofit2.Retrofit;

public class RecipeCountTask extends PageApiRequest {

    /**
     * A new base request is made on each configure call; only its service is set.
     */
    MBaseReq recipeCountReq;

    public RecipeCountTask(OnRequestBackListener activity) {
        super(activity);
    }

    @Override
    protected void initCall(Retrofit retrofit, String methodCode) {
        retrofit.create(PreApi.class).getRecipeCount(buildParams(), recipeCountReq)
                .enqueue(new ApiCallback<MBaseResultObject<RecipeCountRes>>(this, recipeCountReq) {
                    @Override
                    public int getStatus(int errno) {
                        // 365 and 366 replace errno in the base mapping.
                        return super.getStatus(365);
                    }

                    @Override
                    public int getErrorStatus(int errno, String errstr) {
                        return super.getErrorStatus(366, errstr);
                    }

                    @Override
                    public Object parseData(Response<MBaseResultObject<RecipeCountRes>> response) {
                        MBaseResultObject<RecipeCountRes> result = response.body();
                        RecipeCountRes recipeCountRes = result.obj;
                        // The five counts are passed in this order: all, audit, issue, refuse,
                        // recall. This runs during parsing, before the object is returned.
                        NewMsgHelper.updateScores(recipeCountRes.allRecipeCount,
                                recipeCountRes.auditRecipeCount,
                                recipeCountRes.issueRecipeCount,
                                recipeCountRes.refuseRecipeCount,
                                recipeCountRes.recallRecipeCount);
                        return result.obj;
                    }
                });
    }

    @Override
    protected void configure() {
        recipeCountReq = new MBaseReq();
        setRequest(recipeCountReq);
        // The service is set after setRequest, on the same object that was just registered.
        recipeCountReq.service = "smarthos.recipe.order.nohandle.count";

    }
}
