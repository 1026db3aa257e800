/*
 * Base activity for the SDK's screens. It gives every subclass the context returned by
 * StorageUtil.wrapContext as its base, and inflateContent either places the subclass layout inside
 * a header container or styles the shared header from the global ActionbarBean. In both cases it
 * then tints the status bar to match that view's background colour. Subclasses supply getLayoutId,
 * and inflateContent looks views up by resource name through ResUtil, so it only finds them once
 * the activity's content view holds them. onCreate clears the global user PIN and onStop closes
 * any loading dialog.
 */
package cn.org.bjca.sdk.core.v3.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.org.bjca.sdk.core.bean.ActionbarBean;
import cn.org.bjca.sdk.core.inner.values.GlobalValue;
import cn.org.bjca.sdk.core.utils.DialogUtils;
import cn.org.bjca.sdk.core.utils.ResUtil;
import cn.org.bjca.sdk.core.v3.util.StorageUtil;

/**
 * activity基础类
 */

public abstract class BaseYwxActivity extends Activity {

    /**
     * Kept so showToast can cancel the previous toast, letting quick successive messages replace
     * each other instead of queueing.
     */
    protected Toast toast;
    protected String defaultColor = "#333333";
    private String className = this.getClass().getSimpleName();


    /**
     * Returning 0 means the subclass has no layout of its own; inflateContent then styles the
     * default header instead.
     */
    protected abstract int getLayoutId();

    /**
     * 通过此方法修改顶部的状态栏颜色
     */
    protected void setStatusBarColor(int color) {
        Window window = getWindow();
        // Status bar colour and icon style change only from API 23 (M) up; on older devices this
        // method does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // set statusBarColor
            window.setStatusBarColor(color);
            // Only opaque white (0xffffffff) switches to dark status bar icons; any other colour,
            // even near-white, restores light icons. Both branches replace the whole system UI
            // flag set, so other flags set earlier are cleared.
            if (color == 0xffffffff) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            }
        }
    }


    /**
     * 获取页面背景并设置顶部状态栏的背景颜色
     */
    protected void applyBackgroundColor(View headView) {
        Drawable drawable = headView.getBackground();
        // Only plain colour backgrounds are mirrored; gradients, images or a missing background
        // leave the status bar unchanged.
        if (drawable instanceof ColorDrawable) {
            setStatusBarColor(((ColorDrawable) drawable).getColor());
        }
    }

    /**
     * 添加顶部的 actionbar 的样式
     */
    protected void applyActionBar(View headerView, ActionbarBean actionBar) {
        if (actionBar != null) {
            // The title is looked up across the whole activity, while the back icon is looked up
            // inside headerView.
            TextView mTitle = (TextView) findViewById(ResUtil.getId(this, "mo_ywx_module_id_header_tv_title"));

            //设置背景颜色
            if (!TextUtils.isEmpty(actionBar.getActionBarColor())) {
                // Each ActionbarBean field is applied only when set. Color.parseColor throws
                // IllegalArgumentException on an unparsable string.
                headerView.setBackgroundColor(Color.parseColor(actionBar.getActionBarColor()));
            }
            //设置标题
            if (!TextUtils.isEmpty(actionBar.getTitle())) {
                mTitle.setText(actionBar.getTitle());
            }
            //设置字体颜色
            if (!TextUtils.isEmpty(actionBar.getTitleColor())) {
                mTitle.setTextColor(Color.parseColor(actionBar.getTitleColor()));
            }
            //设置图标
            if (actionBar.getBackIcon() != 0) {
                ((ImageView) headerView.findViewById(ResUtil.getId(this, "mo_ywx_module_id_header_iv_back"))).setImageResource(actionBar.getBackIcon());
            }

        }
    }

    protected void showToast(String msg) {
        // A null or empty message shows nothing and leaves any visible toast in place.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        if (null != toast) {
            toast.cancel();
        }
        toast = Toast.makeText(this, msg, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }



    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(StorageUtil.wrapContext(newBase));
    }

    protected int getHeaderContainerId() {
        return ResUtil.getId(this, "mo_ywx_module_id_header_contain");
    }

    protected int getResourceId(String resourceName) {
        return ResUtil.getId(this, resourceName);
    }

    protected <T extends View> T findViewByName(String resourceName) {
        // Unchecked cast: T must match the real view type or the caller gets a ClassCastException.
        // The result is null when no view with that id is in the hierarchy.
        return (T) this.findViewById(getResourceId(resourceName));
    }

    /**
     * 导入页面布局
     * <p>
     * 子类需要实现 getLayoutId 的方法
     */
    protected void inflateContent() {
        //1. 获取头部推导器
        LayoutInflater headerInflater = (LayoutInflater) this.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        //3. 获取布局文件id
        int layoutId = getLayoutId();
        View contentView = null;
        //4. 推到layoutId View 内容
        if (layoutId != 0) {
            // Inflating with a null parent drops the root's layout_ attributes, so addView uses
            // LinearLayout defaults.
            contentView = headerInflater.inflate(layoutId, null);
        }

        if (contentView != null) {
            LinearLayout headerContainer = (LinearLayout) this.findViewById(getResourceId("mo_ywx_module_id_header_contain_layout"));
            // If the container is absent the inflated view is not attached, but it is still used
            // for the status bar colour below.
            if (headerContainer != null) {
                headerContainer.removeAllViews();
                headerContainer.addView(contentView);
            }
        } else {
            // No own layout: the existing header is styled from the globally configured
            // ActionbarBean, when there is one.
            contentView = this.findViewById(this.getHeaderContainerId());
            ActionbarBean actionBar = GlobalValue.getInstance().getActionBarBean();
            if (actionBar != null) {
                applyActionBar(contentView, actionBar);
            }
        }
        if (contentView != null) {
            applyBackgroundColor(contentView);
        }
    }

    /**
     * 根据资源名获取字符串
     */
    protected String getStringByName(String str) {
        int stringId = ResUtil.getStringId(this, str);
        return this.getString(stringId);
    }

    protected void hideKeyboard() {
        // 隐藏软键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // 得到InputMethodManager的实例
        if (this.getCurrentFocus() != null
                && this.getCurrentFocus().getWindowToken() != null) {
            if (imm != null) {
                imm.hideSoftInputFromWindow(
                        this.getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }


    @Override
    public void finish() {
        super.finish();
    }

    /**
     * The view argument is ignored, so callers may pass null, as onOptionsItemSelected does.
     */
    public void goBack(View view) {
        this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        className = this.getClass().getSimpleName();
        // Each newly created activity of this type starts with the global user PIN cleared.
        GlobalValue.getInstance().setUserPin(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item, so all menu selections are consumed, not just Home.
        if (item.getItemId() == android.R.id.home) {
            this.goBack(null);
        }
        return true;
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
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Closing the loading dialog whenever the activity stops keeps a dialog opened by a sign
        // flow from outliving the visible screen.
        DialogUtils.closeLoading();
    }
}
