/*
 * Shows one extra-slot request and lets the doctor act on it while it is applying. onCreate wires
 * the views and managers, registers with EventBus and loads the details. onBack fills the screen
 * through setData and posts RefuseEvents to PlusManagerActivity: a read event after the first load
 * and an agreed event after agreeing. Agreeing goes through the time dialog, whose pick runs
 * PlusAgreeManager; refusing opens PlusOptionRefuseActivity, and a matching refusal event later
 * repaints this screen. The plus field holds the request last shown, and clicks and event posting
 * depend on it.
 */
package mplus.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.library.baseui.utile.time.DateFormatter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import modulebase.data.SysAttachment;
import modulebase.ui.action.MBaseNormalBar;
import modulebase.utile.helper.ActivityNavigator;
import modulebase.utile.helper.GenderUtil;
import modulebase.utile.image.ImageLoader3;

import mplus.R;
import mplus.net.manager.plus.PlusAgreeManager;
import mplus.net.manager.plus.PlusDetailsManager;
import mplus.net.res.plus.AppointmentOutpatientDTO;
import mplus.ui.adapter.plus.PlusPicAdapter;
import mplus.ui.dialog.SeeDoctorTimeDialog;
import mplus.ui.event.RefuseEvent;

/**
 * 加号详情：one request (arg0 its id, arg1 "true" when already read) with its pictures. While it
 * is applying the doctor agrees, picking the visit time, or refuses it (PlusOptionRefuseActivity).
 */
public class PlusDetailActivity extends MBaseNormalBar implements SeeDoctorTimeDialog.ItemSelectListener {
    private ImageView patIv;
    private TextView nameTv, sexAgeTv, timeTv, stateTv, illTv, resultTv;
    private View optionLl;
    private PlusPicAdapter picAdapter;
    private PlusDetailsManager detailsManager;
    private PlusAgreeManager agreeManager;
    private SeeDoctorTimeDialog timeDialog;
    /**
     * Null until the first details or agree result arrives; onClick, post and the refusal handler
     * all read it.
     */
    private AppointmentOutpatientDTO plus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mplus_activity_detail, true);
        setBarTvText(1, "加号详情");
        setBarColor();
        setBarBack();
        patIv = (ImageView) findViewById(R.id.pat_iv);
        nameTv = (TextView) findViewById(R.id.pat_name_tv);
        sexAgeTv = (TextView) findViewById(R.id.plus_sex_and_age);
        timeTv = (TextView) findViewById(R.id.plus_time_tv);
        stateTv = (TextView) findViewById(R.id.plus_state_tv);
        illTv = (TextView) findViewById(R.id.plus_ill_tv);
        resultTv = (TextView) findViewById(R.id.plus_result_tv);
        optionLl = findViewById(R.id.plus_option_ll);
        findViewById(R.id.plus_agree_tv).setOnClickListener(this);
        findViewById(R.id.plus_refuse_tv).setOnClickListener(this);
        RecyclerView picRv = (RecyclerView) findViewById(R.id.plus_pic_rv);
        picRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        picAdapter = new PlusPicAdapter(this);
        picRv.setAdapter(picAdapter);
        detailsManager = new PlusDetailsManager(this);
        // The request id is the arg0 extra, set once; later refreshes through doRequest reuse it.
        detailsManager.setId(getStringExtra("arg0"));
        agreeManager = new PlusAgreeManager(this);
        // Registered here and unregistered in onDestroy, so the refusal handler below runs only
        // while the activity is alive.
        EventBus.getDefault().register(this);
        doRequest();
    }

    @Override
    protected void doRequest() {
        detailsManager.execute();
    }

    @Override
    public void onBack(int what, Object obj, String msg, String other) {
        switch (what) {
            case 45642:
                // setData runs first because post below reads the id and the DTO from plus.
                setData((AppointmentOutpatientDTO) obj);
                loadingSucceed(false, false);
                // 打开即已读：the list marks the row read
                if (!"true".equals(getStringExtra("arg1"))) {
                    post(4);
                }
                break;
            // The DTO returned by the agree call replaces the one shown, and type 1 tells
            // PlusManagerActivity to move it out of the applying tab.
            case 47870:
                dialogDismiss();
                setData((AppointmentOutpatientDTO) obj);
                post(1);
                break;
            default:
                dialogDismiss();
                // A failure before anything was shown fails the whole page; any later failure
                // keeps the request already on screen.
                if (plus == null) {
                    loadingFailed();
                }
                break;
        }
        super.onBack(what, obj, msg, other);
    }

    /**
     * Builds an event with the shown request's id and DTO, aimed at PlusManagerActivity, and posts
     * it on the default bus.
     */
    private void post(int type) {
        RefuseEvent event = new RefuseEvent();
        event.type = type;
        event.id = plus.id;
        event.appointment = plus;
        event.setTargets(PlusManagerActivity.class);
        EventBus.getDefault().post(event);
    }

    private void setData(AppointmentOutpatientDTO plus) {
        this.plus = plus;
        ImageLoader3.loadImage(this, plus.patAvatar, GenderUtil.getDefaultAvatar(plus.compatGender), patIv);
        nameTv.setText(plus.compatName);
        sexAgeTv.setText(plus.getSex() + "  " + plus.compatAge + "岁");
        timeTv.setText("发起时间:  " + DateFormatter.format(plus.createTime, DateFormatter.DEFAULT_PATTERN));
        illTv.setText(plus.illnessDescription);
        // A missing attachment list becomes an empty one, so the adapter is not handed null.
        picAdapter.setData(plus.attaList == null ? new ArrayList<SysAttachment>() : plus.attaList);
        // Only APPLYING shows the agree and refuse buttons. AGREED shows the visit time, and any
        // other status, null included, is shown as refused with refuseReason.
        boolean applying = "APPLYING".equals(plus.numStatus);
        optionLl.setVisibility(applying ? View.VISIBLE : View.GONE);
        if (applying) {
            stateTv.setText("待处理");
            resultTv.setText("");
        } else if ("AGREED".equals(plus.numStatus)) {
            stateTv.setText("已同意");
            resultTv.setText("就诊时间:  " + plus.seeDocTime);
        } else {
            stateTv.setText("已拒绝");
            resultTv.setText("拒绝理由:  " + plus.refuseReason);
        }
    }

    @Override
    protected void onClick(int id) {
        // Taps before the details have loaded are ignored.
        if (plus == null) {
            return;
        }
        if (id == R.id.plus_agree_tv) {
            // The dialog and its time list are built on the first tap only, so the times offered
            // stay the ones computed then for the life of the activity.
            if (timeDialog == null) {
                timeDialog = new SeeDoctorTimeDialog(this);
                timeDialog.setListener(this);
                timeDialog.getAdapter().setData(getSeeDoctorTimes());
            }
            timeDialog.showLocation(Gravity.BOTTOM);
        } else if (id == R.id.plus_refuse_tv) {
            ActivityNavigator.startActivity(PlusOptionRefuseActivity.class, plus);
        }
    }

    /**
     * 可选就诊时间：the morning and afternoon of each of the next seven days
     */
    private List<String> getSeeDoctorTimes() {
        List<String> times = new ArrayList<>();
        Calendar day = Calendar.getInstance();
        // The first day is tomorrow because the calendar is moved forward before formatting; seven
        // days give 14 entries, each date with 上午 and then 下午.
        for (int i = 0; i < 7; i++) {
            day.add(Calendar.DAY_OF_MONTH, 1);
            String date = DateFormatter.format(day.getTime(), DateFormatter.DATE_PATTERN);
            times.add(date + " 上午");
            times.add(date + " 下午");
        }
        return times;
    }

    @Override
    public void onItemSelected(String time) {
        // The picked time text is sent unchanged as seeDocTime, and the dialog shown here stays up
        // until onBack dismisses it.
        agreeManager.setData(plus.id, time);
        agreeManager.execute();
        dialogShow();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(RefuseEvent event) {
        // Reacts only to refusal events (type 2) aimed at this activity and carrying the id of the
        // request on screen; plus must already be loaded, and the event's DTO then replaces the
        // one shown.
        if (event.isTarget(this) && event.type == 2 && plus != null && plus.id.equals(event.id)) {
            setData(event.appointment);
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
