/*
 * Lets the user search diagnoses by keyword and pick one. Each edit to the key field clears the
 * list, resets paging and runs PreIllsTask. Results come back in onBack, where entries whose code
 * is already in illCodes are flagged isPreIll, and the page either replaces or extends the list.
 * Picking a diagnosis that is not flagged posts a PreIllEvent of type 2 to RadicPerActivity and
 * RecordConWriteActivity, then closes the screen.
 */
package mivolia.ui.activity.prescribe.radication;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.library.baseui.activity.BaseCompatActivity;
import com.list.library.listener.OnLoadingListener;
import com.list.library.view.refresh.swipe.RefreshList;

import java.util.ArrayList;
import java.util.List;

import mivolia.R;
import mivolia.net.pre.PreIllsTask;
import mivolia.net.res.pre.PreIllRes;
import mivolia.ui.activity.record.RecordConWriteActivity;
import mivolia.ui.adapter.prescribe.radic.PreIllAdapter;
import mivolia.ui.bean.SelectPreDrugBean;
import mivolia.ui.event.PreIllEvent;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.utile.InputViewUtils;
import modulebase.utile.helper.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class RadicIllActivity extends MBaseNormalBar implements AdapterView.OnItemClickListener {
    private int type;
    private List<String> illCodes;
    private EditText keyEt;
    private PreIllAdapter adapter;
    private RefreshList lv;
    private PreIllsTask manager;

    /**
     * The "bean" extra is cast to SelectPreDrugBean. Its illCodes may be null, which onBack allows
     * for.
     */
    private void initData() {
        String diagnosisType = getStringExtra("arg0");
        type = com.library.baseui.util.number.NumberParser.parseInt(diagnosisType);
        SelectPreDrugBean drugBean = (SelectPreDrugBean) getObjectExtra("bean");
        illCodes = drugBean.illCodes;

        manager = new PreIllsTask(this);
    }


    /**
     * The text watcher is attached last, after the adapter and list exist, because onTextChanged
     * uses both.
     */
    private void initViews() {
        keyEt = (EditText) findViewById(R.id.key_et);
        keyEt.setOnClickListener(this);

        lv = (RefreshList) findViewById(R.id.lv);
        lv.setOnLoadingListener(new LoadMoreListener());

        adapter = new PreIllAdapter();
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(this);

        keyEt.addTextChangedListener(new BaseCompatActivity.TextChangedListener());
    }

    /**
     * Each change restarts the search from the first page with the trimmed key, so stale rows from
     * the previous key are cleared before the request.
     */
    @Override
    protected void onTextChanged(CharSequence s, int start, int before, int count) {
        String key = s.toString().trim();

        adapter.setData(new ArrayList<PreIllRes>());
        manager.resetPage();
        manager.setDiagnosis(key);
        manager.execute();
    }

    /**
     * Only what == 300 touches the data. Every code still ends the refresh animation and reaches
     * super.onBack.
     */
    @Override
    public void onBack(int what, Object object, String msg, String more) {
        dialogDismiss();
        if (what == 300) {
            List<PreIllRes> data = (List<PreIllRes>) object;

            // Marks chosen diagnoses. For example, with illCodes ["A", "B"], a result whose
            // diagnosisCode is "B" gets isPreIll = true.
            if (illCodes != null && illCodes.size() > 0) {
                for (PreIllRes bean : data) {
                    String health = bean.diagnosisCode;
                    if (illCodes.contains(health)) bean.isPreIll = true;
                }
            }

            if (manager.isFirstPage()) {
                adapter.setData(data);
            } else {
                adapter.addData(data);
            }

            // Load more stays enabled only while the task reports another page.
            lv.setLoadMore(manager.hasNextPage());
        }

        lv.onRenovationComplete();
        super.onBack(what, object, msg, more);
    }


    /**
     * Pull refresh resets paging before execute() and load more just calls execute(); onBack
     * decides between replace and append via manager.isFirstPage().
     */
    class LoadMoreListener implements OnLoadingListener {
        @Override
        public void onLoading(boolean isRefresh) {
            if (isRefresh) manager.resetPage();
            manager.execute();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mivolia_activity_radic_ill);
        initData();
        setBarColor();
        setBarBack();
        initViews();
        setBarTvText(1, "选择诊断");
        keyEt.setText("");
    }

    /**
     * A diagnosis that is already chosen only shows a toast, and the screen stays open.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PreIllRes item = (PreIllRes) adapter.getItem(position);
        if (item.isPreIll) {
            ToastUtil.showToast("您已添加该诊断");
            return;
        }
        InputViewUtils.hideSoftInput(keyEt);

        PreIllEvent event = new PreIllEvent();
        event.type = 2;
        event.setTargets(RadicPerActivity.class, RecordConWriteActivity.class);
        event.illness = adapter.getItem(position);
        EventBus.getDefault().post(event);

        finish();
    }
}
