// Stand-in for the BJCA signing SDK class cn.org.bjca.sdk.core.utils.face.IFace.
package cn.org.bjca.sdk.core.utils.face;

/**
 * 人脸校验的结果
 */
public interface IFace {
    void cancel();

    void success();

    void usePin();
}
