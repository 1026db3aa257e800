/*
 * Provides the shared base for the SDK pages. It builds the action bar from a layout the subclass
 * names, keeps one reusable Toast, and opens a permission request whenever the page resumes
 * without the permissions listed in PermissionChecker. initActionBar tries the custom layout id
 * first and otherwise falls back to setupCustomActionBar, which styles the default layout from the
 * ActionbarBean held in GlobalValue. onCreate must run before onResume so that permissionChecker
 * exists, and the permission page reports back through onActivityResult under request code 101.
 */
package cn.org.bjca.sdk.core.inner.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.org.bjca.sdk.core.bean.ActionbarBean;
import cn.org.bjca.sdk.core.inner.values.GlobalValue;
import cn.org.bjca.sdk.core.permission.PermissionActivity;
import cn.org.bjca.sdk.core.permission.PermissionChecker;
import cn.org.bjca.sdk.core.utils.DialogUtils;

/**
 * <b>基类</b>
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Single Toast reused by showToast, so a new message replaces the text of the one already
     * shown instead of queuing another.
     */
    protected Toast toast;
    private String activityName;
    private PermissionChecker permissionChecker;
    /**
     * Status bar color used from API 21 on when neither the ActionbarBean nor the custom layout's
     * background supplies one.
     */
    private String defaultStatusBarColor = "#333333";


    public BaseActivity() {
        activityName = this.getClass().getSimpleName();
    }

    /**
     * 权限申请
     */
    private void startPermissionRequest() {
        // Request code 101 is the value onActivityResult checks to recognise the answer from
        // PermissionActivity.
        PermissionActivity.startActivityForResult(this, 101, PermissionChecker.permissions);
    }

    /**
     * ActionBar布局文件id
     */
    protected abstract int getActionBarLayoutId();

    /**
     * 设置自动的ActionBar
     */
    protected void setupCustomActionBar(ActionBar actionBar) {
        int layoutId = getActionBarLayoutId();
        Window window = getWindow();
        // A layout id of 0 leaves the action bar as the theme made it.
        if (layoutId != 0) {
            // Hides the built-in title, home and up views so that only the inflated custom view
            // shows.
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);

            LayoutInflater inflater = getLayoutInflater();
            // Inflated without a parent, so the root's own layout parameters are dropped and the
            // MATCH_PARENT parameters below size it instead.
            View customNav = inflater.inflate(layoutId, null);
            ActionBar.LayoutParams layout = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
            ActionbarBean actionbarBean = GlobalValue.getInstance().getActionBarBean();
            // Each bean field is applied only when set: an empty string or a zero icon keeps what
            // the layout already defines.
            if (actionbarBean != null) {
                if (!TextUtils.isEmpty(actionbarBean.getActionBarColor()))
                    customNav.setBackgroundColor(Color.parseColor(actionbarBean.getActionBarColor()));
                if (!TextUtils.isEmpty(actionbarBean.getTitle()))
                    ((TextView) customNav.findViewById(getActionBarTitleId())).setText(actionbarBean.getTitle());
                if (!TextUtils.isEmpty(actionbarBean.getTitleColor()))
                    ((TextView) customNav.findViewById(getActionBarTitleId())).setTextColor(Color.parseColor(actionbarBean.getTitleColor()));
                if (actionbarBean.getBackIcon() != 0) {
                    ((ImageView) customNav.findViewById(getActionBarBackIconId()))
                            .setImageResource(actionbarBean.getBackIcon());
                }
                if (actionbarBean.getBackIcon() != 0) {
                    actionBar.setHomeAsUpIndicator(actionbarBean.getBackIcon());
                }
            }
            // setElevation and setStatusBarColor exist only from API 21; elevation 0 removes the
            // shadow under the bar.
            if (Build.VERSION.SDK_INT >= 21) {
                actionBar.setElevation(0);
                // Falls back to #333333 when there is no bean or its status bar color is empty;
                // Color.parseColor throws on a string it cannot parse.
                window.setStatusBarColor(Color.parseColor(actionbarBean != null && !TextUtils.isEmpty(actionbarBean.getStatusBarColor()) ? actionbarBean.getStatusBarColor() : defaultStatusBarColor));
            }
            actionBar.setCustomView(customNav, layout);
            // When the action bar is Toolbar-based, clearing the Toolbar's content insets lets the
            // custom view reach both screen edges.
            if (customNav.getParent() instanceof Toolbar) {
                Toolbar parent = (Toolbar) customNav.getParent();
                parent.setContentInsetsAbsolute(0, 0);
            }
        }
    }

    /**
     * Toast
     */
    protected void showToast(String msg) {
        // Null or empty messages are ignored.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        if (toast == null) {
            toast = Toast.makeText(this, msg, Toast.LENGTH_LONG);
            toast.setDuration(Toast.LENGTH_LONG);
        }
        toast.setText(msg);
        toast.show();
    }

    /**
     * ActionBar标题id
     */
    protected abstract int getActionBarTitleId();

    /**
     * ActionBar返回按钮ID
     */
    protected abstract int getActionBarBackIconId();

    /**
     * 定制ActionBar布局文件
     */
    protected abstract int getActionBarCustomLayoutId();

    protected void initActionBar() {
        ActionBar actionBar = null;
        // A failure here only skips the setup; a null action bar, as with a theme that has none,
        // does the same.
        try {
            actionBar = getSupportActionBar();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        if (null == actionBar) {
            return;
        }
        Window window = getWindow();
        int layoutId = getActionBarCustomLayoutId();
        // A non-zero custom layout wins; otherwise the default layout is styled by
        // setupCustomActionBar.
        if (layoutId != 0) {
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);

            LayoutInflater inflater = getLayoutInflater();
            View customNav = inflater.inflate(layoutId, null);
            ActionBar.LayoutParams layout = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
            if (Build.VERSION.SDK_INT >= 21) {
                actionBar.setElevation(0);
                // The status bar takes the root background's color when that background is a plain
                // color, e.g. a root colored #1E88E5 gives a #1E88E5 status bar; any other
                // background, or none, gives the default.
                Drawable background = customNav.getBackground();
                if (background instanceof ColorDrawable) {
                    int color = ((ColorDrawable) background).getColor();
                    window.setStatusBarColor(color);
                } else {
                    window.setStatusBarColor(Color.parseColor(defaultStatusBarColor));
                }
            }
            actionBar.setCustomView(customNav, layout);
            if (customNav.getParent() instanceof Toolbar) {
                Toolbar parent = (Toolbar) customNav.getParent();
                parent.setContentInsetsAbsolute(0, 0);
            }
        } else {
            setupCustomActionBar(actionBar);
        }
    }

    public void checkPermissions() {
        // Relies on permissionChecker from onCreate.
        if (!permissionChecker.hasPermissions(PermissionChecker.permissions)) {
            startPermissionRequest();
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the answer to request 101 is handled; result code 1 closes this page, and any other
        // code leaves it open.
        if (101 == requestCode) {
            if (1 == resultCode) {
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityName = this.getClass().getSimpleName();
        // Each page creation clears the user pin held in GlobalValue.
        GlobalValue.getInstance().setUserPin(null);
        permissionChecker = new PermissionChecker(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because this runs on every resume, permissions that are still missing when the page
        // returns are requested again.
        checkPermissions();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Any loading dialog from DialogUtils is closed once the page stops.
        DialogUtils.closeLoading();
    }
}
