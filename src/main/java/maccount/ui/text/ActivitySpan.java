/*
 * Clickable text span that starts a given Intent from a given Context when tapped, drawn without
 * underline in a chosen color or the paint's default link color.
 */
package maccount.ui.text;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class ActivitySpan extends ClickableSpan {

    /**
     * -1 means no custom color, so updateDrawState falls back to ds.linkColor.
     */
    int color = -1;//链接颜色
    private Context context;//点击跳转上下文
    private Intent intent;//链接跳转Intent

    public ActivitySpan(int color, Context context, Intent intent) {
        if (color != -1) this.color = color;
        this.context = context;
        this.intent = intent;
    }

    @Override
    public void onClick(View v) {
        context.startActivity(intent);
    }

    /**
     * 改变显示的颜色
     */
    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(color == -1 ? ds.linkColor : color);
        ds.setUnderlineText(false);
    }

}
