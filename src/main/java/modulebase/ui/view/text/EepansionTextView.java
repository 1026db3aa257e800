/*
 * A text block that shows up to three lines and a right-aligned toggle link below it that expands
 * or collapses the text. setText clears the state, lets the full text lay out, then in a posted
 * task compares the real line count with the limit to decide whether the toggle is shown. onClick
 * flips the shared expanded flag and updateView applies the matching label and line limit to both
 * child views.
 */
package modulebase.ui.view.text;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 用于TextView显示更多
 */
public class EepansionTextView extends LinearLayout implements View.OnClickListener {

    /**
     * Whether the content is currently shown in full; reset to false by every setText call.
     */
    private boolean expanded;
    private TextView toggleView;
    private int collapsedLines=3;
    private TextView contentView;


    public EepansionTextView(Context context) {
        super(context);
        init(context);
    }

    public EepansionTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EepansionTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    /**
     * The leading full-width spaces in the expanded label make it about as wide as the collapsed
     * label, so the right-aligned link stays roughly in place.
     */
    private void updateView(){
        if(expanded){
            toggleView.setText("　　收起");
            contentView.setMaxLines(Integer.MAX_VALUE);
        }
        if(!expanded){
            toggleView.setText("显示更多");
            contentView.setMaxLines(collapsedLines);
        }
    }

    private void init(Context context){

        setOrientation(LinearLayout.VERTICAL);

        contentView=new TextView(context);
        contentView.setTextSize(14);
        contentView.setTextColor(0xff666666);
        contentView.setLineSpacing(8,1);
        addView(contentView);
        contentView.setEllipsize(TextUtils.TruncateAt.END);


        LinearLayout.LayoutParams layoutParams=new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity= Gravity.RIGHT;
        toggleView=new TextView(context);
        toggleView.setTextSize(14);
        toggleView.setTextColor(0xff576b95);
        toggleView.setOnClickListener(this);
        addView(toggleView,layoutParams);
    }


    @Override
    public void onClick(View v) {
        expanded=!expanded;
        updateView();
    }



    public void setText(String text){
        expanded=false;
        contentView.setText("");
        // Removing the limit first means the line count read after layout is the full count, not
        // one capped by an earlier collapsed state.
        contentView.setMaxLines(Integer.MAX_VALUE);
        toggleView.setVisibility(GONE);
        contentView.setText(text);
        // getLineCount is only meaningful after layout, so the check is posted to run after the
        // text is measured.
        contentView.post(new Runnable() {
            @Override
            public void run() {
                // With the limit of 3, text of 5 lines gives more = true, so it is cut to 3 lines
                // with an end ellipsis and the toggle shows; text of 2 lines keeps the toggle
                // gone.
                boolean more=contentView.getLineCount()>collapsedLines;
                expanded=false;
                updateView();
                toggleView.setVisibility(more? VISIBLE :GONE);
            }
        });
    }



}
