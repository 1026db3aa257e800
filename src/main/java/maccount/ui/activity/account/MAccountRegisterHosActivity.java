/*
 * Lists hospitals or departments for the registration screen to pick from. The mode comes from the
 * "arg0" extra: "1" creates the hospital API and adapters, "2" the department ones. The first
 * response fills the main sorted list, which has a letter index. Later responses, triggered by
 * typing in the search box, fill a separate search list that slides in and out. Tapping an item in
 * either list posts a HospitalDeptSelection event aimed at MAccountRegisterActivity and closes
 * this screen.
 */
package maccount.ui.activity.account;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.library.baseui.activity.BaseCompatActivity;
import com.list.library.view.refresh.swipe.RefreshList;

import java.util.List;

import maccount.R;
import maccount.net.hos.HosDeptApi;
import maccount.net.hos.HosListApi;
import maccount.net.res.hos.HosDeptRes;
import maccount.net.res.hos.HosRes;
import maccount.ui.hos.HosAdapter;
import maccount.ui.hos.HosDeptAdapter;
import maccount.ui.hos.HosDeptSimpleAdapter;
import maccount.ui.hos.HosSimpleAdapter;
import maccount.ui.hospital.HospitalDeptSelection;
import maccount.ui.text.HosComparator;
import maccount.ui.text.HosDeptComparator;
import maccount.ui.view.LetterView;

import modulebase.ui.action.MBaseNormalBar;

import org.greenrobot.eventbus.EventBus;

/**
 * 医生注册，医院
 */

public class MAccountRegisterHosActivity extends MBaseNormalBar implements AdapterView.OnItemClickListener {
    private RefreshList lv, searchLv;
    private EditText keyEt;
    /**
     * The current search-list animation, kept so a new one can cancel it.
     */
    Animation animation = null;
    private LetterView letterView;
    private String type;
    /**
     * True until the first list response is handled. It decides whether a response fills the main
     * list or the search list.
     */
    private boolean isInit = true;

    private HosListApi hosManager;
    private HosAdapter adapter;
    private HosDeptApi hosDeptManager;
    private HosDeptAdapter deptAdapter;
    private HosDeptSimpleAdapter deptSearchAdapter;
    private HosSimpleAdapter hosSearchAdapter;
    private LetterTouchListener touchingLetter = new LetterTouchListener();

    /***
     * 显示或隐藏搜索列表
     */
    private void onSearchView(boolean isSearch) {
        // Cancels any animation still running before the new one loads.
        if (animation != null) animation.cancel();
        animation = AnimationUtils.loadAnimation(this, isSearch ? R.anim.view_enter : R.anim.view_exit);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Entering shows the list at the start so the slide is visible. Exiting hides it
                // only once the animation ends.
                if (isSearch) searchLv.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (!isSearch) searchLv.setVisibility(View.GONE);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        searchLv.startAnimation(animation);
    }

    @Override
    protected void doRequest() {
        // Only the API created for the current mode is non-null, so just one request runs.
        if (hosManager != null) hosManager.execute();
        if (hosDeptManager != null) hosDeptManager.execute();
    }

    @Override
    protected void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
        // Every text change resends the request with the trimmed keyword. Results go to the search
        // list once the first response has been handled.
        String key = arg0.toString().trim();
        if (hosManager != null) {
            hosManager.setKeyword(key);
            hosManager.execute();
        }
        if (hosDeptManager != null) {
            hosDeptManager.setKeyword(key);
            hosDeptManager.execute();
        }
    }

    @Override
    public void onBack(int what, Object object, String error, String increment) {
        switch (what) {
            case 1:
                List<HosRes> ress = (List<HosRes>) object;
                // The first response is sorted and shown in the main list. Every later one goes
                // unsorted to the search adapter.
                if (isInit) {
                    isInit = true;
                    HosComparator.sort(ress);
                    isInit = false;
                    adapter.setData(ress);
                } else {
                    hosSearchAdapter.setData(ress);
                }
                loadingSucceed(false, false);
                break;
            case 3:
                List<HosDeptRes> deptRes = (List<HosDeptRes>) object;
                if (isInit) {
                    isInit = true;
                    HosDeptComparator.sort(deptRes);
                    isInit = false;
                    deptAdapter.setData(deptRes);
                } else {
                    deptSearchAdapter.setData(deptRes);
                }
                loadingSucceed(false, false);
                break;
            default:
                // Any other code is treated as a failed load.
                loadingFailed();
                break;
        }

        super.onBack(what, object, error, increment);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Object item = parent.getItemAtPosition(position);
        HospitalDeptSelection event = new HospitalDeptSelection();
        // Aimed only at the register screen, whose subscriber checks isTarget.
        event.setTargets(MAccountRegisterActivity.class);

        // The item's class sets the event type: 1 for a hospital, 2 for a department.
        if (item instanceof HosRes) {
            event.type = 1;
            event.hosRes = (HosRes) item;
        }
        if (item instanceof HosDeptRes) {
            event.type = 2;
            event.deptRes = (HosDeptRes) item;
        }
        EventBus.getDefault().post(event);

        finish();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open search list. Only a second press leaves the screen.
        if (searchLv.getVisibility() == View.VISIBLE) {
            onSearchView(false);
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onClick(int v) {
        if (v == R.id.tag_key_et) {
            // Taps are ignored while the search list is shown, so the enter animation does not
            // replay.
            if (searchLv.getVisibility() == View.VISIBLE) return;
            onSearchView(true);
            return;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maccount_register_hos, true);
        setBarBack();
        setBarColor();


        keyEt = (EditText) findViewById(R.id.tag_key_et);
        keyEt.setOnClickListener(this);
        keyEt.addTextChangedListener(new BaseCompatActivity.TextChangedListener());
        lv = (RefreshList) findViewById(R.id.lv);
        searchLv = (RefreshList) findViewById(R.id.search_lv);
        searchLv.setOnItemClickListener(this);
        lv.setOnItemClickListener(this);
        // The search list starts hidden. onSearchView shows and hides it.
        searchLv.setVisibility(View.GONE);

        letterView = (LetterView) findViewById(R.id.letter_view);
        TextView mDialogLetterText = (TextView) findViewById(R.id.dialog_tv);
        letterView.setOnTouchingLetterChangedListener(touchingLetter);
        letterView.setTextView(mDialogLetterText);

        // Any value other than "1" or "2" creates no API or adapter, so doRequest then does
        // nothing.
        type = getStringExtra("arg0");

        if ("1".equals(type)) {
            setBarTvText(1, "选择医院");
            hosManager = new HosListApi(this);
            adapter = new HosAdapter();
            lv.setAdapter(adapter);
            hosSearchAdapter = new HosSimpleAdapter();
            searchLv.setAdapter(hosSearchAdapter);
        }

        if ("2".equals(type)) {
            setBarTvText(1, "选择科室");
            hosDeptManager = new HosDeptApi(this);
            deptAdapter = new HosDeptAdapter();
            lv.setAdapter(deptAdapter);
            deptSearchAdapter = new HosDeptSimpleAdapter();
            searchLv.setAdapter(deptSearchAdapter);
        }

        doRequest();
    }

    /**
     * 索引列表点击
     */
    class LetterTouchListener implements LetterView.OnLetterChangedListener {

        @Override
        public void onLetterChanged(String s) {
            // The adapter for the current mode gives the position for the letter. -1 means no
            // entry, and the list stays where it is.
            int position = -1;
            if (adapter != null) position = adapter.getPositionForLetter(s);
            if (deptAdapter != null) position = deptAdapter.getPositionForLetter(s);
            if (position == -1) return;

            lv.setSelection(position);
        }
    }
}
