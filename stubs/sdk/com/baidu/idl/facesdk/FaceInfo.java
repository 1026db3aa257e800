// Stand-in for the Baidu face SDK's com.baidu.idl.facesdk.FaceInfo.
package com.baidu.idl.facesdk;

/**
 * 一张被跟踪到的人脸：中心点和宽度
 */
public class FaceInfo {
    public int mWidth;
    public int mCenter_x;
    public int mCenter_y;
}
