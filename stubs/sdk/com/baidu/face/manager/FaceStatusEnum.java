// Stand-in for the Baidu face SDK's com.baidu.face.manager.FaceStatusEnum (the values the app uses).
package com.baidu.face.manager;

/**
 * 采集结果状态
 */
public enum FaceStatusEnum {
    OK,
    Error_DetectTimeout,
    Error_LivenessTimeout,
    Error_Timeout
}
