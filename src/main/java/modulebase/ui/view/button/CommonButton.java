/*
 * A rounded-corner text button with a background built in code. Set the fill colour, stroke colour
 * and stroke width, then call setCommonButtonDrawable; the setters alone change nothing on screen.
 */
package modulebase.ui.view.button;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 圆角按钮：底色、描边颜色和宽度设好后调用 setCommonButtonDrawable 生效
 */
public class CommonButton extends TextView {

    private int defaultColor;
    private int strokeColor;
    private int strokeWidth;

    public CommonButton(Context context) {
        this(context, null);
    }

    public CommonButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setDefaultColor(int defaultColor) {
        this.defaultColor = defaultColor;
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
    }

    /**
     * 描边宽度，单位 dp
     */
    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    /**
     * Values in dp are scaled by the display density: on a density-3 screen a stroke width of 1
     * becomes 3 px and the 4 dp radius becomes 12 px. A colour left unset is 0, which is
     * transparent.
     */
    public void setCommonButtonDrawable() {
        float density = getResources().getDisplayMetrics().density;
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(4 * density);
        drawable.setColor(defaultColor);
        drawable.setStroke((int) (strokeWidth * density), strokeColor);
        setBackground(drawable);
    }
}
