/*
 * Collects a six-character PIN twice and an SMS verification code, then sends a certificate
 * download request and reports the outcome when the screen closes. Network calls go through
 * CertRequests together with a CertDownHandler, which brings the results back to the activity:
 * message 1000 carries the code-request result, 1001 the submit result and 1002 the agreement
 * list. The userId returned by a successful code request is stored and is required by submit, so a
 * code must be obtained before submitting. finish() reports status "0" or "3000" depending on the
 * finished flag, unless a failed code request has already reported its own result.
 */
package cn.org.bjca.sdk.core.v3.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.org.bjca.sdk.core.inner.bean.DataBean;
import cn.org.bjca.sdk.core.inner.bean.NetBean;
import cn.org.bjca.sdk.core.utils.DialogUtils;
import cn.org.bjca.sdk.core.utils.ResUtil;
import cn.org.bjca.sdk.core.utils.network.NetHeaderManager;
import cn.org.bjca.sdk.core.v3.activity.certdown.CertRequests;
import cn.org.bjca.sdk.core.v3.flow.ResultReporter;
import cn.org.bjca.sdk.core.v3.util.TextStyleSpan;
import cn.org.bjca.sdk.core.v3.views.CustomDialog;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 证书下载页面
 */
public class CertDownActivity extends BaseYwxActivity implements View.OnClickListener,
        View.OnFocusChangeListener {
    /**
     * 密码长度
     */
    private final int pinLength = 6;
    private TextView titleView;
    /**
     * 证书密码输入框
     */
    EditText pinEdit;
    /**
     * 错误提示
     */
    TextView pinErrorView;
    /**
     * 再次输入PIN码
     */
    private EditText pinAgainEdit;
    /**
     * 再次输入PIN码 错误提示
     */
    TextView pinAgainErrorView;

    /**
     * 验证码
     */
    private EditText verifyCodeEdit;
    /**
     * 获取到的手机号
     */
    private TextView phoneView;
    /**
     * 获取验证码
     */
    TextView verifyCodeGetView;
    /**
     * 提交请求
     */
    private TextView submitView;
    /**
     * 判断是否更新证书
     */
    boolean isUpdateMode = false;

    /**
     * clientId and firmId come from the launching intent; userId is filled only by a successful
     * code request in handleSendCodeResult.
     */
    private String clientId, userId, firmId;
    /**
     * Created in onCreate after initViews; it carries network results, countdown ticks and the
     * delayed submit re-enable.
     */
    CertDownHandler handler;
    /**
     * The input strings start as "" rather than null so that updateSubmitState can read their
     * lengths before the user types.
     */
    String pin = "";
    String pinAgain = "";
    String phone;
    String verifyCode = "";
    /**
     * Set only after a successful submit; finish() chooses the reported status from it.
     */
    private boolean finished = false;
    /**
     * Set when the code request fails; it stops finish() from reporting a second result after the
     * dialog has reported the server response.
     */
    private boolean failed = false;

    private CustomDialog dialog;

    private CheckBox agreementCheckBox;
    private TextView agreementText;
    private LinearLayout agreementLayout;

    /**
     * Holds the activity through a WeakReference, so a message that arrives after the activity has
     * been collected is dropped instead of reaching it.
     */
    public static class CertDownHandler extends Handler {
        WeakReference<CertDownActivity> activityRef;

        public CertDownHandler(CertDownActivity activity) {
            super();
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            CertDownActivity activity = activityRef.get();
            // The loading indicator is closed before the null check, so it closes even when the
            // activity is already gone.
            DialogUtils.closeLoading();
            if (activity == null) {
                return;
            }

            switch (msg.what) {
                // 发送验证码结果
                case 1000:
                    activity.handleSendCodeResult((NetBean) msg.obj);
                    break;
                // 提交结果
                case 1001:
                    activity.handleSubmitResult((NetBean) msg.obj);
                    break;

                // 协议列表结果
                case 1002:
                    activity.handleAgreementResult((NetBean) msg.obj);
                    break;
            }

        }
    }

    /**
     * Non-null while a countdown is running; it is cleared when the count reaches zero and in
     * onDestroy, which stops the ticks from rescheduling.
     */
    Runnable countdownTask;
    private int countdown = 0;

    private final String agreeText = "我已阅读并同意";
    final String TAG = CertDownActivity.class.getSimpleName();

    /**
     * Builds text such as agreeText《A》、《B》, in which each bracketed name is blue and opens
     * AgreementActivity with that agreement's URL; a null or empty list hides the whole agreement
     * row.
     */
    private void showAgreements(List<DataBean.DataListBean> list) {
        if (list == null || list.size() == 0) {
            agreementLayout.setVisibility(View.GONE);
        } else {
            SpannableStringBuilder builder = new SpannableStringBuilder(agreeText);
            if (list.size() > 0) {
                for (int index = 0; index < list.size(); index++) {
                    final DataBean.DataListBean dataListBean = list.get(index);

                    String name = dataListBean.getAgreementName();
                    builder.append("《");
                    builder.append(name);
                    builder.append("》");

                    if (index < list.size() - 1) {
                        builder.append("、");
                    }

                    String string = builder.toString();

                    // start steps back one character to include 《 and end adds the name length
                    // plus 2 to cover both brackets; for a two-character first name, 《 sits at
                    // index 7 after the seven-character agreeText, so start is 7 and end is
                    // 7+2+2=11. indexOf returns the first match, so a repeated name gets its span
                    // on its earliest occurrence.
                    int start = string.indexOf(name) - 1;
                    int endSymbol = 2;
                    int end = start + name.length() + endSymbol;

                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#0089FF"));
                    ClickableSpan clickableSpan = new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            Intent intent = new Intent(CertDownActivity.this, AgreementActivity.class);
                            intent.putExtra("agreementUrl", dataListBean.getAgreementUrl());
                            startActivity(intent);

                        }
                    };

                    int spanFlag = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;
                    builder.setSpan(clickableSpan, start, end, spanFlag);
                    builder.setSpan(colorSpan, start, end, spanFlag);
                }
                // Without LinkMovementMethod the TextView does not pass taps to the
                // ClickableSpans.
                agreementText.setMovementMethod(LinkMovementMethod.getInstance());
                // A mask of 0 turns off automatic link detection, so only the spans built here act
                // as links.
                agreementText.setAutoLinkMask(0);
                TextStyleSpan textStyleSpan = new TextStyleSpan();
                builder.setSpan(textStyleSpan, 0, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                agreementText.setText(builder);
                agreementLayout.setVisibility(View.VISIBLE);

            }
        }

    }

    /**
     * On failure only a toast is shown, and the agreement row stays hidden because onCreate hid it
     * before sending the request.
     */
    private void handleAgreementResult(NetBean netBean) {
        if (netBean.check()) {
            DataBean dataBean = netBean.getDataBean();
            List<DataBean.DataListBean> list = dataBean.getList();
            showAgreements(list);
        } else {
            showToast(netBean.getMessage());
        }
    }

    private void initViews() {
        titleView = findViewByName("mo_ywx_module_id_header_tv_title");
        pinEdit = findViewByName("ywx_id_cert_down_et_pin");
        pinErrorView = findViewByName("ywx_id_cert_down_tv_tip_pin_error");
        pinAgainEdit = findViewByName("ywx_id_cert_down_et_pin_again");
        pinAgainErrorView = findViewByName("ywx_id_cert_down_tv_tip_pin_again_error");
        verifyCodeEdit = findViewByName("ywx_id_cert_down_et_verify_code");
        phoneView = findViewByName("ywx_id_cert_down_tv_phone");
        verifyCodeGetView = findViewByName("ywx_id_cert_down_tv_verify_code_get");
        submitView = findViewByName("ywx_id_cert_down_tv_submit");

        agreementCheckBox = (CheckBox) findViewByName("ywx_id_cert_down_check_box_agreement");
        agreementText = (TextView) findViewByName("ywx_id_cert_down_text_agreements");
        agreementLayout = (LinearLayout) findViewByName("ywx_id_cert_down_ll_agreement");

        submitView.setOnClickListener(this);
        pinEdit.addTextChangedListener(new EmptyTextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                pin = pinEdit.getText().toString();

                updateSubmitState();
                // Any length below 6, including an emptied field, shows the error while typing;
                // onFocusChange treats an empty field differently.
                if (pin.length() < 6) {
                    pinErrorView.setVisibility(View.VISIBLE);
                } else {
                    pinErrorView.setVisibility(View.INVISIBLE);
                    // The keyboard is closed as soon as the sixth character is entered.
                    DialogUtils.closeSoftInput(pinEdit);
                }
            }
        });

        verifyCodeEdit.addTextChangedListener(new EmptyTextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                verifyCode = verifyCodeEdit.getText().toString();
                updateSubmitState();
                if (verifyCode.length() == 6) {
                    DialogUtils.closeSoftInput(verifyCodeEdit);
                }
            }
        });

        pinAgainEdit.addTextChangedListener(new EmptyTextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                pinAgain = pinAgainEdit.getText().toString();
                updateSubmitState();
                if (pinAgain.length() < 6) {
                    pinAgainErrorView.setVisibility(View.VISIBLE);
                } else {
                    pinAgainErrorView.setVisibility(View.INVISIBLE);
                    DialogUtils.closeSoftInput(pinAgainEdit);
                }
            }
        });

        // On losing focus, each PIN field rechecks its error label in onFocusChange.
        pinEdit.setOnFocusChangeListener(this);
        pinAgainEdit.setOnFocusChangeListener(this);
        agreementLayout = findViewByName("ywx_id_cert_down_ll_agreement");
        // A tap on the row or on its text toggles the checkbox in onClick.
        agreementLayout.setOnClickListener(this);
        agreementText.setOnClickListener(this);
    }


    /**
     * Resolves a view id from its resource name through getResourceId and casts it without a check
     * to the caller's expected type; a mismatched type throws ClassCastException at the
     * assignment.
     */
    protected <T extends View> T findViewByName(String s) {
        int resId = getResourceId(s);
        return (T) findViewById(resId);
    }

    private void setHeaderTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * 只有在PIN 和验证码 全部填满时  提交才能点击
     */
    final void updateSubmitState() {
        // Each of the three inputs must be exactly six characters long, so a longer input also
        // keeps submit disabled.
        boolean enabled = pin.length() == pinLength && pinAgain.length() == pinLength
                && verifyCode.length() == 6;
        submitView.setEnabled(enabled);
    }

    private void initDataFromIntent() {
        Intent intent = getIntent();
        String phone = intent.getStringExtra("phone");
        String clientId = intent.getStringExtra("clientId");
        String firmId = intent.getStringExtra("firmId");

        this.phone = phone;
        this.clientId = clientId;
        this.firmId = firmId;


        showPhone();

        // 显示对应的信息
        int type = intent.getIntExtra("certDownType", -1);
        Log.d(TAG, "initDataView: =========>" + type);
        // Types 10, 11 and 12 set the header title and the mode; any other value, including the
        // default -1, leaves the layout's title and isUpdateMode false.
        switch (type) {
            case 10:
                setHeaderTitle("证书下载");
                isUpdateMode = false;
                break;
            case 11:
                setHeaderTitle("签名密码重置");
                isUpdateMode = true;
                break;
            case 12:
                setHeaderTitle("证书更新");
                isUpdateMode = true;
                break;
        }
    }

    /**
     * Masks the middle of the number by keeping characters 0 to 2 and everything from index 7 on,
     * so 13812345678 becomes 138****5678. Numbers that are empty or shorter than 8 characters are
     * shown unmasked.
     */
    private void showPhone() {
        String from = phone;
        if (!TextUtils.isEmpty(from) && from.length() >= 8) {
            // 隐藏中间
            String head = from.substring(0, 3);
            String tail = from.substring(7);
            String hide = "****";
            String result = head + hide + tail;
            // The masked number is appended to the tip text, which guarantees that
            // setStylePhoneStyle finds it in the body.
            phoneView.setText(setStylePhoneStyle(getStringByName("mo_ywx_cert_down_verify_code_tip") + result, result));
        } else {
            phoneView.setText(from);
        }
    }

    /**
     * Runs its checks in this order: the agreement checkbox, but only when the agreement row is
     * visible; then the PIN pair through CertRequests.isPinInvalid; then the presence of userId,
     * which exists only after a successful code request.
     */
    private void submit() {

        if (agreementLayout.getVisibility() == View.VISIBLE) {
            if (!agreementCheckBox.isChecked()) {
                showToast("请先勾选同意服务协议");
                return;
            }
        }

        // 检验密码
        if (CertRequests.isPinInvalid(pin, pinAgain)) {
            // 密码不一致
            String msg = getStringByName("mo_ywx_cert_down_pin_verify_error");
            showToast(msg);
            return;
        }

        if (TextUtils.isEmpty(userId)) {
            showToast("验证码获取可能存在异常，请重新获取后再试～");
            return;
        }

        DialogUtils.showLoading(CertDownActivity.this);
        // 避免用户多次点击，3秒后或收到回包后才能再次点击
        submitView.setEnabled(false);
        // Re-enables submit after 3 seconds even if no reply has come; handleSubmitResult also
        // re-enables it when the reply arrives.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                submitView.setEnabled(true);
            }
        }, 3000);
        CertRequests.requestCertDown(pin, verifyCode, userId, firmId, handler);
    }

    /**
     * When a countdown task already exists, it is run at once instead of a new one being created.
     */
    private void startCountdown() {
        if (countdownTask != null) {
            countdownTask.run();
            return;
        }

        countdownTask = new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Each tick decrements first, so the first label shows " 59S " after the
                        // first second.
                        --countdown;
                        verifyCodeGetView.setText(String.format(" %dS ", countdown));
                        verifyCodeGetView.setEnabled(false);
                        if (countdown <= 0) {
                            verifyCodeGetView.setText(getStringByName("mo_ywx_cert_down_verify_code_get"));
                            verifyCodeGetView.setEnabled(true);
                            // Clearing the task at zero lets the next code request build a fresh
                            // countdown.
                            countdownTask = null;
                        } else if (countdownTask != null) {
                            handler.postDelayed(countdownTask, 1000);
                        }
                    }
                });

            }
        };

        handler.postDelayed(countdownTask, 1000);
    }

    @Override
    protected int getLayoutId() {
        return ResUtil.getLayoutId(this, "mo_ywx_module_header_cert_down");
    }

    /**
     * On success, stores userId for submit, passes it to NetHeaderManager and starts a 60-second
     * countdown that keeps the code button disabled.
     */
    void handleSendCodeResult(NetBean netBean) {
        if (netBean.check()) {
            DataBean dataBean = netBean.getDataBean();
            userId = dataBean.getUserId();
            NetHeaderManager.getStance().setUserId(userId);

            countdown = 60;
            // 计时
            verifyCodeGetView.setEnabled(false);
            startCountdown();
        } else {
            // On failure, failed is set so that finish() stays silent; the dialog's button reports
            // the server response with its data cleared and then closes the screen.
            failed = true;
            // 验证码返回失败
            verifyCodeGetView.setEnabled(true);
            dialog = new CustomDialog(this);
            dialog.setContent(netBean.getMessage() + "[" + netBean.getStatus() + "]")
                    .setPositiveClickListener(new CustomDialog.OnPositiveClickListener() {
                        @Override
                        public void onClick() {
                            netBean.setData(null);
                            ResultReporter.report(netBean.toJson());
                            finish();
                        }
                    }).show();
        }
    }

    /**
     * Submit is re-enabled whatever the outcome. On success the certificate information is saved,
     * and finish() then reports status "0".
     */
    void handleSubmitResult(NetBean netBean) {
        submitView.setEnabled(true);
        if (netBean.check()) {
            finished = true;
            CertRequests.saveCertInfo(clientId, userId, netBean);
            finish();
        } else {
            showToast(netBean.getMessage());
        }
    }

    /**
     * Runs on every close path, including the default back press. The status is "0" after a
     * successful submit and "3000" otherwise, and nothing is reported when a failed code request
     * has already reported.
     */
    @Override
    public void finish() {
        dialog = null;

        NetBean resultNetBean = new NetBean();
        String msg;
        if (finished) {
            resultNetBean.setStatus("0");
            msg = "操作成功";
        } else {
            resultNetBean.setStatus("3000");
            msg = "操作取消";
        }
        resultNetBean.setMessage(msg);
        resultNetBean.setData(null);

        if (!failed) {
            ResultReporter.report(resultNetBean.toJson());
        }
        super.finish();
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden before any click is handled.
        hideKeyboard();
        int id = v.getId();
        if (id == submitView.getId()) {
            submit();
        } else if (id == verifyCodeGetView.getId()) {
            DialogUtils.showLoading(this);
            CertRequests.requestVerifyCode(phone, handler);
        } else if (id == agreementLayout.getId() || id == agreementText.getId()) {
            agreementCheckBox.setChecked(!agreementCheckBox.isChecked());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(ResUtil.getLayoutId(this, "mo_ywx_module_activity_cert_down"));
        // inflateContent must run before initViews, because initViews looks up views by their
        // resource names.
        inflateContent();
        initViews();
        initDataFromIntent();
        handler = new CertDownHandler(this);

        // 请求协议列表
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showAgreements(null);
                CertRequests.getAgreements(clientId, handler);
            }
        }, 300);

    }

    @Override
    protected void onDestroy() {
        // Clearing the task first stops a tick that is already queued from posting the next one,
        // and removeCallbacksAndMessages(null) drops all pending ticks, results and delayed
        // runnables.
        countdownTask = null;
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only losing focus is handled. An empty field or one with six or more characters hides
        // the error, while one to five characters shows it.
        if (hasFocus) {
            return;
        }

        TextView targetErrorView;
        if (v.getId() == pinEdit.getId()) {
            targetErrorView = pinErrorView;
            targetErrorView.setVisibility(TextUtils.isEmpty(pin) || pin.length() >= 6 ?
                    View.INVISIBLE : View.VISIBLE);
        } else if (v.getId() == pinAgainEdit.getId()) {
            targetErrorView = pinAgainErrorView;
            targetErrorView.setVisibility(TextUtils.isEmpty(pinAgain) || pinAgain.length() >= 6 ?
                    View.INVISIBLE : View.VISIBLE);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * 设置手机号样式
     */
    public SpannableStringBuilder setStylePhoneStyle(String body, String keySize) {
        SpannableStringBuilder style = new SpannableStringBuilder(body);
        int start = body.indexOf("" + keySize);
        int end = start + keySize.length();
        //设置部分文字大小
        style.setSpan(new RelativeSizeSpan(1.0f), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置部分文字颜色
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#18ABFB"));
        style.setSpan(foregroundColorSpan, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return style;
    }

    /**
     * 空实现，便于重写
     */
    class EmptyTextWatcher implements TextWatcher {
        /**
         * The empty bodies let the watchers in initViews override only onTextChanged.
         */
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
