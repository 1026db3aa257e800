package modulebase.ui.pages;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netlib.request.listener.OnRequestBackListener;

import modulebase.R;
import modulebase.ui.activity.BaseApplication;
import modulebase.ui.view.dialog.DialogActions;
import modulebase.ui.view.dialog.LoadingDialog;
import modulebase.utile.helper.ActivityNavigator;
import modulebase.utile.helper.ToastUtil;

/**
 * A page inside a view pager (see MBasePageAdapter). Its view is built on first use: onViewCreated
 * sets the content, then onInitData runs once. Like MBaseActivity it receives request results
 * (onBack) and dialog buttons, and with isLoading it shows loading, empty and failed states over
 * its content; a tap on the failed state retries through doRequest().
 */
public class MBaseViewPage implements OnRequestBackListener, DialogActions.DialogListener {

    protected Context context;
    protected BaseApplication application;
    private boolean isLoading;
    private RelativeLayout pageRl;
    private View contentView;
    private View loadingLl;
    private ImageView loadingIv, loadingTailorIv;
    private TextView loadingTv;
    private SwipeRefreshLayout refreshLayout;
    private LoadingDialog dialog;

    public MBaseViewPage(Context context) {
        this(context, false);
    }

    public MBaseViewPage(Context context, boolean isLoading) {
        this.context = context;
        this.isLoading = isLoading;
        application = BaseApplication.instance;
    }

    /**
     * The page's view; built, and its data started, on the first call.
     */
    public View getView() {
        if (pageRl == null) {
            pageRl = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.mbase_base_page, null);
            loadingLl = pageRl.findViewById(R.id.mbase_loading_ll);
            loadingIv = (ImageView) pageRl.findViewById(R.id.mbase_loading_iv);
            loadingTailorIv = (ImageView) pageRl.findViewById(R.id.mbase_loading_tailor_iv);
            loadingTv = (TextView) pageRl.findViewById(R.id.mbase_loading_tv);
            loadingLl.setOnClickListener(new RetryListener());
            onViewCreated();
            onInitData();
        }
        return pageRl;
    }

    /**
     * Builds the page: calls setContentView and finds its views.
     */
    protected void onViewCreated() {

    }

    /**
     * Runs once, after onViewCreated.
     */
    public void onInitData() {

    }

    /**
     * The page was selected (stateValue: its position) or its screen came back to the front.
     */
    public void onOption(int stateValue) {

    }

    /**
     * Data sent to the page by its screen.
     */
    public void onData(String... data) {

    }

    /**
     * Its screen is closing.
     */
    public void onDestory() {

    }

    public void doRequest() {

    }

    /**
     * A pull to refresh reruns the page's doRequest.
     */
    public class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {
            doRequest();
        }
    }

    protected void setContentView(int layoutResID) {
        contentView = LayoutInflater.from(context).inflate(layoutResID, pageRl, false);
        pageRl.addView(contentView, 0);
        if (isLoading) {
            loadingRest();
        }
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findViewById(int id) {
        return (T) pageRl.findViewById(id);
    }

    /**
     * The page's pull-to-refresh layout; its spinner stops when loading ends.
     */
    protected void setLayoutRefresh(SwipeRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    // ---------------- loading states ----------------

    protected void loadingRest() {
        if (!isLoading) {
            return;
        }
        showState(R.mipmap.loading_fixation, context.getString(R.string.mbase_loading), false);
        loadingTailorIv.setImageResource(R.mipmap.loading_tailor);
        loadingTailorIv.setVisibility(View.VISIBLE);
    }

    protected void loadingSucceed(boolean isList, boolean isShow) {
        loadingSucceed(isList, R.mipmap.loagding_empty, "什么都没有发现", isShow);
    }

    protected void loadingSucceed(boolean isEmpty, String emptyMsg, boolean isShow) {
        loadingSucceed(isEmpty, R.mipmap.loagding_empty, emptyMsg, isShow);
    }

    /**
     * Ends loading: with isEmpty and isShow the empty state (image and message) is shown,
     * otherwise the content.
     */
    protected void loadingSucceed(boolean isEmpty, int emptyImg, String emptyMsg, boolean isShow) {
        stopRefresh();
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

    protected void loadingFailed() {
        stopRefresh();
        if (!isLoading) {
            return;
        }
        showState(R.mipmap.loading_failure, context.getString(R.string.mbase_loading_failed), true);
    }

    private void stopRefresh() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    private void showState(int img, String msg, boolean retry) {
        contentView.setVisibility(View.GONE);
        loadingLl.setVisibility(View.VISIBLE);
        loadingLl.setClickable(retry);
        loadingIv.setImageResource(img);
        loadingTailorIv.setVisibility(View.GONE);
        loadingTv.setText(msg);
    }

    /**
     * A tap on the failed state loads again.
     */
    private class RetryListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (loadingLl.isClickable()) {
                loadingRest();
                doRequest();
            }
        }
    }

    // ---------------- dialogs and results ----------------

    public void dialogShow() {
        if (dialog == null) {
            dialog = new LoadingDialog(context);
        }
        if (dialog.isShowing()) return;
        dialog.show();
    }

    public void dialogDismiss() {
        if (dialog == null) {
            return;
        }
        dialog.dismiss();
    }

    @Override
    public void onDialogBack(int requestCode, int type, String... msg) {

    }

    @Override
    public void onBackProgress(int requestCode, String url, String netMsg, long total, long now) {

    }

    /**
     * As MBaseActivity: on -1302 (token no longer valid) the main screen is started with argument
     * "1"; the failure message, else the success message, is shown.
     */
    @Override
    public void onBack(int requestCode, Object result, String successMsg, String failMsg) {
        if (requestCode == -1302) {
            ActivityNavigator.startActivity(application.getActivityClass("MainActivity"), new String[]{"1"});
        }
        if (!TextUtils.isEmpty(failMsg)) {
            ToastUtil.showToast(failMsg);
        } else if (!TextUtils.isEmpty(successMsg)) {
            ToastUtil.showToast(successMsg);
        }
    }
}
