/*
 * Decodes a scanned QR code and starts the signing, login or authorization flow its scene names.
 * handleQr shows a loading dialog while decoding and closes it on both outcomes; dispatchScene
 * then picks the PinResetApi or AuthRequester call by scene, first checking that a user-bound code
 * belongs to the session user. Errors found here reach the caller as JSON through the YWXListener.
 */
package cn.org.bjca.sdk.core.v3.flow;

import android.app.Activity;
import android.text.TextUtils;

import cn.org.bjca.sdk.core.bean.ResultBean;
import cn.org.bjca.sdk.core.inner.bean.NetBean;
import cn.org.bjca.sdk.core.inner.model.LogModel;
import cn.org.bjca.sdk.core.inner.model.UserSession;
import cn.org.bjca.sdk.core.inner.values.ErrorHint;
import cn.org.bjca.sdk.core.kit.YWXListener;
import cn.org.bjca.sdk.core.utils.DialogUtils;
import cn.org.bjca.sdk.core.utils.LogUpload;
import cn.org.bjca.sdk.core.v3.bean.QrContentBean;
import cn.org.bjca.sdk.core.v3.util.QrDecodeUtil;

import java.util.ArrayList;
import java.util.List;

public final class QrHandler {

    public static void handleQr(final Activity context, final String appId, String qrCode, final YWXListener ywxListener) {
        //展示进度框
        DialogUtils.showLoading(context);
        LogUpload.uploadForJXET("");
        QrDecodeUtil.decode(qrCode, new QrDecodeUtil.IQrDecode() {
            @Override
            public void success(QrContentBean bean) {

                DialogUtils.closeLoading();
                LogUpload.uploadForJXET("");
                //解析成功并成功跳转其他页面
                dispatchScene(context, appId, bean, ywxListener);
            }

            @Override
            public void fail(NetBean netBean) {

                // Loading is closed before the listener is called, so the error callback never
                // runs with the dialog still up.
                DialogUtils.closeLoading();
                LogUpload.uploadForJXET("");
                //返回二维码解析错误回调
                ywxListener.callback(netBean.toJson());
                DialogUtils.closeLoading();
            }
        });
    }

    private static void dispatchScene(Activity context, final String appId, QrContentBean
            qrContentBean, final YWXListener ywxListener) {
        LogUpload.uploadForJXET("" + qrContentBean.getScene());
        //判断当前操作类型
        switch (qrContentBean.getScene()) {
            //自助签发
            case "SELF_SIGN": {
                // Self-signing requires the QR user id to equal the session user id; a mismatch
                // returns 1015 without any request.
                if (!TextUtils.equals(qrContentBean.getUserId(), UserSession.getUserId())) {
                    NetBean netBean = new NetBean("1015", ErrorHint.USER_DIFFERENT);
                    ywxListener.callback(netBean.toJson());
                    return;
                }
                PinResetApi.selfSign(context, appId, qrContentBean.getClientId(), qrContentBean.getSysTag(), ywxListener);
                break;
            }
            //联合签发
            case "AUTH_SIGN":
                // The server auth request runs first; signing is confirmed only after it succeeds.
                AuthRequester.requestAndProceed(context, appId, qrContentBean.getClientId(), qrContentBean.getUniqueId(), qrContentBean.getTimestamp(), ywxListener);
                break;
            // 网页登录
            case "PC_QRCODE": {
                // Unlike SELF_SIGN, an empty user id in the code is accepted; only a different
                // non-empty id is rejected with 1015.
                if (!TextUtils.isEmpty(qrContentBean.getUserId()) && !TextUtils.equals(qrContentBean.getUserId(), UserSession.getUserId())) {
                    NetBean netBean = new NetBean("1015", ErrorHint.USER_DIFFERENT);
                    ywxListener.callback(netBean.toJson());
                    return;
                }
                List<String> extra = new ArrayList<String>();
                extra.add(qrContentBean.getUniqueId());

                // The app id is passed as both app id and client id, and the list holds only the
                // code's unique id.
                PinResetApi.confirmSign(context, appId, appId, extra, ywxListener);
                break;
            }

            //OAuth授权
            case "OAUTH":
                String signProcessId = qrContentBean.getSignProcessId();
                String requestId = qrContentBean.getRequestId();
                PinResetApi.authorize(context, appId, signProcessId, requestId, ywxListener);
                break;
            default:
                // Any other scene is logged with its value and answered with 2002.
                ResultBean resultBean = new ResultBean("2002", ErrorHint.QRCODE_FORMAT);
                LogModel.getInstance().record(resultBean.getStatus(), resultBean.getMessage(), "qrContentBean Scene = " + qrContentBean.getScene());
                ywxListener.callback(resultBean.toJson());
                break;
        }
    }
}
