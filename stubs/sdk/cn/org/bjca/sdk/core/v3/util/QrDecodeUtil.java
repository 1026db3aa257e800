// Stand-in for the BJCA signing SDK class cn.org.bjca.sdk.core.v3.util.QrDecodeUtil.
package cn.org.bjca.sdk.core.v3.util;

import android.text.TextUtils;

import cn.org.bjca.sdk.core.inner.bean.NetBean;
import cn.org.bjca.sdk.core.inner.values.ErrorHint;
import cn.org.bjca.sdk.core.v3.bean.QrContentBean;

import com.google.gson.Gson;

/**
 * 解析二维码内容。The stand-in reads the code as the JSON of QrContentBean.
 */
public final class QrDecodeUtil {

    public interface IQrDecode {
        void success(QrContentBean bean);

        void fail(NetBean netBean);
    }

    public static void decode(String qrCode, IQrDecode callback) {
        QrContentBean bean;
        try {
            bean = new Gson().fromJson(qrCode, QrContentBean.class);
        } catch (RuntimeException e) {
            bean = null;
        }
        if (bean == null || TextUtils.isEmpty(bean.getScene())) {
            callback.fail(new NetBean("2002", ErrorHint.QRCODE_FORMAT));
        } else {
            callback.success(bean);
        }
    }
}
