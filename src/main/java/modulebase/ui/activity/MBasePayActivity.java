/*
 * Provides a base for payment pages with an Alipay row, a WeChat row and a pay button. A row click
 * updates both radio buttons and the isAlipay flag and then calls a hook. The pay button passes
 * the current choice to optionPay, which subclasses implement. payAlipay starts Alipay and sets
 * isPay, which blocks the back key until PayCallback clears it on success, failure or cancel. The
 * two description texts stay hidden until setTime or setHint is called.
 */
package modulebase.ui.activity;

import android.os.Bundle;
import android.text.Spanned;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.library.baseui.utile.string.PhoneValidator;
import com.payment.alipay.AlipayManager;

import modulebase.R;
import modulebase.ui.action.MBaseNormalBar;
import modulebase.utile.helper.ToastUtil;

//支付页面
public class MBasePayActivity extends MBaseNormalBar {
    protected TextView patNumTv;
    TextView payHintTv, payTimeTv;
    RadioButton payZfbRb, payWxRb;
    /**
     * Read by the pay button and changed only by the two row clicks.
     */
    private boolean isAlipay = true;
    private AlipayManager alipayManager;
    private boolean isPay;//支付
    /**
     * Passed to setContentView in onCreate, so a subclass must set it before onCreate runs, for
     * example in a field initializer.
     */
    protected boolean isLoading;

    @Override
    protected void onClick(int id) {
        if (id == R.id.pay_tv) {
            optionPay(isAlipay);
        } else if (id == R.id.pay_zfb_rl) {
            isAlipay = true;
            // Both radio buttons are set by hand so that only one of them is checked.
            payZfbRb.setChecked(true);
            payWxRb.setChecked(false);
            optionAlipay();
        } else if (id == R.id.pay_wx_rl) {
            isAlipay = false;
            payWxRb.setChecked(true);
            payZfbRb.setChecked(false);
            optionWX();
        }
    }

    protected void optionPay(boolean isAlipay) {

    }

    protected void optionWX() {

    }

    protected void optionAlipay() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // isLoading is passed as the second argument here.
        setContentView(R.layout.mbase_activity_pay, isLoading);
        setBarBack();
        setBarColor();
        payTimeTv = (TextView) findViewById(R.id.pay_time_tv);
        patNumTv = (TextView) findViewById(R.id.pat_num_tv);
        payZfbRb = (RadioButton) findViewById(R.id.pay_zfb_rb);
        payWxRb = (RadioButton) findViewById(R.id.pay_wx_rb);
        payHintTv = (TextView) findViewById(R.id.pay_hint_tv);
        findViewById(R.id.pay_tv).setOnClickListener(this);
        findViewById(R.id.pay_zfb_rl).setOnClickListener(this);
        findViewById(R.id.pay_wx_rl).setOnClickListener(this);
        //默认支付宝支付
        payTimeTv.setVisibility(View.GONE);
        payHintTv.setVisibility(View.GONE);
    }


    protected void setPrice(String price) {
        patNumTv.setText(PhoneValidator.formatNumber(price));
    }

    //支付描述1
    protected void setTime(Spanned text) {
        payTimeTv.setText(text);
        payTimeTv.setVisibility(View.VISIBLE);
    }

    //支付描述2
    protected void setHint(String text) {
        payHintTv.setText(text);
        payHintTv.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // While a payment is running, the back key only shows a toast. After that, payBackPressed
        // may consume the key before the normal handling runs.
        if (isPay) {
            ToastUtil.showToast("正在支付,请稍等...");
            return;
        }
        if (payBackPressed()) return;
        super.onBackPressed();
    }

    //处理父类onBackPressed方法, 返回true 处理了否则正常处理
    protected boolean payBackPressed() {
        return false;
    }

    protected void paySucceed() {

    }

    class PayCallback implements AlipayManager.OnPayListener {
        @Override
        public void onSuccess(double totalPrice) {
            // Each callback clears isPay. Only success calls paySucceed, failure shows the error
            // text, and cancel just re-enables the back key.
            isPay = false;
            paySucceed();
        }

        @Override
        public void onFailure(double totalPrice, String thirdCode, String errorMsg) {
            isPay = false;
            ToastUtil.showToast(errorMsg);
        }

        @Override
        public void onCancel(double totalPrice) {
            isPay = false;
        }
    }
    protected void payAlipay(String orderinfo) {
        // The manager and its callback are created once and reused for later payments.
        if (alipayManager == null) {
            alipayManager = new AlipayManager(this);
            alipayManager.setOnPayListener(new PayCallback());
        }
        // The flag is set before pay starts, so the back key is blocked from the moment payment
        // begins.
        isPay = true;
        alipayManager.pay(orderinfo);
    }
}
