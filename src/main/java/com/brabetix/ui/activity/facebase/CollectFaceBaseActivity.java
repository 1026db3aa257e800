package com.brabetix.ui.activity.facebase;

import android.os.Bundle;

import com.baidu.face.manager.FaceSDKManager;
import com.baidu.face.manager.FaceStatusEnum;
import com.baidu.face.manager.ILivenessStrategyCallback;

import java.util.HashMap;

import modulebase.R;
import modulebase.ui.action.MBaseNormalBar;

/**
 * 人脸活体采集基类：runs the face SDK's liveness capture while the screen is in front and hands
 * each result to onFaceCollect; isCompletion turns true with the first good capture, which ends
 * the capture until onCollectStart runs again.
 */
public class CollectFaceBaseActivity extends MBaseNormalBar {
    protected boolean isCompletion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.brabetix_activity_collect_face);
        setBarTvText(1, "人脸识别");
        setBarColor();
        setBarBack();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!isCompletion) {
            onCollectStart();
        }
    }

    /**
     * 开始（重新）采集
     */
    protected void onCollectStart() {
        isCompletion = false;
        FaceSDKManager.getInstance().getLivenessStrategyModule().livenessStrategy(new LivenessCallback());
    }

    /**
     * 提示框：type -1 error, 1 capture timed out, 2 verification failed
     */
    protected void onDialog(int type, String errorMessage) {
    }

    /**
     * 采集结果；image holds "bestImage0" (base64) with OK
     */
    protected void onFaceCollect(FaceStatusEnum faceStatusEnum, String s, HashMap<String, String> image) {
    }

    class LivenessCallback implements ILivenessStrategyCallback {
        @Override
        public void onLivenessCompletion(FaceStatusEnum status, String message, HashMap<String, String> base64ImageMap) {
            if (isCompletion) {
                return;
            }
            if (status == FaceStatusEnum.OK) {
                isCompletion = true;
            }
            onFaceCollect(status, message, base64ImageMap);
        }
    }
}
