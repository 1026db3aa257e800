// Stand-in for the Baidu face SDK's com.baidu.face.manager.FaceConfig. The stand-in camera takes
// any picture it is given, so the liveness actions and quality limits are accepted and not used.
package com.baidu.face.manager;

import java.util.List;

/**
 * 采集参数：活体动作和质量阈值
 */
public class FaceConfig {

    public void setLivenessTypeList(List<LivenessTypeEnum> list) {
    }

    public void setLivenessRandom(boolean random) {
    }

    public void setBlurnessValue(float value) {
    }

    public void setBrightnessValue(float value) {
    }

    public void setCropFaceValue(int value) {
    }

    public void setHeadPitchValue(int value) {
    }

    public void setHeadRollValue(int value) {
    }

    public void setHeadYawValue(int value) {
    }

    public void setMinFaceSize(int value) {
    }

    public void setNotFaceValue(float value) {
    }

    public void setOcclusionValue(float value) {
    }

    public void setCheckFaceQuality(boolean check) {
    }

    public void setSound(boolean sound) {
    }
}
