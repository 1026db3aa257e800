/*
 * Vertical index bar of "#" and A to Z: each letter gets an equal slice of the height, and the
 * selected one is drawn white on a filled circle. Touches map the y position to a slice. Whenever
 * the slice changes, the listener gets the letter, an optional tip TextView shows it and an
 * optional SwipeRefreshLayout is disabled. Release or cancel clears the selection, hides the tip
 * and re-enables the refresh layout. Outside a touch, setSelectString moves the highlight to a
 * given letter.
 */
package maccount.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import modulebase.utile.helper.AppConfig;

public class LetterView extends View {
    String[] letters = new String[]{"#", "A", "B", "C", "D", "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S",
            "T", "U", "V", "W", "X", "Y", "Z"};
    /**
     * Index into letters of the highlighted letter, or -1 for none.
     */
    int choose = -1;// 当前选中的索引

    OnLetterChangedListener listener;
    Paint letterPaint = new Paint();

    Paint circlePaint = new Paint();

    private SwipeRefreshLayout refreshLayout;
    private TextView tipView;

    public LetterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    public LetterView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public LetterView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 获取items的宽度和高度
        int h = getHeight(), w = getWidth(), singleH = h / letters.length;

        setBackgroundColor(0xffffffff);
        // Integer slices: with height 540 and 27 letters each slice is 20px, and letter i's
        // baseline is at 20*(i+1), so "#" sits at 20 and "Z" at 540.
        for (int i = 0; i < letters.length; i++) {
            // The paint is reset after each letter, so color, size and antialias are set again on
            // every pass.
            letterPaint.setColor(Color.parseColor("#333333"));
            letterPaint.setTextSize(28);
            letterPaint.setAntiAlias(true);
            // x坐标等于中间-字符串宽度的一半.
            float xPos = (w / 2) - (letterPaint.measureText(letters[i]) / 2);
            float yPos = (singleH * i) + singleH;
            if (choose != -1) {
                if (choose == i) {
                    circlePaint.setColor(Color.parseColor("#3dccc2"));
                    // Circle of 10dp radius centered 2dp above the baseline, drawn before the
                    // letter so the letter appears on top in white.
                    canvas.drawCircle((w / 2), yPos - AppConfig.getInstance().dpToPx(2), AppConfig.getInstance().dpToPx(10), circlePaint);
                    letterPaint.setColor(Color.parseColor("#ffffff"));
                    circlePaint.reset();
                }
            }
            canvas.drawText(letters[i], xPos, yPos, letterPaint);
            letterPaint.reset();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        final int action = event.getAction();

        // 获取点击了哪个索引并在回调使用
        float y = event.getY();// 点击y坐标
        int oldChoose = choose;// 上次点击的索引（位置）
        final OnLetterChangedListener listener = this.listener;
        // Truncated fraction of the height: at height 540, y = 105 gives 105/540*27 = 5.25, so c =
        // 5, letter "E"; y past the bottom gives c of 27 or more, which is ignored below.
        final int c = (int) (y / getHeight() * letters.length);// 点击y坐标所占总高度的比例*letters数组的长度就等于点击letters中的个数.
        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clearing touching lets setSelectString move the highlight again.
                touching = false;
                choose = -1;
                invalidate();
                showTip("", false);
                break;

            default:
                // Fires only when the slice changes, so a finger held on one letter calls the
                // listener once; with no listener set, moves change nothing until release.
                if (oldChoose != c && listener != null) {
                    this.touching = true;
                    if (c >= 0 && c < letters.length) {
                        listener.onLetterChanged(letters[c]);
                        showTip(letters[c], true);
                        this.choose = c;
                        invalidate();
                    }
                }

                break;
        }
        // Always returns true, consuming the event so later moves and the release keep reaching
        // this view.
        return true;
    }

    /**
     * Does nothing if no tip view was supplied, and setLayoutEnabled likewise skips a missing
     * refresh layout.
     */
    private void showTip(String letter, boolean show) {
        if (tipView == null) return;
        if (show) {
            tipView.setText(letter);
            tipView.setVisibility(VISIBLE);
            setLayoutEnabled(false);

        } else {
            tipView.setVisibility(INVISIBLE);
            setLayoutEnabled(true);
        }
    }

    private void setLayoutEnabled(boolean enabled) {
        if (refreshLayout == null) return;
        refreshLayout.setEnabled(enabled);
    }

    /**
     * 向外公开的方法
     */
    public void setOnTouchingLetterChangedListener(
            OnLetterChangedListener listener) {
        this.listener = listener;
    }

    boolean touching;

    public void setSelectString(String key) {
        // An empty or null key clears choose even during a touch; other keys are ignored while
        // touching, and a key not in letters keeps the current choice.
        if (TextUtils.isEmpty(key)) choose = -1;
        if (touching) return;

        for (int i = 0; i < letters.length; i++) {
            if (letters[i].equals(key)) {
                this.choose = i;
                break;
            }
        }
        invalidate();
    }

    /**
     * Optional; when set, it stays disabled while a letter tip is shown.
     */
    public void setSwipeRefreshLayout(SwipeRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    public void setTextView(TextView tipView) {
        this.tipView = tipView;
    }

    /**
     * 回调接口
     */
    public interface OnLetterChangedListener {
        void onLetterChanged(String letter);
    }
}
