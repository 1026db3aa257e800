/*
 * Edits or creates a saved common prescription: a name, a pinyin code derived from the name, and a
 * list of either Chinese (type "1") or Western drugs shown in one RecyclerView whose adapter
 * depends on the type. When a bean extra is present the screen is in edit mode, and a cloned
 * snapshot of the drug list plus the original name and code let back navigation detect unsaved
 * changes. Drug pickers report through the EventBus subscribers and network tasks report through
 * onBack(int, ...). One HintDialog is reused for every prompt, and DialogType records which prompt
 * is showing so onDialogBack can act on it. Successful save, modify and delete each post a
 * RecipeUsedEvent aimed at CommonUsedPage, with type 0, 1 or 2.
 */
package mivolia.ui.activity.prescribe.commonly;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.library.baseui.activity.BaseCompatActivity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import mivolia.R;
import mivolia.net.drug.DrugUsageTask;
import mivolia.net.pre.PreCommDelTask;
import mivolia.net.pre.PreCommModifyTask;
import mivolia.net.pre.PreCommSaveTask;
import mivolia.net.res.drug.DurgUsageRes;
import mivolia.net.res.pre.RecipeUsedOrder;
import mivolia.ui.activity.prescribe.drug.DrugChineseActivity;
import mivolia.ui.activity.prescribe.drug.DrugWesternActivity;
import mivolia.ui.adapter.prescribe.details.PreChineseCommonAdapter;
import mivolia.ui.adapter.prescribe.radic.RadicPerWesternAdapter;
import mivolia.ui.utils.DrugListUtils;
import mivolia.ui.event.PreDrugEvent;
import mivolia.ui.event.RecipeUsedEvent;
import mivolia.ui.event.WesternDrugEvent;
import mivolia.ui.popup.western.WesternDrugPopup;
import mivolia.ui.prescribe.commonused.CommonUsedPage;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.bean.pre.RecipeOrderInfo;
import modulebase.ui.view.dialog.HintDialog;
import modulebase.utile.PinyinUtils;
import modulebase.utile.helper.ActivityNavigator;
import modulebase.utile.helper.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommonEditPreActivity extends MBaseNormalBar implements PreChineseCommonAdapter.OnClickDrugListener {

    //药品选择Popup
    private WesternDrugPopup drugsWindow;
    //界面变量
    private TextView drugInfoTv, addDrugsTv;
    private EditText preNameEt, prePinyinEt;
    private View drugTypeTv;
    private LinearLayout perInfoLl;
    private RecyclerView editRv;
    private RadicPerWesternAdapter perWesternAdapter;
    private PreChineseCommonAdapter perChineseAdapter;
    //页面方法变量
    private RecipeUsedOrder usedOrder;
    /**
     * preType "1" selects the Chinese adapter and its price summary; any other value selects the
     * Western adapter.
     */
    private String preType, oldusedName, oldUsedPinYin;
    /**
     * Usage data loaded by DrugUsageTask for Western prescriptions; onBack replaces a null result
     * with an empty object.
     */
    private DurgUsageRes res;
    private int drugPosition;
    /**
     * Snapshot of the drug list as loaded in edit mode, compared against the current list in
     * onBackPressed.
     */
    private List<RecipeOrderInfo> orderInfos = new ArrayList<>();
    private HintDialog dialogHint;
    /**
     * Which prompt dialogHint is showing: 1 delete confirmation, 2 empty drug list, 3 missing
     * name, 4 unsaved changes on back.
     */
    private int DialogType;
    private String pinyinCode;
    //通信方法
    private PreCommDelTask commDelManager;
    private PreCommModifyTask commModifyManager;
    private PreCommSaveTask commSaveManger;
    private DrugUsageTask drugUsageManager;
    private TextView delPreTv;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mivolia_activity_edit_common_pre);
        setBarBack();
        setBarTvText(1, "");//处方信息
        setBarTvText(2, 0xff0893ff, "");//保存
        setBarColor();
        // initViews must run before initData, because initData fills the views, adapters and
        // dialog that initViews creates.
        initViews();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in initViews, so drug events stop reaching this activity
        // once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    //删除
    private void delPre() {
        // Deletes by the id of the order being edited, so usedOrder must be set; the progress
        // dialog opened here is closed at the start of onBack.
        if (commDelManager == null) {
            commDelManager = new PreCommDelTask(this);
        }
        commDelManager.setId(usedOrder.id);
        commDelManager.execute();
        dialogShow();
    }

    @Override
    protected void onClick(int v) {
        super.onClick(v);
        // The picker receives the drugs already in the list, and the Western picker also gets the
        // usage data res.
        if (v == R.id.add_drugs_tv) {
            PreDrugEvent event = new PreDrugEvent();
            if ("1".equals(preType)) {
                event.orders = perChineseAdapter.getDrugData();
                ActivityNavigator.startActivity(DrugChineseActivity.class, event, "1");
            } else {
                event.orders = perWesternAdapter.getDrugData();
                event.usage = res;
                ActivityNavigator.startActivity(DrugWesternActivity.class, event);
            }
            return;
        }
        if (v == R.id.del_pre_tv) {
            dialogHint.setMsg("是否要删除本常用方？");
            dialogHint.setButtons("", "");
            dialogHint.setMsgGravity(Gravity.CENTER);
            dialogHint.setSingleButton(false);
            dialogHint.setBtnTextColor(0xff999999, 0xffe94746);
            dialogHint.setOnDialogBackListener(this);
            dialogHint.show();
            // Recorded so that the confirm button, handled in onDialogBack, runs delPre.
            DialogType = 1;
        }
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        drugTypeTv = findViewById(R.id.drug_type_tv);
        perInfoLl = (LinearLayout) findViewById(R.id.per_info_ll);
        preNameEt = (EditText) findViewById(R.id.pre_name_et);
        prePinyinEt = (EditText) findViewById(R.id.pre_pinyin_et);
        addDrugsTv = (TextView) findViewById(R.id.add_drugs_tv);
        drugInfoTv = (TextView) findViewById(R.id.drug_info_tv);
        editRv = (RecyclerView) findViewById(R.id.edit_rv);

        delPreTv = (TextView) findViewById(R.id.del_pre_tv);

        preNameEt.addTextChangedListener(new BaseCompatActivity.TextChangedListener());
        delPreTv.setOnClickListener(this);
        addDrugsTv.setOnClickListener(this);
        editRv.setNestedScrollingEnabled(false);
        editRv.setHasFixedSize(false);
        editRv.setFocusable(false);
        perChineseAdapter = new PreChineseCommonAdapter(this);
        perChineseAdapter.setClickDrugListener(this);
        perWesternAdapter = new RadicPerWesternAdapter(this);
        editRv.setLayoutManager(new LinearLayoutManager(this));
        dialogHint = new HintDialog(this);
        // EventBus throws if an already registered subscriber registers again, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The type passed by the caller; in edit mode it is overwritten below from the saved
        // order.
        preType = getStringExtra("arg0");
        usedOrder = (RecipeUsedOrder) getObjectExtra("bean");
        if (usedOrder != null) {
            delPreTv.setVisibility(View.VISIBLE);
            perInfoLl.setVisibility(View.VISIBLE);
            // The originals are kept for the unsaved-change check in onBackPressed.
            oldusedName = usedOrder.usedName;
            oldUsedPinYin = usedOrder.usedCode;

            preNameEt.setText(oldusedName);
            // The pinyin is set after the name, so if the name's text listener regenerates the
            // code, the stored code still ends up in the field.
            prePinyinEt.setText(oldUsedPinYin);
            // An empty usedType means a Chinese prescription ("1"); any other value, including
            // null, gives Western ("2").
            preType = "".equals(usedOrder.usedType) ? "1" : "2";
            if ("1".equals(preType)) {
                editRv.setAdapter(perChineseAdapter);
                perChineseAdapter.setData(usedOrder.usedOrderInfoList);
                // Only Chinese prescriptions show the count and price summary; the Western branch
                // hides the type view instead.
                calculation();
            } else {
                editRv.setAdapter(perWesternAdapter);
                perWesternAdapter.setData(usedOrder.usedOrderInfoList);
                drugTypeTv.setVisibility(View.GONE);
            }
            // Taken after the adapter is filled, so it reflects the order exactly as loaded.
            perDataCopy(usedOrder.usedOrderInfoList);
        }
        // Runs in both modes; for a new prescription this is the only place the adapter is chosen.
        // Western prescriptions always request usage data, whose result is handled in onBack.
        if ("1".equals(preType)) {
            editRv.setAdapter(perChineseAdapter);
        } else {
            editRv.setAdapter(perWesternAdapter);
            drugTypeTv.setVisibility(View.GONE);
            drugInfoTv.setVisibility(View.GONE);
            drugUsageManager = new DrugUsageTask(this);
            drugUsageManager.execute();
        }
    }

    /**
     * EditRecyclerView中存在两套适配器，进行拷贝数据，为了判断最后改变数据
     */
    private void perDataCopy(List<RecipeOrderInfo> orderInfo) {
        // Cloning keeps the snapshot apart from the objects the adapter edits, so later edits can
        // be detected as differences.
        for (RecipeOrderInfo order : orderInfo) {
            orderInfos.add((RecipeOrderInfo) order.clone());
        }
    }

    /**
     * 在确定当前药品对象，进行修改用法
     */
    private void onDurgUseCompile(RecipeOrderInfo orderInfo) {
        // The usage data is passed only when the popup is first built, so a later reassignment of
        // res never reaches it.
        if (drugsWindow == null) {
            drugsWindow = new WesternDrugPopup(this);
            drugsWindow.setOnPopupBackListener(this);
            drugsWindow.setUsage(res);
        }
        // Each call points the popup at the chosen drug and refreshes its view before showing it.
        drugsWindow.setOrderInfo(orderInfo);
        drugsWindow.refreshView();
        drugsWindow.showLocation(80);
    }

    //==========================================通信回调==================================================
    //修改常用方
    private void modifyPrdData() {
        if (commModifyManager == null) {
            commModifyManager = new PreCommModifyTask(this);
        }
        // Sends the order id, edited name, type, pinyin code and the drug list of the adapter that
        // matches preType.
        commModifyManager.updateCommonUsed(usedOrder.id, preNameEt.getText().toString(), preType, prePinyinEt.getText().toString(),
                "1".equals(preType) ? perChineseAdapter.getDrugData() : perWesternAdapter.getDrugData());
        commModifyManager.execute();
        dialogShow();
    }

    //保存常用方
    private void savePrdData() {
        if (commSaveManger == null) {
            commSaveManger = new PreCommSaveTask(this);
        }
        // Unlike modifyPrdData, save sends no pinyin code and opens no progress dialog.
        commSaveManger.setCommonUsed("1".equals(preType) ? perChineseAdapter.getDrugData() : perWesternAdapter.getDrugData(), preNameEt.getText().toString(), preType);
        commSaveManger.execute();
    }


    @Override
    public void onBack(int what, Object object, String code, String msg) {
        // Every task result arrives here, so the progress dialog is closed before any branch runs.
        dialogDismiss();
        switch (what) {
            case 602://保存
                // The saved order is sent to the list page as type 0, then navigation goes back to
                // CommonUsersActivity.
                RecipeUsedOrder order = (RecipeUsedOrder) object;
                RecipeUsedEvent usedEvent0 = new RecipeUsedEvent();
                usedEvent0.type = 0;
                usedEvent0.usedOrder = order;
                usedEvent0.setTargets(CommonUsedPage.class);
                EventBus.getDefault().post(usedEvent0);
                ToastUtil.showToast("");
                ActivityNavigator.backToActivity(CommonUsersActivity.class);
                break;
            case 89843://用法信息
                // A null result becomes an empty object so later use by the usage popup still has
                // an object to work with.
                res = (DurgUsageRes) object;
                if (res == null) {
                    res = new DurgUsageRes();
                }
                loadingSucceed(false, false);
                break;
            case 504://修改
                // The modified order is sent to the list page as type 1 and this screen closes.
                RecipeUsedOrder order1 = (RecipeUsedOrder) object;
                RecipeUsedEvent usedEvent = new RecipeUsedEvent();
                usedEvent.type = 1;
                usedEvent.usedOrder = order1;
                usedEvent.setTargets(CommonUsedPage.class);
                EventBus.getDefault().post(usedEvent);
                ToastUtil.showToast("");
                finish();
                break;
            case 502://删除
                // The delete event carries the order that was being edited rather than anything
                // from the reply.
                RecipeUsedEvent usedEvent4 = new RecipeUsedEvent();
                usedEvent4.type = 2;
                usedEvent4.usedOrder = usedOrder;
                usedEvent4.setTargets(CommonUsedPage.class);
                EventBus.getDefault().post(usedEvent4);
                ToastUtil.showToast("");
                finish();
                break;
            case 97247:
                loadingFailed();
                break;
            case 503:
            case 505:
            case 603:
                // For these results the code value itself is shown as the toast message.
                ToastUtil.showToast(code);
                break;
        }
        super.onBack(what, object, code, msg);
    }

    //选择药品，返回
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(PreDrugEvent event) {
        // Events for other targets are ignored. Type 2 replaces the Chinese list and type 4 only
        // recomputes the summary; any other type returns without recomputing.
        if (!event.isTarget(getClass().getName())) return;
        switch (event.type) {
            case 2://添加中药
                perChineseAdapter.setData(event.orders);
                break;
            case 4:
                break;
            default:
                return;
        }
        calculation();
    }

    //添加西药，返回
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(WesternDrugEvent event) {
        if (!event.isTarget(this)) return;
        // Only type 1 appends the returned drug to the Western list.
        if (event.type != 1) return;
        RecipeOrderInfo orderInfo = event.orderInfo;
        perWesternAdapter.addData(orderInfo);
    }

    /**
     * 对中药计算统计
     */
    @SuppressLint("")
    public void calculation() {
        // Each drug costs unit price times dosage rounded up to a whole number; the costs are
        // summed and divided by 100 to two decimals, rounding up. Example: 12.5 × 3 = 37.5 → 38,
        // plus 10 × 2 = 20, gives 58, shown as 0.58.
        BigDecimal bigDecimal = new BigDecimal(0.00);
        bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
        List<RecipeOrderInfo> orders = perChineseAdapter.getDrugData();
        int size = orders.size();
        for (RecipeOrderInfo order : orders) {
            BigDecimal orderUnitPrice = BigDecimal.valueOf(order.drugUnitPrice);
            BigDecimal orderDosage = orderUnitPrice.multiply(order.dosage).setScale(0, BigDecimal.ROUND_UP);
            bigDecimal = bigDecimal.add(orderDosage);
        }

        drugInfoTv.setText(size + "" + "" + "" + bigDecimal.divide(BigDecimal.valueOf(100), 2, BigDecimal.ROUND_UP) + "");
        // INVISIBLE rather than GONE keeps the row's space when the list is empty.
        perInfoLl.setVisibility(size == 0 ? View.INVISIBLE : View.VISIBLE);
    }


    //中药点击事件
    @Override
    public void onClickDrug(int position, int type) {
        // A click on a Chinese row always removes that row, whatever type is passed, and the total
        // is then recomputed.
        drugPosition = position;
        perChineseAdapter.removeData(drugPosition);
        calculation();
    }

    //西药点击事件
    public void onDrugUpdate(int types, int position) {
        // Type 1 deletes through the adapter's onDrugDelete, which takes no position; type 2 opens
        // the usage popup for the row at position.
        switch (types) {
            case 1://删除
                perWesternAdapter.onDrugDelete();
                break;
            case 2://用法
                onDurgUseCompile((RecipeOrderInfo) perWesternAdapter.getItem(position));
                break;
        }
    }


    //自我判断是否需要保存
    @Override
    public void onBackPressed() {
        // Only applies in edit mode. If the trimmed name, the pinyin code or the drug list differs
        // from what was loaded, DialogType 4 asks before leaving, and confirming saves through
        // modifyPrdData; otherwise back works as normal.
        if (usedOrder != null
                && !(preNameEt.getText().toString().trim().equals(oldusedName)
                && prePinyinEt.getText().toString().trim().equals(oldUsedPinYin)
                && DrugListUtils.isSameData(orderInfos, "".equals(preType) ? perChineseAdapter.getDrugData() : perWesternAdapter.getDrugData()))) {
            DialogType = 4;
            dialogHint.setButtons("", "");
            dialogHint.setMsg("");
            dialogHint.setSingleButton(false);
            dialogHint.setMsgGravity(Gravity.CENTER);
            dialogHint.setBtnTextColor(0xff999999, 0xffff4859);
            dialogHint.setOnDialogBackListener(this);
            dialogHint.show();
        } else {
            super.onBackPressed();
        }

    }

    //根据名字生成拼音码
    @Override
    protected void onTextChanged(CharSequence s, int start, int before, int count) {
        // Every change to the name rewrites the pinyin field with the initials of the name,
        // replacing any code typed by hand.
        pinyinCode = PinyinUtils.getInitials(PinyinUtils.toPinyin(s.toString(), true));
        prePinyinEt.setText(pinyinCode);
    }


    @Override
    protected void option() {
        // Handles the save button. A blank name shows DialogType 3. A non-empty drug list saves or
        // modifies and returns before the dialog code. An empty list shows DialogType 2. Both
        // warning paths fall through to show the dialog below.
        if (TextUtils.isEmpty(preNameEt.getText().toString().trim())) {
            DialogType = 3;
            dialogHint.setSingleButton(true);
            dialogHint.setButtons("");
            dialogHint.setMsg("请给常用方起个名字");
            dialogHint.setMsgGravity(Gravity.CENTER);
            dialogHint.setBtnTextColor(0xff999999, 0xffff4859);
        } else {
            if ("1".equals(preType) ? perChineseAdapter.getDrugData().size() != 0 : perWesternAdapter.getDrugData().size() != 0) {
                if (usedOrder == null) {
                    savePrdData();
                } else {
                    modifyPrdData();
                }
                return;
            } else {
                DialogType = 2;
                dialogHint.setSingleButton(true);
                dialogHint.setButtons("");
                dialogHint.setMsg("", "您当前的处方页内没有数据，请先维护药品数据然后再添加至常用方");
                dialogHint.setMsgGravity(Gravity.CENTER);
            }
        }
        dialogHint.setOnDialogBackListener(this);
        dialogHint.show();
    }

    @Override
    public void onDialogBack(int what, int parent, String... value) {
        // A result of parent 1 finishes the screen whichever dialog was shown; parent 2 acts only
        // for the delete (1) and unsaved-change (4) prompts.
        if (parent == 1) {
            finish();
        }
        if (parent == 2) {
            if (DialogType == 1) {
                delPre();
            }
            if (DialogType == 4) {//修改
                modifyPrdData();
            }
        }
    }

}
