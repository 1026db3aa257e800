/*
 * Base for popups. The constructor makes the window focusable and closable by an outside touch
 * over a dimming background, then calls onInitView, onInitData and onInitSize in that order. These
 * hooks run during the superclass constructor, before the subclass's own field initializers and
 * constructor body, so they must not rely on subclass fields set there. Subclasses hand results
 * back through the PopupListener given to setOnPopupBackListener.
 */
package modulebase.ui.view.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 弹出窗基类：构造时依次调用 onInitView、onInitData、onInitSize；
 * 结果通过 PopupListener.onPopupBack(requestCode, type, obj) 回传
 */
public abstract class PopupActions extends PopupWindow implements View.OnClickListener {
    protected Activity activity;
    protected PopupListener onPopupBackListener;

    public PopupActions(Activity activity) {
        super(activity);
        this.activity = activity;
        setFocusable(true);
        setOutsideTouchable(true);
        // Half-transparent black fills the window's background behind the content.
        setBackgroundDrawable(new ColorDrawable(0x80000000));
        onInitView();
        onInitData();
        onInitSize();
    }

    /**
     * 子类在这里设置布局并找到视图
     */
    protected abstract void onInitView();

    protected void onInitData() {
    }

    /**
     * 默认宽度铺满，高度随内容
     */
    protected void onInitSize() {
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setContentView(int layoutId) {
        // Inflated with a null parent, so the layout root's own layout params are dropped, and
        // size comes from onInitSize.
        setContentView(LayoutInflater.from(activity).inflate(layoutId, null));
    }

    public View findView(int id) {
        // Needs a content view set first; before that, getContentView returns null.
        return getContentView().findViewById(id);
    }

    public void setOnPopupBackListener(PopupListener onPopupBackListener) {
        this.onPopupBackListener = onPopupBackListener;
    }

    /**
     * 在页面上按 gravity 显示
     */
    public void showLocation(int gravity) {
        // Anchored to the decor view with zero offset, so gravity alone places it, e.g.
        // Gravity.BOTTOM for a bottom sheet.
        showAtLocation(activity.getWindow().getDecorView(), gravity, 0, 0);
    }

    /**
     * Empty default, so subclasses can register this as a click listener and override it only when
     * they need to.
     */
    @Override
    public void onClick(View v) {
    }

    public interface PopupListener {
        void onPopupBack(int requestCode, int type, Object obj);
    }
}
