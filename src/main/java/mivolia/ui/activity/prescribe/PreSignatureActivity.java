/*
 * Signs a record with a certificate-based signing SDK and then returns to whichever screen asked
 * for it. onCreate reads the extras, sets up the SDK and runs SignatureTask, whose onBack fills
 * phone, openId and the stamp image. Tapping signature_tv walks onSignature: check phone and
 * openId, check a certificate exists, fetch the certificate user once, compare its openId, then
 * sign. Problems go through one shared HintDialog whose type is kept in typeSignature, and
 * onDialogBack uses that type to start a certificate download or a re-sign.
 */
package mivolia.ui.activity.prescribe;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;

import cn.org.bjca.sdk.core.bean.ResultBean;
import cn.org.bjca.sdk.core.bean.UserBean;
import cn.org.bjca.sdk.core.kit.BJCASDK;
import cn.org.bjca.sdk.core.kit.YWXListener;
import cn.org.bjca.sdk.core.values.EnvType;

import com.google.gson.Gson;

import java.util.ArrayList;

import mivolia.R;
import mivolia.net.pre.SignatureTask;
import mivolia.net.res.pre.PreSignatureRes;
import mivolia.ui.activity.prescribe.me.MePreCheckActivity;
import mivolia.ui.activity.prescribe.me.MePreCheckDetailsActivity;
import mivolia.ui.activity.prescribe.me.MePreDetailsActivity;
import mivolia.ui.activity.prescribe.me.MePresActivity;
import mivolia.ui.event.IndexTextEvent;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.view.dialog.HintDialog;
import modulebase.utile.image.ImageLoader3;
import modulebase.utile.helper.ActivityNavigator;
import modulebase.utile.helper.LogUtil;
import modulebase.utile.helper.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class PreSignatureActivity extends MBaseNormalBar {

    /**
     * Certificate user cached after a successful lookup so later taps skip getUserInfo; cleared on
     * an openId mismatch so the next attempt fetches it again.
     */
    private UserBean userBean;
    private SignatureTask preSignatureManager;
    private HintDialog dialogHint;
    private String clientId;
    /**
     * Read from arg2; values "0" to "3" pick how onSignatureResult returns after success, and any
     * other value just finishes.
     */
    private String activityBack;//返回
    private String preId;
    private String phone;//手机号
    private String openId;//openId
    private String signImg;//签名地址
    /**
     * Set by every onDialog call; onDialogBack reads it to decide what the second button does, so
     * it must match the dialog last shown.
     */
    private int typeSignature;//0：无证书 1：当前网络异常，签名失败 2：待签数据异常，签名失败 3:证书下载 4:证书停用 5：证书过期
    private String uniqueId;//唯一id
    private ImageView signatureIv;


    /**
     * Downloads a certificate for phone and reports in a type 8 dialog. A null parse keeps status
     * empty and the message 操作失败, while status "0" swaps in 证书下载成功. The phone number is prefixed
     * in every case.
     */
    private void onCertDown() {
        LogUtil.log("phone", phone);
        BJCASDK.getInstance().certDown(activity, clientId, phone, new YWXListener() {
            @Override
            public void callback(String result) {
                LogUtil.log("证书下载_" + result);
                String status = "", msg = "操作失败";
                Gson gson = new Gson();
                ResultBean resultBean = gson.fromJson(result, ResultBean.class);
                if (resultBean != null) {
                    status = resultBean.getStatus();
                    msg = resultBean.getMessage();
                }
                if ("0".equals(status)) {
                    msg = "证书下载成功";
                }
                msg = phone + msg;
                onDialog(8, msg);
            }
        });
    }

    private void onDialog(int type) {
        onDialog(type, "");
    }

    /**
     * Creates the dialog once, then reconfigures it on each call. Types 0, 1, 3, 5 and 7 are
     * non-cancelable with two buttons, forcing a choice; types 2, 4, 6 and 8 are cancelable with
     * one 确定. Only type 8 shows msg. A type outside 0 to 8 shows whatever text the dialog last
     * held.
     */
    private void onDialog(int type, String msg) {
        typeSignature = type;
        if (dialogHint == null) {
            dialogHint = new HintDialog(this);
            dialogHint.setMsgGravity(Gravity.CENTER);
            dialogHint.setOnDialogBackListener(this);
        }
        switch (typeSignature) {
            case 0://没有
                dialogHint.setCancelable(false);
                dialogHint.setMsg("提示", "您的签名证书不存在，需下载之后才能进行签名");
                dialogHint.setButtons("取消", "下载");
                break;
            case 1://当前网络异常，签名失败
                dialogHint.setCancelable(false);
                dialogHint.setMsg("提示", "当前网络异常，签名失败，是否重签?");
                dialogHint.setButtons("取消", "重签");
                break;
            case 2://待签数据异常，签名失败，请联系管理员
                dialogHint.setCancelable(true);
                dialogHint.setMsg("提示", "待签数据异常，签名失败，请联系管理员");
                dialogHint.setButtons("确定");
                break;
            case 3://证书异常，需要重新下载
                dialogHint.setCancelable(false);
                dialogHint.setMsg("提示", "您的证书异常，需要重新下载");
                dialogHint.setButtons("取消", "下载");
                break;
            case 4://证书停用
                dialogHint.setCancelable(true);
                dialogHint.setMsg("提示", "您的证书被停用，请联系管理员");
                dialogHint.setButtons("确定");
                break;
            case 5://过期
                dialogHint.setCancelable(false);
                dialogHint.setMsg("提示", "您的证书已过期，需要更新");
                dialogHint.setButtons("取消", "更新");
                break;
            case 6://注销
                dialogHint.setCancelable(true);
                dialogHint.setMsg("提示", "您的证书已注销，请联系管理员");
                dialogHint.setButtons("确定");
                break;
            case 7://7:找回设备
                dialogHint.setCancelable(false);
                dialogHint.setMsg("提示", "当前设备不是您绑定的设备，需要找回");
                dialogHint.setButtons("取消", "找回");
                break;
            case 8:
                dialogHint.setCancelable(true);
                dialogHint.setMsg("提示", msg);
                dialogHint.setButtons("确定");
                break;
        }
        dialogHint.show();
    }

    /**
     * 初始化SDK及配置信息
     */
    private void onInitBJCASDK() {
        LogUtil.log("医网签版本号：" + BJCASDK.getInstance().getVersion());
        // The client id set here is passed to every later SDK call, so this must run before
        // onSignature or onCertDown.
        clientId = "YOUR_BJCA_CLIENT_ID";
        BJCASDK.getInstance().setServerUrl(EnvType.PUBLIC);
    }

    /**
     * 处理签名业务
     */
    private void onSignature() {
        // Both values come from the SignatureTask response, so a tap before it arrives, or after
        // it failed, stops here with a toast.
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast("手机号为空，不能签名");
            return;
        }
        if (TextUtils.isEmpty(openId)) {
            ToastUtil.showToast("openId为空，不能签名");
            return;
        }
        // 先判断证书是否存在（如果存在则去请求用户信息，若不存在，则提示用户下载证书）
        if (!BJCASDK.getInstance().existsCert(this)) {
            onDialog(0);
            return;
        }
        // With a cached user the lookup is skipped; otherwise a progress dialog shows until onUser
        // dismisses it.
        if (userBean != null) {
            onSignatureData();
        } else {
            dialogShow();
            BJCASDK.getInstance().getUserInfo(this, clientId, new YWXListener() {//获取用户信息
                @Override
                public void callback(String result) {
                    UserBean bean = new Gson().fromJson(result, UserBean.class);
                    onUser(bean);
                }
            });
        }

    }

    /**
     * 校验证书用户后对业务数据签名，结果在回调中处理
     */
    private void onSignatureData() {
        // Relies on userBean being set, which both callers ensure. An openId that differs from the
        // certificate's openId gets the same download prompt as a missing certificate.
        String login = userBean.getOpenId();
        if (!openId.equals(login)) {//证书的用户与当前登录用户不一致，需重新下载证书
            onDialog(0);
            userBean = null;
            return;
        }
        // Only uniqueId is signed; a null parse of the result just toasts and leaves the screen
        // open.
        ArrayList<String> data = new ArrayList<>();
        data.add(uniqueId);
        BJCASDK.getInstance().sign(this, clientId, data, new YWXListener() {
            @Override
            public void callback(String result) {
                LogUtil.log("签名__" + result);
                Gson gson = new Gson();
                ResultBean resultBean = gson.fromJson(result, ResultBean.class);
                if (resultBean == null) {
                    ToastUtil.showToast("签名失败");
                    return;
                }
                onSignatureResult(resultBean);
            }
        });
    }

    private void onSignatureResult(ResultBean resultBean) {
        String status = resultBean.getStatus();
        // Switching on a null String throws NullPointerException, so null becomes "" and falls to
        // default; "3000" does nothing at all, and unlisted codes show type 8 with the code and
        // message on separate lines.
        if (status == null) status = "";
        switch (status) {
            case "0":
                // On success each matching activityBack value acts independently: "0" and "1" pop
                // back to a screen, "2" and "3" post an IndexTextEvent carrying signImg with type
                // 3 or 4. The screen finishes even when none matches.
                if ("0".equals(activityBack)) {
                    ActivityNavigator.backToActivity(application.getActivityClass("MDocContinuedConsultDetailsActivity"));
                }
                if ("1".equals(activityBack)) {
                    ActivityNavigator.backToActivity(MePresActivity.class);
                }
                if ("2".equals(activityBack)) {
                    IndexTextEvent suc1 = new IndexTextEvent();
                    suc1.type = 3;
                    suc1.text = signImg;
                    suc1.setTargets(MePreCheckActivity.class, MePreCheckDetailsActivity.class);
                    EventBus.getDefault().post(suc1);
                }
                if ("3".equals(activityBack)) {
                    IndexTextEvent suc2 = new IndexTextEvent();
                    suc2.type = 4;
                    suc2.text = signImg;
                    suc2.setTargets(MePreDetailsActivity.class);
                    EventBus.getDefault().post(suc2);
                }
                LogUtil.log("签名完成_返回_" + activityBack);
                ToastUtil.showToast("签名成功");
                finish();
                break;
            case "003x070"://待签数据异常，签名失败，请联系管理员
                onDialog(2);
                break;
            case "2001"://当前网络异常，签名失败，是否重签
                onDialog(1);
                break;
            case "3000":
                break;
            case "004x001"://证书异常，需要重新下载
                onDialog(3);
                break;
            case "004x009"://您的证书被停用，请联系管理员
                onDialog(4);
                break;
            case "004x030"://证书已过期
                onDialog(5);
                break;
            case "002x033"://证书已注销，请联系管理员
                onDialog(6);
                break;
            case "002x039"://当前设备不是绑定的设备，需要找回
                onDialog(7);
                break;
            default:
                onDialog(8, "签名失败!\n错误码：" + resultBean.getStatus() + "\n错误提示：" + resultBean.getMessage());
                break;
        }
    }

    /**
     * 处理用户信息，“certUpdateTipDay”天数<0，表示证书过期，需要更新证书
     */
    private void onUser(UserBean bean) {
        // Always dismisses the progress dialog first. The bean is cached before the expiry check,
        // so a later tap goes straight to signing; a negative certUpdateTipDay, e.g. -1, opens the
        // type 5 dialog.
        dialogDismiss();
        if (bean != null && bean.success()) {
            userBean = bean;
            if (bean.getCertUpdateTipDay() < 0) {
                LogUtil.log("证书过期");
                onDialog(5);
            } else {
                onSignatureData();
            }
        } else {
            LogUtil.log("获取用户信息失败");
            ToastUtil.showToast("获取用户信息失败，请重试");
        }
    }

    @Override
    protected void doRequest() {
        preSignatureManager.execute();
    }

    @Override
    public void onBack(int what, Object object, String error, String msg) {
        // A what of 300 with a non-null result fills the fields and loads the stamp. Any other
        // what, or a null result, marks the load failed and leaves phone and openId as they were,
        // so onSignature refuses.
        if (what == 300) {
            loadingSucceed(false, false);
            PreSignatureRes result = (PreSignatureRes) object;
            if (result != null) {
                openId = result.openId;
                phone = result.phoneNum;
                signImg = result.stamp;
                ImageLoader3.loadImage(this, signImg, signatureIv);
            } else {
                loadingFailed();
            }
        } else {
            loadingFailed();
        }
        super.onBack(what, object, error, msg);
    }

    @Override
    protected void onClick(int resId) {
        if (resId == R.id.signature_tv) {
            onSignature();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mivolia_activity_pre_signature, true);
        setBarTvText(1, "签名");
        setBarColor();
        setBarBack();
        // arg0 is the value to sign, arg1 the prescription id and arg2 the return target.
        uniqueId = getStringExtra("arg0");
        preId = getStringExtra("arg1");
        activityBack = getStringExtra("arg2");
        // Looked up before doRequest so onBack has a view to load the stamp into.
        signatureIv = (ImageView) findViewById(R.id.signature_iv);
        findViewById(R.id.signature_tv).setOnClickListener(this);
        onInitBJCASDK();
        preSignatureManager = new SignatureTask(this);
        doRequest();
    }

    @Override
    public void onDialogBack(int what, int value, String... str) {
        // Only value 2 acts. For types 0, 3, 5 and 7 it downloads a certificate, and for type 1 it
        // signs again with the cached user; other types do nothing.
        switch (value) {
            case 1:
                break;
            case 2:
                switch (typeSignature) {
                    case 0://没有
                    case 3://证书异常
                    case 5://证书过期
                    case 7://7:找回设备
                        onCertDown();
                        break;
                    case 1:
                        onSignatureData();
                        break;
                }
                break;
        }
    }
}
