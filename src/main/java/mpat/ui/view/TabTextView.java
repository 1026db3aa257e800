/*
 * A TextView whose setPointShow puts the tab point drawable on the right edge when true; when
 * false it passes 0 for every side, which clears any compound drawable.
 */
package mpat.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import mpat.R;

/**
 * 选项卡的文字，右边可显示一个未读红点
 */
public class TabTextView extends TextView {

    public TabTextView(Context context) {
        super(context);
    }

    public TabTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPointShow(boolean isShow) {
        setCompoundDrawablesWithIntrinsicBounds(0, 0, isShow ? R.drawable.mpat_tab_point : 0, 0);
    }
}
