/*
 * Agreement dialog. onCreate inflates the layout, wires the cancel and agree buttons to onClick
 * and fills the hint with two clickable links, each opening the help page with its own page type.
 * A button press dismisses the dialog and reports action 1 for cancel or 2 for agree to the back
 * listener. Touches outside do not close it.
 */
package com.app.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.tywl.djydoc.R;

import maccount.ui.activity.help.HelpUseInformActivity;

import modulebase.ui.bean.MBaseWeb;
import modulebase.ui.view.dialog.DialogActions;
import modulebase.utile.helper.ActivityNavigator;

/**
 *
 * 协议弹窗
 */
public class WarningDialog extends DialogActions{

    private TextView hintView;

    /**
     * Kept to resolve the link colour resource when spans are built.
     */
    private Context context;

    public WarningDialog(Context context) {
        super(context, R.style.WaitingDialog);
        this.context=context;
    }

    private void fillHintText(){
        StringBuilder hint=new StringBuilder();
        hint.append("");
        hint.append("");
        hint.append("");
        hint.append("");
        hint.append("");
        setLinkText(hintView,hint.toString(),"","");
    }

    //设置文字点击事件
    private void setLinkSpan(SpannableStringBuilder style, int start, int end, final int type) {
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                MBaseWeb web=new MBaseWeb();
                web.type=type;
                ActivityNavigator.startActivity(HelpUseInformActivity.class,web);
            }
        };
        style.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.mbaseHomophony1)), start, end,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    //设置局部文字点击事件
    private void setLinkText(TextView view, String linkText, String... subTexts) {
        SpannableStringBuilder style = new SpannableStringBuilder();
        style.append(linkText);
        int start;
        int end;

        start = linkText.indexOf(subTexts[0]);
        end = start + subTexts[0].length();
        setLinkSpan(style, start, end, 7);

        start = linkText.indexOf(subTexts[1]);
        end = start + subTexts[1].length();
        setLinkSpan(style, start, end, 8);
        // Without LinkMovementMethod the ClickableSpans would not receive taps.
        view.setMovementMethod(LinkMovementMethod.getInstance());
        view.setText(style);
    }

    @Override
    public void onClick(View v) {
        int type;
        int id=v.getId();
        dismiss();
        if (id==R.id.warn_cancel_tv){
            type=1;
        }else if (id==R.id.warn_agree_tv){
            type=2;
        }else{
            return;
        }
        // Sends -1 as the dialog type and null extras, so a listener must have been set before a
        // button is pressed.
        onDialogBackListener.onDialogBack(-1,type,null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_warning_use);
        setCanceledOnTouchOutside(false);
        hintView=(TextView)findViewById(R.id.warn_hint_tv);
        findViewById(R.id.warn_cancel_tv).setOnClickListener(this);
        findViewById(R.id.warn_agree_tv).setOnClickListener(this);
        fillHintText();
    }
}
