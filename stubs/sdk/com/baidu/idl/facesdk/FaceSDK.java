// Stand-in for the Baidu face SDK's com.baidu.idl.facesdk.FaceSDK (the image type the app uses).
package com.baidu.idl.facesdk;

/**
 * 人脸检测库常量
 */
public class FaceSDK {
    public enum ImgType {
        ARGB
    }
}
