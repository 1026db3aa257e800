// Stand-in for the BJCA signing SDK class cn.org.bjca.sdk.core.inner.values.ErrorHint.
package cn.org.bjca.sdk.core.inner.values;

/**
 * 结果提示语
 */
public final class ErrorHint {
    public static final String SUCCESS = "操作成功";
    public static final String USER_CANCEL = "用户取消操作";
    public static final String USER_DIFFERENT = "二维码用户与当前用户不一致";
    public static final String QRCODE_FORMAT = "二维码格式错误";
    public static final String PIN_RESET_SUCCESS = "签名密码重置成功";
}
