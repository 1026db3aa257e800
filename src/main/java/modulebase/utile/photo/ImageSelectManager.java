/*
 * Opens an image picker built with ConfigBuild to take, crop or pick images, and parses what it
 * sends back. Each public start method records selectMode (multi-select also records the limit and
 * the preselected paths) and then requests camera and storage permissions. Only when the
 * permission callback reports result 0 does dispatchSelectMode launch the picker configured for
 * that mode. The two preview methods open the picker directly, with no permission request.
 * parseResult decodes an activity result and gives local images a re-saved copy in compressPath.
 */
package modulebase.utile.photo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.TypedValue;
import android.widget.ImageView;

import modulebase.R;

import com.bumptech.glide.Glide;
import com.sydevo.config.ConfigBuild;
import com.sydevo.config.ImageLoader;
import com.sydevo.config.entity.ImageEntity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import modulebase.utile.image.BitmapUtil;
import modulebase.utile.helper.BitmapSaver;
import modulebase.utile.helper.LogUtil;
import modulebase.utile.helper.PermissionList;
import modulebase.utile.helper.PermissionManager;

/**
 * 图片选择 管理类
 */
public class ImageSelectManager {
    private Activity activity;
    private ArrayList<String> selectedPaths;
    /**
     * Picker limit, applied only in multi-select mode.
     */
    private int maxCount;           //最大限制张数
    /**
     * 1 is multi-select, 2 camera, 3 crop and 4 no crop, as read by dispatchSelectMode; the
     * default 0 launches nothing.
     */
    private int selectMode;         //选择模式 （拍摄，带裁剪选择，多选，无裁剪选择）
    private int toolbarHeight;

    public ImageSelectManager(Activity activity) {
        this.activity = activity;
        // 42 dp converted to pixels, for example 126 px on a screen with density 3.0.
        toolbarHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 42, activity.getResources().getDisplayMetrics());
    }

    /**
     * 启动选择器
     */
    private void launchChooser(boolean crop) {
        // Single-pick configuration shared by the crop and no-crop modes. The crop box and the
        // output are both 600 by 600, and only cropping is switched by the argument.
        ConfigBuild.newInstance()
                .getCommonConfig()
                .setTitleColor(Color.WHITE)
                .setBarColor(0xff7db2fd)
                .setTitle("选择图片")
                .setButtonText("完成")
                .build()
                .getCropConfig()
                .setTitle("裁剪")
                .setButtonText("发送")
                .build()
                .getBuiledCropConfig()
                .setCropSize(600, 600)
                .setOutputSize(600, 600)
                .setCropEnabled(crop)
                .build()
                .setImageLoader(new ImageShowType())
                .setShowCamera(true)
                .openIncident(activity);
    }

    private void requestPermissions() {
        // Asks for camera and both storage permissions under request code 903. The picker starts
        // later from the callback, not from this call.
        PermissionManager.getInstance().requestPermissionsWithCallback(activity, new PermissionManager.PermissionCallback() {
            @Override
            public void onGranted(boolean isBuildinPermission) {
            }

            @Override
            public void onResult(int resultCode, int requestCode) {
                // Result 0 launches the recorded mode, 3 shows a dialog asking the user to grant
                // the permission by hand, and any other code does nothing.
                switch (resultCode) {
                    case 0:
                        dispatchSelectMode();
                        break;
                    case 3:
                        PermissionManager.getInstance().showPermissionDialog(1,
                                activity, "您需要手动去授权，无此权限，无法进行下一步操作");
                        break;
                }
            }
        }, 903, new String[]{"android.permission.CAMERA", PermissionList.STORAGE[0], PermissionList.STORAGE[1]});
    }

    /**
     * 选择模式分发
     */
    private void dispatchSelectMode() {
        switch (selectMode) {
            case 1:
                launchMultiChooser();
                break;
            case 2:
                launchCameraChooser();
                break;
            case 3:
                launchCropChooser();
                break;
            case 4:
                launchChooserNoCrop();
                break;
        }
    }

    /**
     * 启动图片多选
     */
    private void launchMultiChooser() {
        // A null list is replaced and stored back, so the picker always gets a list to fill.
        if (selectedPaths == null)
            selectedPaths = new ArrayList<>();
        // Allows up to maxCount images and marks selectedPaths as already chosen.
        ConfigBuild.newInstance()
                .getCommonConfig()
                .setTitleColor(Color.WHITE)
                .setBarColor(0xff7db2fd)
                .setTitle("选择图片")
                .setButtonText("完成")
                .build()
                .getPreviewConfig()
                .setButtonText("发送")
                .build()
                .setImageLoader(new ImageShowType())
                .getMoreConfig()
                .setMaxCount(maxCount)
                .build()
                .setPaths(selectedPaths)
                .setShowCamera(true)
                .openIncident(activity);
    }

    /**
     * 启动图片拍摄
     */
    private void launchCameraChooser() {
        // Uses none of the bar or text settings of the other modes and always crops. The picker
        // has no camera-only screen, so the chooser opens with its camera tile.
        ConfigBuild.newInstance()
                .setImageLoader(new ImageShowType())
                .getBuiledCropConfig()
                .setCropEnabled(true)
                .build()
                .setShowCamera(true)
                .openIncident(activity);
    }

    /**
     * 启动裁剪选择器
     */
    private void launchCropChooser() {
        launchChooser(true);
    }

    /**
     * 启动无裁剪选择器
     */
    private void launchChooserNoCrop() {
        launchChooser(false);
    }

    /**
     * 图片相册返回解析
     *
     * @return 原始图片路径解析集合
     */
    public List<ImageEntity> parseResult(int requestCode, int resultCode, Intent data) {
        // Only request code 200 is handled, and result code 203 or a missing intent also yields
        // null.
        if (requestCode != 200) return null;
        if (resultCode == 203) {
            return null;
        }
        if (data == null) return null;
        // The picker's list comes from the "result" extra, and a null or empty list is returned
        // unchanged.
        ArrayList<ImageEntity> list = (ArrayList<ImageEntity>) data.getExtras().get("result");
        if (list == null || list.size() == 0)
            return list;
        // Result code 202 returns the entities as delivered, skipping the re-save below.
        if (resultCode == 202) {
            return list;
        }

        //本地图片重新保存，网络图片直接使用
        for (ImageEntity imageEntity : list) {
            String photo = imageEntity.path;
            if (photo.startsWith("http://")) {
                imageEntity.compressPath = photo;
                continue;
            }
            Bitmap bitmap = BitmapUtil.decodeFile(imageEntity.path);
            // A file that fails to decode keeps whatever compressPath the picker gave it.
            if (bitmap == null)
                continue;
            // The copy is named with the current epoch milliseconds written as a string.
            imageEntity.compressPath = BitmapSaver.saveBitmap(bitmap, String.valueOf(new Date().getTime()), false);
            LogUtil.log("ImagePathList", imageEntity.compressPath);
        }

        return list;
    }

    /**
     * 拍摄
     */
    public void startCameraCapture() {
        // The camera mode is only recorded here, and it starts once the permission callback
        // reports 0.
        selectMode = 2;
        requestPermissions();
    }

    /**
     * 多图浏览
     *
     * @param maxCount      最大数量
     * @param selectedPaths 已选图片路径
     */
    public void startMultiSelect(int maxCount, ArrayList<String> selectedPaths) {
        // Both values are read by launchMultiChooser after permission is granted, so they must be
        // set before requestPermissions.
        this.maxCount = maxCount;
        this.selectedPaths = selectedPaths;
        selectMode = 1;
        requestPermissions();
    }

    /**
     * 大图浏览
     */
    public void showPreview(ArrayList<String> paths, int position) {
        // Opens a read-only preview at position within paths, with no permission request.
        ConfigBuild.newInstance()
                .getCommonConfig()
                .setTitleColor(Color.WHITE)
                .setBarColor(0xff7db2fd)
                .build()
                .getPreviewConfig()
                .setTitle("预览")
                .build()
                .setPaths(paths)
                .setImageLoader(new ImageShowType())
                .openPreviewOnly(activity, position);
    }

    /**
     * 启动裁剪
     */
    public void startCropCapture() {
        selectMode = 3;
        requestPermissions();
    }

    /**
     * 预览带删除大图
     */
    public void showPreviewWithDelete(ArrayList<String> paths, int position) {
        // Same preview, with a delete button, opened through openPreviewDelete.
        ConfigBuild.newInstance()
                .getCommonConfig()
                .setTitleColor(Color.WHITE)
                .setBarColor(0xff7db2fd)
                .build()
                .getPreviewConfig()
                .setTitle("预览")
                .setButtonText("删除")
                .build()
                .setPaths(paths)
                .setImageLoader(new ImageShowType())
                .openPreviewDelete(activity, position);
    }

    /**
     * 无裁剪返回
     */
    public void startSelectNoCrop() {
        selectMode = 4;
        requestPermissions();
    }

    /**
     * Glide loads each path or URL into the view with a default placeholder, and displayEntity
     * does nothing.
     */
    class ImageShowType implements ImageLoader {

        @Override
        public void displayImage(Context context, String s, ImageView imageView) {
            Glide.with(context).load(s).placeholder(R.mipmap.image_select_default).into(imageView);
        }

        @Override
        public void displayEntity(Context context, ImageEntity imageEntity) {

        }
    }

}
