// Stand-in for the Baidu face SDK's liveness callback (com.baidu.face.manager.ILivenessStrategyCallback).
package com.baidu.face.manager;

import java.util.HashMap;

/**
 * 活体采集结果：with OK, base64ImageMap holds the best face picture under "bestImage0" (base64).
 */
public interface ILivenessStrategyCallback {
    void onLivenessCompletion(FaceStatusEnum status, String message, HashMap<String, String> base64ImageMap);
}
