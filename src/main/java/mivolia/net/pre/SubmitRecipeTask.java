/*
 * Submits a prescription order with its patient, diagnosis, dosage and drug list, and returns the
 * saved order. configure creates the request. Callers then either fill it field by field from an
 * existing RecipeOrderVO through fillFrom, or set the drug list directly. initCall posts it
 * through PreApi, with success mapped to 600 and errors to 604.
 */
package mivolia.net.pre;

import com.netlib.request.listener.OnRequestBackListener;

import java.util.List;

import mivolia.net.req.pre.PreSubmitReq;
import mivolia.net.res.pre.RecipeOrderVO;

import modulebase.net.http.ApiCallback;
import modulebase.net.http.ApiRequest;
import modulebase.net.res.MBaseResultObject;
import modulebase.ui.bean.pre.RecipeOrderInfo;

import retrofit2.Response;
import retrofit2.Retrofit;

public class SubmitRecipeTask extends ApiRequest {
    /**
     * Null until configure runs, and every setter writes into it.
     */
    PreSubmitReq request;

    public SubmitRecipeTask(OnRequestBackListener callBack) {
        super(callBack);
    }

    //处方药品
    public void setDrugList(List<RecipeOrderInfo> drugList) {
        // Stores the list reference itself, so later changes to the caller's list are seen by this
        // request.
        request.drugList = drugList;
    }

    //用处方信息填充提交参数
    public void fillFrom(RecipeOrderVO vo) {
        // Each assignment overwrites any value set earlier, including with null when the order
        // lacks that value; calling setDrugList afterwards replaces the copied drug list.
        request.bizId = vo.bizId;
        request.bizType = vo.bizType;
        request.compatAddress = vo.compatAddress;
        request.compatAge = vo.compatAge;
        request.compatGender = vo.compatGender;
        request.compatId = vo.compatId;
        request.compatMobile = vo.compatMobile;
        request.compatName = vo.compatName;
        request.diagnosis = vo.diagnosis;
        request.diagnosisCode = vo.diagnosisCode;
        request.orderType = vo.orderType;
        request.patId = vo.patId;
        request.tcmDosage = vo.tcmDosage;
        request.tcmAdmission = vo.tcmAdmission;
        request.orderId = vo.orderId;
        request.exclusionFlag = vo.exclusionFlag;
        request.exclusionRemark = vo.exclusionRemark;
        setDrugList(vo.drugList);
    }


    @Override
    protected void initCall(Retrofit retrofit, String baseUrl) {
        retrofit.create(PreApi.class)
                .submitPrescription(buildParams(), request)
                .enqueue(new ApiCallback<MBaseResultObject<RecipeOrderVO>>(this,request) {
                    @Override
                    public int getStatus(int code) {
                        return super.getStatus(600);
                    }

                    @Override
                    public int getErrorStatus(int code, String msg) {
                        return super.getErrorStatus(604, msg);
                    }

                    @Override
                    public Object parseData(Response<MBaseResultObject<RecipeOrderVO>> response) {
                        // Returns the submitted order carried in obj.
                        return response.body().obj;
                    }

                });
    }

    @Override
    protected void configure() {
        request = new PreSubmitReq();
        setRequest(request);
    }


}
