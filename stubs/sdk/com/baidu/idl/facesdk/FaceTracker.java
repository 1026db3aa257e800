// Stand-in for the Baidu face SDK's com.baidu.idl.facesdk.FaceTracker. The stand-in has no face
// detector: it tracks no faces.
package com.baidu.idl.facesdk;

/**
 * 人脸跟踪
 */
public class FaceTracker {
    public enum ActionType {
        RECOGNIZE
    }

    public void clearTrackedFaces() {
    }

    /**
     * @return the detection result code; the stand-in finds nothing (0)
     */
    public int prepare_data_for_verify(int[] argb, int height, int width, int imgType, int actionType) {
        return 0;
    }

    /**
     * @return the tracked faces, null when none
     */
    public FaceInfo[] get_TrackedFaceInfo() {
        return null;
    }
}
