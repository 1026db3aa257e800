/*
 * Lists Western drugs from DrugsTask, filtered by the search box, and opens a usage popup for the
 * drug the user chooses. onOptionDrug rejects drugs whose name is already among the incoming
 * event's orders, then requests full details through DrugDetailsTask. The details reply, code 300,
 * becomes a RecipeOrderInfo that is shown in WesternDrugPopup together with the usage data from
 * the bean event. The popup's callback posts a WesternDrugEvent carrying the edited order to two
 * screens and closes this one. Every network reply passes through onBack(int, ...).
 */
package mivolia.ui.activity.prescribe.drug;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.EditText;

import com.list.library.listener.OnLoadingListener;
import com.list.library.view.refresh.swipe.RefreshList;

import java.util.List;

import mivolia.R;
import mivolia.net.drug.DrugDetailsTask;
import mivolia.net.drug.DrugsTask;
import mivolia.net.res.drug.DrugDetailsRes;
import mivolia.net.res.drug.DrugsRes;
import mivolia.net.res.drug.DurgUsageRes;
import mivolia.ui.activity.prescribe.commonly.CommonEditPreActivity;
import mivolia.ui.activity.prescribe.radication.RadicPerWesternActivity;
import mivolia.ui.adapter.prescribe.drug.DrugWesternAdapter;
import mivolia.ui.event.PreDrugEvent;
import mivolia.ui.event.PreIllEvent;
import mivolia.ui.event.WesternDrugEvent;
import mivolia.ui.popup.western.WesternDrugPopup;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.bean.pre.RecipeOrderInfo;
import modulebase.utile.helper.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class DrugWesternActivity extends MBaseNormalBar {

    private RefreshList lv;
    private DrugsTask manager;
    private DrugWesternAdapter drugsAdapter;
    private EditText checkEt;
    /**
     * Usage data taken from the incoming event and given to the popup each time it opens.
     */
    private DurgUsageRes res;
    private PreDrugEvent preDrugEvent;
    private WesternDrugPopup drugsWindow;
    private DrugDetailsTask drugManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mivolia_activity_drug_western);
        setBarTvText(1, "西药");
        setBarColor();
        setBarBack();
        // The bean is cast and dereferenced at once, so this screen must be started with a
        // PreDrugEvent. Its orders also serve as the duplicate list in onOptionDrug.
        preDrugEvent = (PreDrugEvent) getObjectExtra("bean");
        res = preDrugEvent.usage;
        initViews();
        // Must follow initViews, which creates the DrugsTask that doRequest uses.
        doRequest();
    }

    @Override
    protected void doRequest() {

        // An empty keyword loads the list without a filter.
        manager.setWesternRecipeKeyword("");
        manager.execute();
    }


    /**
     *
     * 初始化
     */
    private void initViews() {
        checkEt = (EditText) findViewById(R.id.cheack_western_medicine_et);
        drugsAdapter = new DrugWesternAdapter(this);
        lv = (RefreshList) findViewById(R.id.lv);
        lv.setOnLoadingListener(new WesternLoadingListener());
        lv.setAdapter(drugsAdapter);
        this.manager = new DrugsTask(this);
        drugManager = new DrugDetailsTask(this);
        checkEt.addTextChangedListener(new TextChangedListener());
    }

    @Override
    public void onBack(final int requestCode, Object data, String error, String every) {
        // Runs for every reply, which closes the loading dialog that onOptionDrug opens before the
        // details request.
        dialogDismiss();
        switch (requestCode) {
            case 89843:
                List ls = (List) data;
                // The first page replaces the list, and later pages are appended. Unlike the
                // search screen, an empty page is shown as is, with no toast.
                if(manager.isFirstPage()){
                    drugsAdapter.setData(ls);
                }else {
                    drugsAdapter.addData(ls);
                }
                lv.setLoadMore(manager.hasNextPage());
                break;
            case 300:
                DrugDetailsRes drugsDetailsRes = (DrugDetailsRes) data;
                // Only the catalogue fields are copied from the details. The fields left unset are
                // for the popup to fill.
                RecipeOrderInfo orderInfo = new RecipeOrderInfo();
                orderInfo.drugName = drugsDetailsRes.drugName;
                orderInfo.drugSpecification = drugsDetailsRes.drugSpecification;
                orderInfo.dosageUnit = drugsDetailsRes.dosageUnit;
                orderInfo.drugOrigin = drugsDetailsRes.drugOrigin;
                orderInfo.drugId = drugsDetailsRes.id;
                orderInfo.drugUnitPrice = drugsDetailsRes.price;
                orderInfo.drugUnit = drugsDetailsRes.drugUnit;
                onDurgUseCompile(orderInfo);
                break;
        }
        // Ends the list's refresh or load-more state for every code, so the indicator also stops
        // after errors.
        lv.onRenovationComplete();
        super.onBack(requestCode, data, error, every);
    }

    /**
     *
     * 弹出药品用法编辑窗口
     */
    private void onDurgUseCompile(RecipeOrderInfo orderInfo) {

        // The popup is built once and reused. Each opening resets its usage data and order and
        // refreshes its view before showing it at the bottom.
        if (drugsWindow == null) {
            drugsWindow = new WesternDrugPopup(this);
            drugsWindow.setOnPopupBackListener(this);
        }
        drugsWindow.setUsage(res);
        drugsWindow.setOrderInfo(orderInfo);
        drugsWindow.refreshView();
        drugsWindow.showLocation(Gravity.BOTTOM);
    }

    @Override
    protected void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        String et = charSequence.toString();
        // There is no empty check here, so clearing the box searches with an empty keyword and
        // reloads the full list from page one.
        manager.setWesternRecipeKeyword(et);
        manager.resetPage();
        manager.execute();
    }

    public void onOptionDrug(DrugsRes drugsRes) {
        // Duplicates are matched by name, and only against the orders that came in with the bean
        // extra.
        for (RecipeOrderInfo drug : preDrugEvent.orders) {
            if(drug.drugName.equals(drugsRes.drugName)){
                ToastUtil.showToast("您已添加过" + drugsRes.drugName + "不能重复添加");
                return;
            }
        }
        // The dialog shown here is dismissed in onBack when the details reply arrives.
        dialogShow();
        drugManager.setDrugId(drugsRes.id);
        drugManager.execute();
    }

    @Override
    public void onPopupBack(int tag, int id, Object obj) {
        // The popup returns the order it edited, so the object is cast to RecipeOrderInfo.
        RecipeOrderInfo info = (RecipeOrderInfo) obj;
        // This local event shadows the field of the same name, and the field is left untouched.
        PreIllEvent preDrugEvent = new WesternDrugEvent();
        // Type 1 with orderInfo set carries one edited Western drug to the listed target screens.
        // This activity then closes.
        preDrugEvent.type = 1;
        preDrugEvent.orderInfo = info;
        preDrugEvent.setTargets(RadicPerWesternActivity.class, CommonEditPreActivity.class);
        EventBus.getDefault().post(preDrugEvent);
        finish();
    }

    class WesternLoadingListener implements OnLoadingListener {
        @Override
        public void onLoading(boolean isRefresh) {
            // A refresh starts again from the first page. Load-more requests the next page.
            if (isRefresh) manager.resetPage();
            manager.execute();
        }
    }
}
