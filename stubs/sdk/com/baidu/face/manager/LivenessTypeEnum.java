// Stand-in for the Baidu face SDK's com.baidu.face.manager.LivenessTypeEnum (the values the app uses).
package com.baidu.face.manager;

/**
 * 活体动作
 */
public enum LivenessTypeEnum {
    Eye,
    Mouth
}
