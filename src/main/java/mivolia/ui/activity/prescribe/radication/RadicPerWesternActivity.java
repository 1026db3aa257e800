/*
 * Edits a Western medicine prescription list held by RadicPerWesternAdapter, seeded from the
 * PreSubmitBean passed as extra "bean". On start it runs DrugUsageTask, and the usage data that
 * comes back is kept and later handed to the drug screen and to the per-drug popup. EventBus
 * events either replace the list (PreDrugEvent type 3) or append one drug (PreIllEvent type 1).
 * Deletion and saving as a common prescription share onDialogBack, told apart by DialogType, while
 * edits made in the popup return through onPopupBack to the adapter. Submitting copies the bean's
 * patient and order fields plus the list into a RecipeOrderVO and opens the preview screen.
 */
package mivolia.ui.activity.prescribe.radication;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;

import mivolia.R;
import mivolia.net.drug.DrugUsageTask;
import mivolia.net.pre.PreCommSaveTask;
import mivolia.net.res.drug.DurgUsageRes;
import mivolia.net.res.pre.RecipeOrderVO;
import mivolia.ui.activity.prescribe.details.PreviewPreDetailsActivity;
import mivolia.ui.activity.prescribe.drug.DrugWesternActivity;
import mivolia.ui.activity.prescribe.imports.ImportPrescriptionActivity;
import mivolia.ui.adapter.prescribe.radic.RadicPerWesternAdapter;
import mivolia.ui.event.PreDrugEvent;
import mivolia.ui.event.PreIllEvent;
import mivolia.ui.view.dialog.AddCommonPresDialog;
import mivolia.ui.view.dialog.LookApplicationDialog;
import mivolia.ui.popup.western.WesternDrugPopup;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.bean.pre.PreSubmitBean;
import modulebase.ui.bean.pre.RecipeOrderInfo;
import modulebase.ui.view.dialog.HintDialog;
import modulebase.utile.helper.ActivityNavigator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * This screen has no dose-count or usage fields; only the drug list and the bean's fields are
 * submitted.
 */
public class RadicPerWesternActivity extends MBaseNormalBar {
    private RecyclerView editLv;
    private PreCommSaveTask preCommSaveManger;
    private RadicPerWesternAdapter adapter; //数据
    //add 这个是下面添加页面需要显示的数据
    private DurgUsageRes res;

    private String commPreName;
    private RecipeOrderVO req;
    private PreSubmitBean preBean;
    private DrugUsageTask manager;
    /**
     * 1 is the empty-list notice, 2 is delete a drug, 3 is save as common prescription; this
     * numbering differs from the Chinese screen.
     */
    private int DialogType;
    private HintDialog dialogHint;
    private WesternDrugPopup drugsWindow;
    private AddCommonPresDialog dialogAddCommonPres;
    private LookApplicationDialog dialogLookApplication;

    private void initViews() {
        editLv = (RecyclerView) findViewById(R.id.edit_lv);
        editLv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RadicPerWesternAdapter(this);
        // preBean is read in onCreate before initViews runs, so the list can be seeded here from
        // its drugList.
        if (null != preBean) {
            adapter.setData(preBean.drugList);
        }
        editLv.setAdapter(adapter);

        findViewById(R.id.submit_prescription_cb).setOnClickListener(this);
        findViewById(R.id.add_medicine_cb).setOnClickListener(this);
        findViewById(R.id.view_application_cb).setOnClickListener(this);
        findViewById(R.id.import_prescription_cb).setOnClickListener(this);
        findViewById(R.id.add_common_cb).setOnClickListener(this);

        manager = new DrugUsageTask(this);
        dialogHint = new HintDialog(this);

        req = new RecipeOrderVO();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mivolia_activity_radic_new_per_western, true);
        setBarTvText(1, "西药方");
        setBarColor();
        setBarBack();
        preBean = (PreSubmitBean) getObjectExtra("bean");
        initViews();
        doRequest();
        // Registration happens after the first request has started; onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void doRequest() {
        /*调用manger进行请求，这个方法一进入此页面就会马上执行*/
        manager.execute();
    }

    @Override
    public void onBack(int what, Object object, String error, String next) {
        dialogDismiss();
        switch (what) {
            // 89843 is the usage task's success code and 97247 its failure code; 602 is the
            // common-prescription save result.
            case 89843:
                DurgUsageRes res = (DurgUsageRes) object;
                this.res = res == null ? new DurgUsageRes() : res;
                loadingSucceed(false, false);
                break;
            case 602:
                error = "您的常用方" + commPreName + "保存成功";
                break;
            case 97247:
                loadingFailed();
                break;
        }

        // The base class still receives the message, which may have been replaced above.
        super.onBack(what, object, error, next);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(PreDrugEvent event) {
        if (!event.isTarget(getClass().getName()))
            return;
        // Only type 3 replaces the list; other types are ignored.
        if (event.type == 3)
            adapter.setData(event.orders);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(PreIllEvent illEvent) {
        // Here isTarget is given the activity itself rather than a class name.
        if (!illEvent.isTarget(this)) return;
        if (illEvent.type != 1) return;
        RecipeOrderInfo recipeDrugInfo = illEvent.orderInfo;
        adapter.addData(recipeDrugInfo);
    }

    @Override
    protected void onClick(int id) {
        if (id == R.id.submit_prescription_cb) {
            /*跳转至预览页面*/
            preSubmitData();
        } else if (id == R.id.view_application_cb) {
            if (dialogLookApplication == null)
                dialogLookApplication = new LookApplicationDialog(this);
            dialogLookApplication.show();
            dialogLookApplication.setPreBean(preBean);
        } else if (id == R.id.import_prescription_cb) {
            String flag = adapter.getDrugData().size() > 0 ? "1" : "0";
            ActivityNavigator.startActivity(ImportPrescriptionActivity.class,
                    new String[]{preBean.patId, preBean.compatId, flag, "2"});
        } else if (id == R.id.add_common_cb) {
            if (adapter.getDrugData().size() == 0) {
                DialogType = 1;
                dialogHint.setSingleButton(true);
                dialogHint.setButtons("我知道了");
                dialogHint.setMsg("提示", "您当前的处方页内没有数据，请先维护药品数据然后再添加至常用方");
                dialogHint.setMsgGravity(Gravity.CENTER);
                dialogHint.setOnDialogBackListener(this);
                dialogHint.show();
            } else {
                if (dialogAddCommonPres == null) {
                    dialogAddCommonPres = new AddCommonPresDialog(this);
                    dialogAddCommonPres.setOnDialogBackListener(this);
                }
                DialogType = 3;
                dialogAddCommonPres.show();
            }
        } else if (id == R.id.add_medicine_cb) { //add-item
            PreDrugEvent event = new PreDrugEvent();
            event.orders = adapter.getDrugData();
            // res is still null if the usage request has not succeeded yet.
            event.usage = res;
            ActivityNavigator.startActivity(DrugWesternActivity.class, event);
        }
    }

    private void preSubmitData() {
        req.bizId = preBean.bizId;
        req.bizType = preBean.bizType;
        req.userDoc = preBean.userDocVo;
        req.compatAddress = preBean.compatAddress;
        req.compatAge = preBean.compatAge;
        req.compatGender = preBean.compatGender;
        req.compatId = preBean.compatId;
        req.compatMobile = preBean.compatMobile;
        req.compatName = preBean.compatName;
        req.diagnosis = preBean.diagnosis;
        req.diagnosisCode = preBean.diagnosisCode;
        req.orderTypeHint = preBean.orderTypeHint;
        req.orderType = preBean.orderType;
        req.patId = preBean.patId;
        req.drugList = adapter.getDrugData();
        req.orderId = preBean.orderId;
        req.reopenFlag = preBean.reopenFlag;
        ActivityNavigator.startActivity(PreviewPreDetailsActivity.class, req);
    }

    @Override
    public void onDialogBack(int where, int button, String... text) {
        // Only the confirm button acts. The empty-list notice (type 1) has no follow-up.
        if (button != 2) return;

        if (DialogType == 2)
            adapter.onDrugDelete();

        if (DialogType == 3) {
            if (preCommSaveManger == null)
                preCommSaveManger = new PreCommSaveTask(this);
            commPreName = text[0];
            // Saves under the entered name with "2", where the Chinese screen passes "1".
            preCommSaveManger.setCommonUsed(adapter.getDrugData(), commPreName, "2");
            preCommSaveManger.execute();
            dialogShow();
        }
    }

    /**
     * Other type values do nothing, and position is used only for type 2.
     */
    public void onDrugUpdate(int type, int position) {
        if (type == 1) {
            //提示需要删除
            onDrugDelete();
        } else if (type == 2) {
            //显示更多
            RecipeOrderInfo info = (RecipeOrderInfo) adapter.getItem(position);
            onDurgUseCompile(info);
        }
    }

    private void onDrugDelete() {
        dialogHint.setOnDialogBackListener(this);
        dialogHint.setMsgGravity(Gravity.CENTER);
        DialogType = 2;
        dialogHint.setMsg("提示", "您确定删除此药品？");
        dialogHint.setButtons("取消", "删除");
        dialogHint.show();
    }

    @Override
    public void onPopupBack(int position, int type, Object object) {
        RecipeOrderInfo info = (RecipeOrderInfo) object;
        // The edited item from the popup goes back to the adapter; position and type are not used.
        adapter.onDrugUpdate(info);
    }

    private void onDurgUseCompile(RecipeOrderInfo info) {
        if (drugsWindow == null) {
            drugsWindow = new WesternDrugPopup(this);
            drugsWindow.setOnPopupBackListener(this);
            // Usage data is set only when the popup is first built; later calls reuse the popup
            // with a new item.
            drugsWindow.setUsage(res);
        }
        drugsWindow.setOrderInfo(info);
        // The popup is refreshed every time so that it shows the item just set.
        drugsWindow.refreshView();
        drugsWindow.showLocation(Gravity.BOTTOM);
    }
}
