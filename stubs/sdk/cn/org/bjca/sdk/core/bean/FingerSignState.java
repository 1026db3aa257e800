// Stand-in for the BJCA signing SDK class cn.org.bjca.sdk.core.bean.FingerSignState.
package cn.org.bjca.sdk.core.bean;

/**
 * 指纹签名的开关状态
 */
public enum FingerSignState {
    on, off
}
