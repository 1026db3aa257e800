/*
 * Configures the face SDK on creation with mouth and eye liveness checks in random order and fixed
 * quality thresholds, then turns each capture result into a handler message. A successful capture
 * (status OK with isCompletion set) decodes the "bestImage0" Base64 entry to a bitmap, writes it
 * as a JPEG and posts the file path as message 1; timeouts post message 2. handleMessage either
 * passes the path to the onFaceCollect(String) hook, which subclasses override, or opens the
 * shared hint dialog. Dialog buttons either leave the screen or restart capture through
 * onCollectStart.
 */
package com.brabetix.ui.activity.facebase;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;

import com.baidu.face.Config;
import com.baidu.face.manager.FaceConfig;
import com.baidu.face.manager.FaceSDKManager;
import com.baidu.face.manager.FaceStatusEnum;
import com.baidu.face.manager.LivenessTypeEnum;
import com.baidu.face.utile.Base64Utils;
import com.baidu.face.utile.FaceCropper;
import com.baidu.idl.facesdk.FaceInfo;
import com.baidu.idl.facesdk.FaceSDK;
import com.baidu.idl.facesdk.FaceTracker;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import modulebase.ui.view.dialog.HintDialog;
import modulebase.utile.helper.BitmapSaver;
import modulebase.utile.helper.LogUtil;
import modulebase.utile.helper.PasswordEncoder;

/**
 * 人脸数据采集基类
 */

public class CollectFaceDataActivity extends CollectFaceBaseActivity {

    /**
     * Handler taken from the base class in onCreate; onFaceCollect sends every capture result on
     * it directly, so it has to be assigned before the first result arrives.
     */
    private Handler handler;
    /**
     * One hint dialog, created on the first onDialog call and reused afterwards; each call resets
     * its text, buttons and cancelability.
     */
    private HintDialog dialogHint;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initFaceSDK();
        handler = getHandler();
    }

    @Override
    protected void handleMessage(Message msg) {
        // What 1 carries the saved image path, which is an empty string when saving failed, and
        // what 2 marks a timeout. Any other value, such as the 0 sent for other capture errors,
        // shows nothing.
        switch (msg.what) {
            case 1:
                String image = (String) msg.obj;
                // onSaveImage returns an empty string on an IOException, so an empty path means
                // the JPEG was not written; the user is asked to check permissions instead of the
                // hook being called.
                if (TextUtils.isEmpty(image)) {
                    onDialog(-1, "头像保存失败，请检查权限");
                } else {
                    onFaceCollect(image);
                }
                break;
            case 2:
                onDialog(1);
                break;
        }
    }

    /**
     * Shortcut for dialog types that need no custom text, such as the timeout prompt of type 1.
     */
    protected void onDialog(int type) {
        onDialog(type,"");
    }

    @Override
    protected void onDialog(int type, String errorMessage) {
        if (dialogHint == null) {
            dialogHint = new HintDialog(CollectFaceDataActivity.this);
            dialogHint.setMsgGravity(Gravity.CENTER);
            dialogHint.setCanceledOnTouchOutside(false);
            // The activity receives the dialog's button presses through onDialogBack.
            dialogHint.setOnDialogBackListener(this);
        }
        switch (type) {
            case -1:
                dialogHint.setCancelable(true);
                dialogHint.setMsg("提示", errorMessage);
                dialogHint.setButtons("确定");
                break;
            case 1:
                dialogHint.setCancelable(false);
                dialogHint.setMsg("提示", "检测采集超时,是否重新采集");
                dialogHint.setButtons("退出", "重新采集");
                break;
            case 2:
                dialogHint.setCancelable(false);
                String error = TextUtils.isEmpty(errorMessage) ? "头像验证失败,是否重新采集头像" : errorMessage;
                dialogHint.setMsg("提示", error);
                dialogHint.setButtons("退出", "重新采集");
                break;
        }
        dialogHint.show();
    }

    @Override
    public void onDialogBack(int type, int button, String... value) {
        dialogHint.dismiss();
        if (button == 1) {
            onBackPressed();
        } else if (button == 2) {
            onCollectStart();
        } else if (button == 3) {
            onBackPressed();
        }
    }

    /**
     * Starts the SDK with the license from Config, then edits the manager's FaceConfig and writes
     * it back. Liveness uses both mouth and eye actions in random order. The other values are
     * quality thresholds handed straight to the SDK, for example a minimum face size of 200 and a
     * crop size of 400. Quality checking and sound prompts are switched on.
     */
    private void initFaceSDK() {
        FaceSDKManager.getInstance().initialize(CollectFaceDataActivity.this, Config.licenseID, Config.licenseFileName);
        FaceConfig faceConfig = FaceSDKManager.getInstance().getFaceConfig();
        List<LivenessTypeEnum> livenessList = new ArrayList<LivenessTypeEnum>();
        livenessList.add(LivenessTypeEnum.Mouth);
        livenessList.add(LivenessTypeEnum.Eye);
        faceConfig.setLivenessTypeList(livenessList);
        faceConfig.setLivenessRandom(true);
        faceConfig.setBlurnessValue(0.5f);
        faceConfig.setBrightnessValue(40);
        faceConfig.setCropFaceValue(400);
        faceConfig.setHeadPitchValue(10);
        faceConfig.setHeadRollValue(10);
        faceConfig.setHeadYawValue(10);
        faceConfig.setMinFaceSize(200);
        faceConfig.setNotFaceValue(0.6f);
        faceConfig.setOcclusionValue(0.5f);
        faceConfig.setCheckFaceQuality(true);
        faceConfig.setSound(true);
        FaceSDKManager.getInstance().setFaceConfig(faceConfig);
    }

    @Override
    protected void onFaceCollect(FaceStatusEnum faceStatusEnum, String s, HashMap<String, String> image) {
        final Message message = new Message();
        String log = "";
        if (faceStatusEnum == FaceStatusEnum.OK && isCompletion) {
            // Saving runs on the thread that delivered this callback; only the resulting path is
            // handed to the handler.
            String mFilePath = onSaveImage(image);
            message.what = 1;
            message.obj = mFilePath;
            log = "采集数据成功";
        } else if (faceStatusEnum == FaceStatusEnum.Error_DetectTimeout
                || faceStatusEnum == FaceStatusEnum.Error_LivenessTimeout
                || faceStatusEnum == FaceStatusEnum.Error_Timeout) {
            log = "采集数据超时";
            message.what = 2;
        } else {
            log = "采集数据其它错误：" + faceStatusEnum;
        }
        LogUtil.log(log);
        handler.sendMessage(message);
    }

    /**
     * Hook that receives the absolute path of the saved JPEG; it is empty here, and subclasses
     * decide what to do with the path.
     */
    protected void onFaceCollect(String image) {

    }

    /**
     * Builds the file name from PasswordEncoder.encode of the current time in milliseconds plus
     * ".jpg". It adds the prefix "face_", places the file under BitmapSaver.fileDir and writes the
     * bitmap as a JPEG at quality 80. It returns the absolute path, or an empty string when
     * opening or writing throws an IOException. Only the bestImage0 entry of the map is read.
     */
    private String onSaveImage(HashMap<String, String> image) {
        String saveFile = "";
        Bitmap bmp = CollectFaceDataActivity.base64ToBitmap(image.get("bestImage0"));
        File file = null;
        try {
            String imageFile = PasswordEncoder.encode(String.valueOf(System.currentTimeMillis())) + ".jpg";
            String imagePath = BitmapSaver.fileDir + "/face_" + imageFile;
            file = new File(imagePath);
            FileOutputStream out = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.close();
            saveFile = file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            saveFile = "";
        }
        return saveFile;
    }


    /**
     * Decodes the Base64 text to bytes, then lets BitmapFactory build a bitmap from all of them.
     * BitmapFactory returns null when the bytes are not a decodable image.
     */
    private static Bitmap base64ToBitmap(String base64Data) {
        byte[] bytes = Base64Utils.decode(base64Data, 2);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }


    /**
     * Runs the SDK face tracker on one bitmap. When a face is found it returns a crop around the
     * first tracked face; otherwise the input bitmap comes back unchanged. Tracked faces are
     * cleared before and after the run so that earlier frames do not affect the result.
     */
    private Bitmap detect(Bitmap faceBitmap) {
        FaceTracker faceTracker = FaceSDKManager.getInstance().getFaceTracker();
        faceTracker.clearTrackedFaces();
        // The tracker takes the pixels as one flat ARGB int array in row order, width ints per
        // row.
        int[] argb = new int[faceBitmap.getHeight() * faceBitmap.getWidth()];
        faceBitmap.getPixels(argb, 0, faceBitmap.getWidth(),
                0, 0, faceBitmap.getWidth(), faceBitmap.getHeight());
        // Arguments go in height, width order. The returned code is only logged.
        int detectResult = faceTracker.prepare_data_for_verify(argb,
                faceBitmap.getHeight(), faceBitmap.getWidth(),
                FaceSDK.ImgType.ARGB.ordinal(), FaceTracker.ActionType.RECOGNIZE.ordinal());
        FaceInfo[] trackedFaces = faceTracker.get_TrackedFaceInfo();
        Log.i("detect", detectResult + " faces->" + trackedFaces);
        if (trackedFaces != null) {
            FaceInfo face  = trackedFaces[0];
            int faceSize = face.mWidth;
            int facex = face.mCenter_x;
            int facey = face.mCenter_y;
            // 以人脸中心为准裁剪正方形区域，并限制在图片范围内
            int x = facex - faceSize / 2;
            int y = facey - faceSize / 2;
            // Clamping can shrink the crop. With centre x 50 and width 200, the left edge is -50
            // and is clamped to 0, and the right edge is 150, so the rect is 150 wide instead of
            // 200.
            x = x < 0 ? 0 : x;
            int right = facex + faceSize / 2;
            right = right > faceBitmap.getWidth() ? faceBitmap.getWidth() : right;
            y = y < 0 ? 0 : y;
            int bottom = facey + faceSize / 2;
            bottom = bottom > faceBitmap.getHeight() ? faceBitmap.getHeight() : bottom;
            Rect rect = new Rect(x, y, right ,bottom);
            // The new ARGB_8888 bitmap uses rect.width() as its row stride, so the cropped array
            // has to be packed row by row at that width.
            int[] argbFace = FaceCropper.crop(argb, faceBitmap.getWidth(), rect);
            faceBitmap = Bitmap.createBitmap(argbFace,0,
                    rect.width(), rect.width(), rect.height(), Bitmap.Config.ARGB_8888);
            faceTracker.clearTrackedFaces();
        }
        return faceBitmap;
    }



    @Override
    public void onResume() {
        super.onResume();
        // Closes any dialog left open when the activity comes back to the foreground.
        if (dialogHint != null) dialogHint.dismiss();
    }

}
