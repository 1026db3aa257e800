package com.library.baseui.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import modulebase.R;

/**
 * Screen with a title bar (back, title, option button) above its content, and loading, empty and
 * failed states laid over the content; a tap on the failed state retries through doRequest().
 * Clicks given to this screen arrive in onClick(int id).
 */
public class BaseCompatBarActivity extends BaseCompatActivity implements View.OnClickListener {

    private View barRl;
    private TextView barBackTv, barTitleTv, barOptionTv;
    private View contentView;
    private View loadingLl;
    private ImageView loadingIv, loadingTailorIv;
    private TextView loadingTv;
    /**
     * Whether the screen asked for the loading states (setContentView(int, true)).
     */
    private boolean isLoading;
    private Handler handler;

    @Override
    public void setContentView(int layoutResID) {
        setContentView(layoutResID, false);
    }

    /**
     * Sets the content under the title bar; with isLoading the content starts hidden behind the
     * loading state until loadingSucceed or loadingFailed.
     */
    public void setContentView(int layoutResID, boolean isLoading) {
        View root = LayoutInflater.from(this).inflate(R.layout.mbase_base_bar_activity, null);
        RelativeLayout baseRl = (RelativeLayout) root.findViewById(R.id.mbase_base_rl);
        contentView = LayoutInflater.from(this).inflate(layoutResID, baseRl, false);
        baseRl.addView(contentView, 0);
        barRl = root.findViewById(R.id.mbase_bar_rl);
        barBackTv = (TextView) root.findViewById(R.id.mbase_bar_back_tv);
        barTitleTv = (TextView) root.findViewById(R.id.mbase_bar_title_tv);
        barOptionTv = (TextView) root.findViewById(R.id.mbase_bar_option_tv);
        loadingLl = root.findViewById(R.id.mbase_loading_ll);
        loadingIv = (ImageView) root.findViewById(R.id.mbase_loading_iv);
        loadingTailorIv = (ImageView) root.findViewById(R.id.mbase_loading_tailor_iv);
        loadingTv = (TextView) root.findViewById(R.id.mbase_loading_tv);
        BarClickListener barClick = new BarClickListener();
        barBackTv.setOnClickListener(barClick);
        barOptionTv.setOnClickListener(barClick);
        loadingLl.setOnClickListener(barClick);
        super.setContentView(root);
        this.isLoading = isLoading;
        if (isLoading) {
            loadingRest();
        }
        contentView(baseRl);
    }

    /**
     * Called once the content is set; baseRl holds the content and the loading states.
     */
    protected void contentView(RelativeLayout baseRl) {

    }

    // ---------------- title bar ----------------

    /**
     * The standard bar colours.
     */
    protected void setBarColor() {
        barRl.setBackgroundColor(getResources().getColor(R.color.mbase_bar_bg));
        setBarTextColor(getResources().getColor(R.color.mbase_bar_text));
    }

    /**
     * The bar colours of the prescription check screens: white text on blue.
     */
    protected void setBarColorPreCheck() {
        barRl.setBackgroundColor(getResources().getColor(R.color.mbase_bar_pre_check_bg));
        setBarTextColor(0xFFFFFFFF);
    }

    private void setBarTextColor(int color) {
        barBackTv.setTextColor(color);
        barTitleTv.setTextColor(color);
        barOptionTv.setTextColor(color);
    }

    protected void setBarBack() {
        setBarBack(R.drawable.mbase_bar_back);
    }

    /**
     * Shows the back button with the given icon; a tap calls onBackBar().
     */
    protected void setBarBack(int iconRes) {
        barBackTv.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
        barBackTv.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the back button as a close icon.
     */
    protected void setBarBackClose() {
        setBarBack(R.drawable.mbase_bar_close);
    }

    protected void setBarLineShow(boolean isShow) {
        barRl.findViewById(R.id.mbase_bar_line).setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Sets a bar text: position 0 beside the back button, 1 the title, 2 the option button
     * (a tap calls option()).
     */
    protected void setBarTvText(int pos, String text) {
        TextView tv = getBarTv(pos);
        tv.setText(text);
        tv.setVisibility(View.VISIBLE);
    }

    protected void setBarTvText(int pos, int color, String text) {
        setBarTvText(pos, text);
        getBarTv(pos).setTextColor(color);
    }

    private TextView getBarTv(int pos) {
        if (pos == 0) {
            return barBackTv;
        }
        if (pos == 2) {
            return barOptionTv;
        }
        return barTitleTv;
    }

    /**
     * The bar's back button; goes back as the back key does.
     */
    protected void onBackBar() {
        onBackPressed();
    }

    /**
     * The bar's option button.
     */
    protected void option() {

    }

    // ---------------- clicks ----------------

    /**
     * Views given this screen as listener: the click goes to onClick(int id).
     */
    @Override
    public void onClick(View v) {
        onClick(v.getId());
    }

    /**
     * The bar's back and option buttons, and the failed state (a tap loads again).
     */
    private class BarClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (v == barBackTv) {
                onBackBar();
            } else if (v == barOptionTv) {
                option();
            } else if (loadingLl.isClickable()) {
                loadingRest();
                doRequest();
            }
        }
    }

    protected void onClick(int id) {

    }

    // ---------------- extras ----------------

    public String getStringExtra(String key) {
        return getIntent().getStringExtra(key);
    }

    public Object getObjectExtra(String key) {
        return getIntent().getSerializableExtra(key);
    }

    /**
     * Makes a new intent (onNewIntent) the one the extras are read from.
     */
    protected void refreshIntent(Intent intent) {
        setIntent(intent);
    }

    // ---------------- handler ----------------

    public Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    BaseCompatBarActivity.this.handleMessage(msg);
                }
            };
        }
        return handler;
    }

    protected void handleMessage(Message msg) {

    }

    // ---------------- loading states ----------------

    /**
     * Loads the screen's data; also called when the failed state is tapped.
     */
    protected void doRequest() {

    }

    /**
     * Images of the states: loading (fixed part), loading (moving part), failed.
     */
    protected int[] getLoadingImg() {
        return new int[]{0, 0, 0};
    }

    /**
     * Shows the loading state over the content.
     */
    protected void loadingRest() {
        if (!isLoading) {
            return;
        }
        int[] img = getLoadingImg();
        showState(img[0], getString(R.string.mbase_loading), false);
        loadingTailorIv.setImageResource(img[1]);
        loadingTailorIv.setVisibility(View.VISIBLE);
    }

    /**
     * Ends loading: with isEmpty and isShow the empty state (image and message) is shown,
     * otherwise the content.
     */
    protected void loadingSucceed(boolean isEmpty, int emptyImg, String emptyMsg, boolean isShow) {
        if (!isLoading) {
            return;
        }
        if (isEmpty && isShow) {
            showState(emptyImg, emptyMsg, false);
            return;
        }
        loadingLl.setVisibility(View.GONE);
        contentView.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the failed state; a tap on it loads again.
     */
    protected void loadingFailed() {
        if (!isLoading) {
            return;
        }
        showState(getLoadingImg()[2], getString(R.string.mbase_loading_failed), true);
    }

    private void showState(int img, String msg, boolean retry) {
        contentView.setVisibility(View.GONE);
        loadingLl.setVisibility(View.VISIBLE);
        loadingLl.setClickable(retry);
        loadingIv.setImageResource(img);
        loadingTailorIv.setVisibility(View.GONE);
        loadingTv.setText(msg);
    }
}
