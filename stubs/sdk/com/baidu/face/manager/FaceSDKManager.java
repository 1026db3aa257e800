// Stand-in for the Baidu face SDK's entry point (com.baidu.face.manager.FaceSDKManager).
package com.baidu.face.manager;

import android.content.Context;

import com.baidu.idl.facesdk.FaceTracker;

/**
 * 人脸 SDK：settings, the face tracker and the liveness capture.
 */
public class FaceSDKManager {
    private static FaceSDKManager instance;
    private FaceConfig faceConfig = new FaceConfig();
    private FaceTracker faceTracker = new FaceTracker();

    public static FaceSDKManager getInstance() {
        if (instance == null) {
            instance = new FaceSDKManager();
        }
        return instance;
    }

    /**
     * The stand-in needs no licence.
     */
    public void initialize(Context context, String licenseId, String licenseFileName) {
    }

    public FaceConfig getFaceConfig() {
        return faceConfig;
    }

    public void setFaceConfig(FaceConfig faceConfig) {
        this.faceConfig = faceConfig;
    }

    public FaceTracker getFaceTracker() {
        return faceTracker;
    }

    public ILivenessStrategy getLivenessStrategyModule() {
        return new ILivenessStrategy();
    }
}
