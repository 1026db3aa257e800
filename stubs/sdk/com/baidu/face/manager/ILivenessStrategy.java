// Stand-in for the Baidu face SDK's liveness capture (com.baidu.face.manager.ILivenessStrategy).
// This machine has no camera: the face the "camera" sees is the picture file named by the system
// property baidu.face.image.
package com.baidu.face.manager;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;

/**
 * 活体采集
 */
public class ILivenessStrategy {
    /** The setting that names the picture the stand-in camera sees. */
    public static final String IMAGE_PROPERTY = "baidu.face.image";

    /**
     * Captures a face and reports once, on the main thread: OK with the picture as "bestImage0",
     * or Error_DetectTimeout when no picture is set or it cannot be read (no face seen in time).
     */
    public void livenessStrategy(final ILivenessStrategyCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String path = System.getProperty(IMAGE_PROPERTY);
                byte[] picture = null;
                try {
                    picture = path == null ? null : Files.readAllBytes(new File(path).toPath());
                } catch (IOException e) {
                    picture = null;
                }
                if (picture == null || picture.length == 0) {
                    callback.onLivenessCompletion(FaceStatusEnum.Error_DetectTimeout, "检测超时", null);
                    return;
                }
                HashMap<String, String> images = new HashMap<>();
                images.put("bestImage0", Base64.encodeToString(picture, Base64.NO_WRAP));
                callback.onLivenessCompletion(FaceStatusEnum.OK, "采集成功", images);
            }
        });
    }
}
