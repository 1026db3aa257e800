/*
 * Lets the user pick one reason for refusing the record passed in under the "bean" extra, then
 * submits the refusal. onCreate loads the reason list through PlusRefuseReasonManager, and onBack
 * shows that list with the first reason selected. The bottom button sends the adapter's selected
 * reason, with the bean's id, through PlusRefuseManager. When that result comes back to onBack, a
 * RefuseEvent is posted on the default EventBus to PlusManagerActivity and PlusDetailActivity, and
 * the screen closes.
 */
package mplus.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.utile.helper.ToastUtil;

import mplus.R;
import mplus.net.manager.plus.PlusRefuseManager;
import mplus.net.manager.plus.PlusRefuseReasonManager;
import mplus.net.res.plus.AppointmentOutpatientDTO;
import mplus.net.res.plus.PlusRefuseReason;
import mplus.ui.adapter.plus.PlusRefuseReasonAdapter;
import mplus.ui.event.RefuseEvent;

import org.greenrobot.eventbus.EventBus;

public class PlusOptionRefuseActivity extends MBaseNormalBar {

    RecyclerView refuseRv;
    TextView bottomBlueBt;
    private PlusRefuseReasonAdapter adapter;
    private PlusRefuseReasonManager plusRefuseReasonManager;
    private PlusRefuseManager plusRefuseManager;
    private AppointmentOutpatientDTO plusBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plus_refuse, true);
        setBarBack();
        setBarColor();
        setBarTvText(1, "拒绝加号");

        refuseRv = (RecyclerView) findViewById(R.id.refuse_rv);
        bottomBlueBt = (TextView) findViewById(R.id.bottom_blue_bt);
        bottomBlueBt.setOnClickListener(this);

        // Without the bean there is no id to refuse, so the activity closes before initview and
        // doRequest can run.
        plusBean = (AppointmentOutpatientDTO) getObjectExtra("bean");
        if (plusBean == null) {
            finish();
            return;
        }
        initview();
        doRequest();
    }

    private void initview() {
        refuseRv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PlusRefuseReasonAdapter();
        refuseRv.setAdapter(adapter);
        plusRefuseManager = new PlusRefuseManager(this);

    }

    private void setTest() {
        List<PlusRefuseReason> list = new ArrayList<>();
        for (int i = 0; i <3 ; i++) {
            PlusRefuseReason reason = new PlusRefuseReason();
            reason.dicValue = "环境和框架";
            list.add(reason);
        }
        adapter.setData(list);
        loadingSucceed(false, false);
    }

    @Override
    protected void doRequest() {
        // Created lazily so repeated doRequest calls reuse one manager instead of building a new
        // one each time.
        if (plusRefuseReasonManager == null) {
            plusRefuseReasonManager = new PlusRefuseReasonManager(this);
        }
        plusRefuseReasonManager.execute();
    }

    @Override
    public void onBack(int what, Object obj, String code, String msg) {
        switch (what) {
            // The branch that receives the reason list: the first entry is marked checked so the
            // adapter already holds a selection, while an empty list leaves nothing selected.
            case 54543:
                loadingSucceed(false, false);
                //默认选择第一个原因
                List<PlusRefuseReason> dataList = (List<PlusRefuseReason>) obj;
                if (dataList.size()>0){
                    dataList.get(0).ischecked=true;
                }
                adapter.setData(dataList);
                break;
            // On a completed refusal, code and msg are overwritten before they reach super.onBack
            // below, so the base class sees "已拒绝" with an empty message.
            case 47871:
                //拒绝
                code = "已拒绝";
                msg = "";
                RefuseEvent event = new RefuseEvent();
                event.appointment = (AppointmentOutpatientDTO) obj;
                // The event id comes from the passed-in bean; appointment is the response object.
                event.id = plusBean.id;
                event.type = 2;
                event.setTargets(PlusManagerActivity.class,PlusDetailActivity.class);
                EventBus.getDefault().post(event);
                finish();
                break;
            // Any other result switches the screen to its load-failed state.
            default:
                loadingFailed();
                break;
        }
        // Runs after every branch, so the progress dialog opened in onClick is closed whatever the
        // outcome.
        dialogDismiss();
        super.onBack(what, obj, code, msg);
    }

    @Override
    protected void onClick(int vId) {
        if (vId == R.id.bottom_blue_bt) {
            String reason = adapter.getOptionReason();
            // A null or empty reason stops the submit with a toast, so no refusal request goes out
            // without a reason.
            if (TextUtils.isEmpty(reason)){
                ToastUtil.showToast("请选择拒绝理由");
                return;
            }
            plusRefuseManager.setData(plusBean.id,reason);
            plusRefuseManager.execute();
            // The progress dialog opened here is closed by dialogDismiss in onBack.
            dialogShow();
        }
    }
}
