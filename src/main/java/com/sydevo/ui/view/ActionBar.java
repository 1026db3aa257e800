/*
 * Wraps an inflated title-bar layout in this RelativeLayout and exposes its three text views, so
 * callers can set the title, the right-hand button's text and visibility, the colours, and one
 * click listener shared by two of the views. Every setter works on the views found once in the
 * constructor.
 */
package com.sydevo.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydevo.res.R;

/**
 * 选图、预览界面的标题栏：左边返回，中间标题，右边按钮（完成、删除）
 */
public class ActionBar extends RelativeLayout {
    private TextView backTv;
    private TextView titleTv;
    private TextView optionTv;

    public ActionBar(Context context) {
        this(context, null);
    }

    public ActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot is true, so the layout's views become children of this bar and the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.sydevo_action_bar, this, true);
        backTv = (TextView) findViewById(R.id.sydevo_bar_back_tv);
        titleTv = (TextView) findViewById(R.id.sydevo_bar_title_tv);
        optionTv = (TextView) findViewById(R.id.sydevo_bar_option_tv);
    }

    /**
     * 颜色为 0 时保留布局里的颜色
     */
    public void setColors(int barColor, int textColor) {
        // Because 0 means keep, a fully transparent colour (0x00000000) can never be set through
        // this method.
        if (barColor != 0) {
            setBackgroundColor(barColor);
        }
        if (textColor != 0) {
            backTv.setTextColor(textColor);
            titleTv.setTextColor(textColor);
            optionTv.setTextColor(textColor);
        }
    }

    public void setTitle(CharSequence title) {
        titleTv.setText(title);
    }

    public void setOptionText(String text) {
        optionTv.setText(text);
    }

    public void setOptionVisible(boolean visible) {
        // GONE rather than INVISIBLE, so the hidden button takes no space in the bar.
        optionTv.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 返回和右边按钮的点击，按 view id 区分
     */
    public void setOnBarClickListener(View.OnClickListener listener) {
        backTv.setOnClickListener(listener);
        optionTv.setOnClickListener(listener);
    }
}
