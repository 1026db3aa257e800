/*
 * Edits a traditional Chinese medicine prescription made of a drug list held by the adapter, a
 * dose count and a usage text, all seeded from the PreSubmitBean passed in as extra "bean". Other
 * screens send PreDrugEvent messages back over EventBus; these replace the list and refresh the
 * summary line showing the item count and total price. Deleting a drug and saving the list as a
 * common prescription both wait on a confirm dialog, and the shared DialogType field tells the
 * dialog callback which prompt was answered. Submitting checks the dosages and both text fields,
 * then copies the bean's patient and order fields plus the edited list into a RecipeOrderVO and
 * opens the preview screen.
 */
package mivolia.ui.activity.prescribe.radication;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.List;

import mivolia.R;
import mivolia.net.pre.PreCommSaveTask;
import mivolia.net.res.pre.RecipeOrderVO;
import mivolia.ui.activity.prescribe.details.PreviewPreDetailsActivity;
import mivolia.ui.activity.prescribe.drug.DrugChineseActivity;
import mivolia.ui.activity.prescribe.imports.ImportPrescriptionActivity;
import mivolia.ui.adapter.prescribe.radic.RadicPerChineseAdapter;
import mivolia.ui.event.PreDrugEvent;
import mivolia.ui.view.dialog.AddCommonPresDialog;
import mivolia.ui.view.dialog.LookApplicationDialog;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.bean.pre.PreSubmitBean;
import modulebase.ui.bean.pre.RecipeOrderInfo;
import modulebase.ui.view.dialog.HintDialog;
import modulebase.utile.helper.ActivityNavigator;
import modulebase.utile.helper.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the adapter's drug-click callback, so tapping a row opens the delete prompt for that
 * row.
 */
public class RadicPerChineseActivity extends MBaseNormalBar
        implements RadicPerChineseAdapter.OnClickDrugListener {
    private RecyclerView editRv;
    private TextView drugInfoTv;
    private EditText numEt, usageEt;

    /**
     * DialogType records which prompt is open: 1 is delete a drug, 2 is the empty-list notice, 3
     * is the save-as-common dialog. drugPosition is the row the delete prompt refers to.
     */
    private int DialogType, drugPosition;
    /**
     * Holds the name typed for the common prescription so the save-success message in onBack can
     * include it.
     */
    private String commPreName;
    private RecipeOrderVO req;
    private PreSubmitBean preBean;
    private HintDialog dialogHint;
    private RadicPerChineseAdapter prescriptionsAdapter;
    private PreCommSaveTask preCommSaveManger;
    private AddCommonPresDialog dialogAddCommonPres;
    private LookApplicationDialog dialogLookApplication;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mivolia_activity_radic_per_chinese);
        setBarTvText(1, "中药方");
        setBarColor();
        setBarBack();

        // Views and the adapter must exist before initData fills them from the bean.
        initViews();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initData() {
        // The bean is read without a null check, so the caller must supply it. If its drugList is
        // null, the fields stay empty and the summary line is not computed.
        preBean = (PreSubmitBean) getObjectExtra("bean");
        if (preBean.drugList != null) {
            prescriptionsAdapter.setData(preBean.drugList);
            numEt.setText("" + preBean.tcmDosage);
            usageEt.setText("" + preBean.tcmAdmission);
            calculation();
        }
    }

    private void initViews() {
        findViewById(R.id.submit_prescription_cb).setOnClickListener(this);
        findViewById(R.id.add_medicine_cb).setOnClickListener(this);
        findViewById(R.id.view_application_cb).setOnClickListener(this);
        findViewById(R.id.import_prescription_cb).setOnClickListener(this);
        findViewById(R.id.add_common_cb).setOnClickListener(this);

        numEt = (EditText) findViewById(R.id.num_et);
        usageEt = (EditText) findViewById(R.id.usage_et);
        drugInfoTv = (TextView) findViewById(R.id.drug_info_tv);

        editRv = (RecyclerView) findViewById(R.id.edit_rv);
        editRv.setLayoutManager(new LinearLayoutManager(this));
        prescriptionsAdapter = new RadicPerChineseAdapter(this);
        editRv.setAdapter(prescriptionsAdapter);
        prescriptionsAdapter.setClickDrugListener(this);
        dialogHint = new HintDialog(this);

        req = new RecipeOrderVO();
        // The check prevents a second registration if this runs again; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @SuppressLint("SetTextI18n")
    public void calculation() {
        BigDecimal big = BigDecimal.valueOf(0.0);
        big.setScale(2, BigDecimal.ROUND_HALF_UP);
        List<RecipeOrderInfo> list = prescriptionsAdapter.getDrugData();
        int num = list.size();
        for (RecipeOrderInfo item : list) {
            // Each line costs unit price times dosage, rounded up to a whole unit before it is
            // added; for example, price 133 and dosage 1.5 give 199.5, which counts as 200.
            big = big.add(BigDecimal.valueOf(item.drugUnitPrice).multiply(item.dosage)
                    .setScale(0, BigDecimal.ROUND_UP));
        }
        // The sum is shown divided by 100 with two decimals rounded up, so a total of 200 appears
        // as 2.00元, next to the number of list entries.
        String formJson = "(共" + num + "味、" + big.divide
                (BigDecimal.valueOf(100L), 2, BigDecimal.ROUND_UP) + "元)";
        drugInfoTv.setText(formJson);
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
        req.drugList = prescriptionsAdapter.getDrugData();
        // Parsing relies on onClick having already rejected an empty count field.
        req.tcmDosage = Integer.valueOf(numEt.getText().toString());
        req.tcmAdmission = usageEt.getText().toString();
        req.orderId = preBean.orderId;
        req.reopenFlag = preBean.reopenFlag;
        ActivityNavigator.startActivity(PreviewPreDetailsActivity.class, req);
    }

    @Override
    public void onBack(int what, Object object, String error, String next) {
        dialogDismiss();
        // 602 is the common-prescription save result; its message is replaced with one that names
        // the saved prescription.
        if (what == 602)
            error = "您的常用方" + commPreName + "保存成功";
        super.onBack(what, object, error, next);
    }

    @Override
    public void onDialogBack(int where, int button, String... text) {
        // Button 2 is the confirm button. The empty-list notice (type 2) needs no follow-up.
        if (button == 2) {
            if (DialogType == 1) {
                prescriptionsAdapter.removeData(drugPosition);
                calculation();
            } else if (DialogType == 3) {
                if (preCommSaveManger == null)
                    preCommSaveManger = new PreCommSaveTask(this);
                // The first text value is the name entered in the dialog. This screen passes "1"
                // where the western screen passes "2".
                commPreName = text[0];
                preCommSaveManger.setCommonUsed(prescriptionsAdapter.getDrugData(), commPreName, "1");
                preCommSaveManger.execute();
                // The progress dialog is closed again in onBack when the task reports back.
                dialogShow();
            }
        }
    }

    @Override
    public void onClickDrug(int position, int type) {
        // The type argument is not used; every tap leads to the delete prompt.
        drugPosition = position;
        deleDurgDialog();
    }

    private void deleDurgDialog() {
        DialogType = 1;
        dialogHint.setMsgGravity(Gravity.CENTER);
        dialogHint.setOnDialogBackListener(this);
        // The item at the stored position is read only to put its name in the message.
        RecipeOrderInfo info = (RecipeOrderInfo) prescriptionsAdapter.getItem(drugPosition);
        dialogHint.setSingleButton(false);
        dialogHint.setMsg("提示", "是否要删除掉  " + info.drugName);
        dialogHint.setButtons("取消", "确认");
        dialogHint.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(PreDrugEvent event) {
        // Events addressed to other screens are ignored.
        if (!event.isTarget(getClass().getName()))
            return;
        switch (event.type) {
            case 2:
            case 3:
                // Types 2 and 3 replace the list and then fall through into type 4, so all three
                // recompute the summary.
                prescriptionsAdapter.setData(event.orders);
            case 4:
                calculation();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onClick(int id) {
        super.onClick(id);
        if (id == R.id.submit_prescription_cb) {
            for (RecipeOrderInfo item : prescriptionsAdapter.getDrugData()) {
                // Submission stops at the first drug whose dosage is zero and names it in a toast;
                // compareTo is used so that 0 and 0.00 both match.
                if (item.dosage.compareTo(BigDecimal.ZERO) == 0) {
                    ToastUtil.showToast("请输入" + item.drugName + "药品数量");
                    return;
                }
            }
            if (TextUtils.isEmpty(numEt.getText().toString())) {
                ToastUtil.showToast("请填写贴数");
                return;
            }
            if (TextUtils.isEmpty(usageEt.getText().toString())) {
                ToastUtil.showToast("请填写用法");
                return;
            }
            preSubmitData();
        } else if (id == R.id.add_medicine_cb) {
            PreDrugEvent event = new PreDrugEvent();
            event.orders = prescriptionsAdapter.getDrugData();
            // The current list travels in the event to DrugChineseActivity.
            ActivityNavigator.startActivity(DrugChineseActivity.class, event);
        } else if (id == R.id.view_application_cb) {
            if (dialogLookApplication == null)
                dialogLookApplication = new LookApplicationDialog(this);
            dialogLookApplication.show();
            // The bean is handed to the dialog after show(), on every click.
            dialogLookApplication.setPreBean(preBean);
        } else if (id == R.id.import_prescription_cb) {
            // The flag is "1" when the list has entries and "0" when it is empty. The last array
            // element is "1" on this screen and "2" on the western one.
            String flag = prescriptionsAdapter.getDrugData().size() > 0 ? "1" : "0";
            ActivityNavigator.startActivity(ImportPrescriptionActivity.class,
                    new String[]{preBean.patId, preBean.compatId, flag, "1"});
        } else if (id == R.id.add_common_cb) {
            // An empty list gets a single-button notice instead of the name dialog.
            if (prescriptionsAdapter.getDrugData().size() == 0) {
                DialogType = 2;
                dialogHint.setSingleButton(true);
                dialogHint.setButtons("我知道了");
                dialogHint.setMsg("提示", "您当前的处方页内没有数据，请先维护药品数据然后再添加至常用方");
                dialogHint.setMsgGravity(Gravity.CENTER);
                dialogHint.setOnDialogBackListener(this);
                dialogHint.show();
            } else {
                if (dialogAddCommonPres == null) {
                    // The dialog is built once and reused, and its confirm returns to onDialogBack
                    // with the entered name.
                    dialogAddCommonPres = new AddCommonPresDialog(this);
                    dialogAddCommonPres.setOnDialogBackListener(this);
                }
                DialogType = 3;
                dialogAddCommonPres.show();
            }
        }
    }
}
