// Stand-in for the BJCA signing SDK class cn.org.bjca.sdk.core.inner.listener.IFingerprint.
package cn.org.bjca.sdk.core.inner.listener;

/**
 * 指纹校验的结果
 */
public interface IFingerprint {
    void cancel();

    /**
     * 用户选择不用指纹
     */
    void disable();

    void failure(int errCode, String errMsg);

    void success();
}
