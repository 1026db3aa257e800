/*
 * Lets the user build a list of herbal-medicine entries by searching drugs and adding the picked
 * results, then sends the list back over EventBus. Typing in the search box drives DrugsTask,
 * whose replies arrive in onBack(int, ...) and fill a result list inside a card. Tapping a result
 * posts a type 1 PreDrugEvent aimed at this same class, which the subscriber onBack(PreDrugEvent)
 * turns into a RecipeOrderInfo at the top of the main list. Confirming checks each dosage, posts a
 * type 2 event with the orders to two other screens and closes.
 */
package mivolia.ui.activity.prescribe.drug;

import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.list.library.listener.OnLoadingListener;
import com.list.library.view.refresh.swipe.RefreshList;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.List;

import mivolia.R;
import mivolia.net.drug.DrugsTask;
import mivolia.ui.activity.prescribe.commonly.CommonEditPreActivity;
import mivolia.ui.activity.prescribe.radication.RadicPerChineseActivity;
import mivolia.ui.adapter.prescribe.SearchDrugsAdapter;
import mivolia.ui.adapter.prescribe.drug.DrugsChineseAdapter;
import mivolia.ui.event.PreDrugEvent;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.bean.pre.RecipeOrderInfo;
import modulebase.ui.utile.InputViewUtils;
import modulebase.utile.helper.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DrugChineseActivity extends MBaseNormalBar implements AdapterView.OnItemClickListener{

    private RecyclerView drugsRv;
    private EditText searchEt;
    private DrugsChineseAdapter chineseDrugsAdapter;
    private RefreshList searchLv;
    private DrugsTask manager;
    private SearchDrugsAdapter searchDrugsAdapter;
    private CardView cardView;
    private PreDrugEvent drugChineseEvent;

    /**
     *
     * 数据判断
     */
    private void deterData() {
        // Checks each entry in turn. The first entry whose dosage is zero shows a toast naming
        // that drug and stops, with nothing posted and the screen left open. Because compareTo
        // ignores scale, a value such as 0.00 also counts as zero.
        for (RecipeOrderInfo item : chineseDrugsAdapter.getData()) {
            if(item.dosage.compareTo(BigDecimal.ZERO)==0) {
                ToastUtil.showToast("请输入" + item.drugName + "药品数量");
                return;
            }
        }
        PreDrugEvent preDrugEvent = new PreDrugEvent();
        preDrugEvent.orders = chineseDrugsAdapter.getData();
        // New entries go in at index 0, so the list is held newest first, and reversing puts it
        // back in insertion order. For example, bean orders [A, B] are reversed on open to [B, A];
        // adding C gives [C, B, A]; reversing here sends [A, B, C].
        Collections.reverse(preDrugEvent.orders);
        preDrugEvent.type = 2;
        // Only the listed classes act on this event, because subscribers compare their own name
        // with isTarget, as onBack does below.
        preDrugEvent.setTargets(RadicPerChineseActivity.class, CommonEditPreActivity.class);
        EventBus.getDefault().post(preDrugEvent);
        finish();
    }

    /**
     *
     * 添加选中的药品
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(PreDrugEvent item){
        // Every PreDrugEvent on the bus reaches this subscriber, including the type 2 event this
        // screen posts itself. Events not aimed at this class are ignored.
        if(!item.isTarget(this.getClass().getName()))return;
        // Only type 1, a search result picked in onItemClick, is handled here. Other types are
        // dropped.
        if(item.type == 1){
            for(RecipeOrderInfo drug : chineseDrugsAdapter.getData()){
                // Duplicates are matched by drug name, not by id. A repeat shows a toast and
                // leaves both the list and the search card as they are.
                if(drug.drugName.equals(item.drugs.drugName)){
                    ToastUtil.showToast("您已添加过" + drug.drugName + "不能重复添加");
                    return;
                }
            }
            // Hiding the card and clearing the box closes the result list. The cleared text fires
            // onTextChanged with empty input, which only hides the card and sends no request.
            cardView.setVisibility(View.GONE);
            searchEt.setText("");
            RecipeOrderInfo order = new RecipeOrderInfo();
            order.drugId = item.drugs.id;
            order.dosageUnit = item.drugs.dosageUnit;
            order.drugName = item.drugs.drugName;
            order.drugUnitPrice = item.drugs.price;
            // Index 0 puts the new entry at the top, which is why deterData reverses the list
            // before sending it.
            chineseDrugsAdapter.addData(0,order);
            chineseDrugsAdapter.setSelectFocusable();
            ToastUtil.showToast("添加成功");
        }
    }

    /**
     * 数据转变
     */
    private void initData() {
        // The bean extra is cast and read without a null check, so this screen must be started
        // with a PreDrugEvent.
        drugChineseEvent = (PreDrugEvent) getObjectExtra("bean");
        if(drugChineseEvent.orders!=null){
            // Reversed so the incoming orders sit in the same newest-first order that entries
            // added at index 0 produce.
            Collections.reverse(drugChineseEvent.orders);
            chineseDrugsAdapter.setData(drugChineseEvent.orders);
        }
        // Any non-empty arg0 extra changes the bar texts and hides the bottom confirm button. That
        // leaves option() as the way to reach deterData.
        if(!TextUtils.isEmpty(getStringExtra("arg0"))){
            setBarTvText(1,"添加药品");
            setBarTvText(2,"确定");
            findViewById(R.id.determine_cb).setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mivolia_activity_drugs_chinese);
        setBarTvText(1,"中草药");
        setBarColor();
        setBarBack();
        // initViews must run first, because initData fills chineseDrugsAdapter, which initViews
        // creates.
        initViews();
        initData();
    }

    private void initViews() {
        drugsRv = (RecyclerView) findViewById(R.id.rv);
        searchEt = (EditText) findViewById(R.id.search_et);
        cardView = (CardView) findViewById(R.id.card);
        findViewById(R.id.determine_cb).setOnClickListener(this);
        chineseDrugsAdapter = new DrugsChineseAdapter(this);
        drugsRv.setLayoutManager(new LinearLayoutManager(this));
        drugsRv.setAdapter(chineseDrugsAdapter);

        //商品查询
        manager = new DrugsTask(this);
        searchLv = (RefreshList) findViewById(R.id.serach_lv);
        searchDrugsAdapter = new SearchDrugsAdapter();
        searchLv.setAdapter(searchDrugsAdapter);
        searchLv.setOnLoadingListener(new ChineseLoadingListener());
        searchLv.setOnItemClickListener(this);
        searchEt.addTextChangedListener(new TextChangedListener());
        InputViewUtils.initEditText(searchEt);

        // Guarding with isRegistered avoids the exception EventBus throws on a second
        // registration. The matching unregister is in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 加载
     */
    class ChineseLoadingListener implements OnLoadingListener {
        @Override
        public void onLoading(boolean isRefresh) {
            // A pull-to-refresh restarts from the first page. A load-more keeps the page counter
            // and fetches the next page.
            if(isRefresh) manager.resetPage();
            manager.execute();
        }
    }

    @Override
    public void onBack(int requestCode, Object data,String error, String every) {
        switch (requestCode){
            // This code carries the search results as a List. An empty result shows a toast, hides
            // the card and returns without touching the adapter or the load-more state.
            case 89843:
                List ls = (List) data;
                if(ls.size()==0){
                    ToastUtil.showToast("暂无此药品");
                    cardView.setVisibility(View.GONE);
                    return;
                }
                // The first page replaces the shown results, and later pages are appended.
                if(manager.isFirstPage()){
                    searchDrugsAdapter.setData(ls);
                }else {
                    searchDrugsAdapter.addData(ls);
                }
                // The card opens only while the box still holds text, so a reply that arrives
                // after the box was cleared does not reopen it.
                if(!TextUtils.isEmpty(searchEt.getText().toString().trim()))cardView.setVisibility(View.VISIBLE);
                searchLv.setLoadMore(manager.hasNextPage());
                break;
            case 97247:
                ToastUtil.showToast(error);
                break;
        }
        // The base class's onBack runs for every code, including ones not handled above.
        super.onBack(requestCode, data, error, every);
    }

    @Override
    protected void onClick(int id) {
        super.onClick(id);
        if(id==R.id.determine_cb){//确定
          deterData();
        }
    }

    @Override
    protected void option() {
        deterData();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The picked drug is not added here. It goes out on the bus and comes back through
        // onBack(PreDrugEvent) on the main thread, where the duplicate check happens.
        PreDrugEvent preDrugEvent = new PreDrugEvent();
        preDrugEvent.drugs =  searchDrugsAdapter.getItem(i);
        preDrugEvent.type = 1;
        preDrugEvent.setTargets(DrugChineseActivity.class);
        EventBus.getDefault().post(preDrugEvent);
    }

    @Override
    protected void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        String et = charSequence.toString();
        // Empty text hides the card and sends no request. Any other text restarts the search from
        // the first page, using the whole text as the keyword.
        if(TextUtils.isEmpty(et)){
            cardView.setVisibility(View.GONE);
            return;
        }
        manager.setChineseRecipeKeyword(et);
        manager.resetPage();
        manager.execute();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
