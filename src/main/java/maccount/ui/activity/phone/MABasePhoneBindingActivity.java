/*
 * Provides the shared screen for changing a bound phone number. onCreate inflates the layout,
 * styles the bar and the code view, and connects both edit texts to the base text watcher and the
 * next button to this activity's click handling. It calls init() last so that subclasses can use
 * the bound views. A subclass hides one section with setPhoneOld or setPhoneNew and overrides
 * onTextChanged, onCodeReq and onCodeComp, which the inner listener forwards to from the
 * verification code view.
 */
package maccount.ui.activity.phone;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.library.baseui.activity.BaseCompatActivity;
import com.library.baseui.view.code.CodeRequestSource;

import maccount.R;
import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.view.down.VerificationCodeView;

/**
 * 修改绑定手机号
 */
public class MABasePhoneBindingActivity extends MBaseNormalBar {
    private LinearLayout phoneOldLl, phoneNewLl;
    private TextView phoneOldTv;
    protected EditText phoneNewEt, phoneCodeEt;
    protected VerificationCodeView codeVc;
    protected TextView phoneNextTv;

    protected void init() {
    }

    @Override
    protected void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_binding);
        setBarColor();
        setBarBack();
        setBarTvText(1, -13421773, "修改绑定手机号");
        phoneOldLl = findViewById(R.id.phone_old_ll);
        phoneOldTv = findViewById(R.id.phone_old_tv);
        phoneNewLl = findViewById(R.id.phone_new_ll);
        phoneNewEt = findViewById(R.id.phone_new_et);
        // Both fields use the base watcher, so any edit in either field calls onTextChanged, which
        // this class leaves empty for subclasses to fill.
        phoneNewEt.addTextChangedListener(new BaseCompatActivity.TextChangedListener());
        phoneCodeEt = findViewById(R.id.phone_code_et);
        phoneCodeEt.addTextChangedListener(new BaseCompatActivity.TextChangedListener());
        codeVc = findViewById(R.id.code_vc);
        phoneNextTv = findViewById(R.id.phone_next_tv);
        phoneNextTv.setOnClickListener(this);
        codeVc.setTextColors(new int[]{-16215041, -7104871});
        codeVc.setTextSize(15);
        codeVc.applyStyle();
        codeVc.setOnRequestCode(new PhoneCodeRequestListener());
        // init() runs after every findViewById above, so overrides can use the fields directly; if
        // it were called earlier they would still be null.
        init();
    }

    protected void onCodeComp(boolean success,Object object){

    }

    protected void onCodeReq(CodeRequestSource codeRequestSource){

    }

    protected void setPhoneNew(){
        phoneOldLl.setVisibility(View.GONE);
    }

    /**
     * Shows the current number and hides the new-number section; setPhoneNew does the reverse by
     * hiding the old-number section.
     */
    protected void setPhoneOld(String phone){
        phoneOldTv.setText(phone);
        phoneNewLl.setVisibility(View.GONE);
    }

    class PhoneCodeRequestListener implements CodeRequestSource.CodeRequestListener {

        @Override
        public void onRequestFailed(int code) {
            // A failed code request only closes the progress dialog; no message is shown at this
            // level.
            dialogDismiss();
        }

        @Override
        public void onRequestCode(CodeRequestSource codeRequestSource) {
            onCodeReq(codeRequestSource);
        }

        @Override
        public void onCodeVerified(boolean success, Object object) {
            onCodeComp(success,object);
        }

    }

}
