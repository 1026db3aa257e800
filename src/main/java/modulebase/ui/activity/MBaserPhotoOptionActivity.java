/*
 * Base screen with a bottom dialog offering take-photo, choose-from-album and cancel. A subclass
 * calls initSeteleView once to build the image manager and the dialog, then calls showView to open
 * it. A tap closes the dialog and routes to onPhotoTake or onPhotoChoose, which subclasses
 * override to start the pick. Every activity result goes through imageSelectManager.parseResult,
 * and only a non-empty list reaches getImage.
 */
package modulebase.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.sydevo.config.entity.ImageEntity;

import java.util.List;

import modulebase.R;
import modulebase.ui.action.MBaseNormalBar;
import modulebase.utile.photo.ImageSelectManager;

/**
 * 带底部"拍照 / 从相册选择"的界面基类。子类在 onCreate 里调用 initSeteleView，点击时 showView；
 * 选中哪项回调 onPhotoTake / onPhotoChoose，子类在其中用 imageSelectManager 打开选图；
 * 选图结果经 ImageSelectManager.parseResult 交给 getImage。
 */
public class MBaserPhotoOptionActivity extends MBaseNormalBar {
    protected ImageSelectManager imageSelectManager;
    private Dialog optionDialog;

    /**
     * 初始化选图管理和底部选择框
     */
    protected void initSeteleView() {
        // initSeteleView must run before showView or any activity result; otherwise optionDialog
        // or imageSelectManager is still null when used.
        imageSelectManager = new ImageSelectManager(this);
        optionDialog = new Dialog(this);
        optionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        optionDialog.setContentView(R.layout.mbase_dialog_photo_option);
        Window window = optionDialog.getWindow();
        // Bottom gravity plus full width and wrapped height make the dialog sit as a sheet along
        // the screen's lower edge.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View.OnClickListener listener = new OptionClickListener();
        optionDialog.findViewById(R.id.mbase_photo_take_tv).setOnClickListener(listener);
        optionDialog.findViewById(R.id.mbase_photo_choose_tv).setOnClickListener(listener);
        // One listener serves all three choices; it tells them apart by view id.
        optionDialog.findViewById(R.id.mbase_photo_cancel_tv).setOnClickListener(listener);
    }

    /**
     * 显示底部选择框
     */
    protected void showView() {
        optionDialog.show();
    }

    /**
     * 选了"拍照"
     */
    public void onPhotoTake() {
    }

    /**
     * 选了"从相册选择"
     */
    public void onPhotoChoose() {
    }

    /**
     * 选图结果（至少一张）
     */
    protected void getImage(List<ImageEntity> images) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result reaches here, not only image picks, and the manager decides by requestCode
        // whether it is one of its own.
        List<ImageEntity> images = imageSelectManager.parseResult(requestCode, resultCode, data);
        // 取消或没有选图时不回调
        if (images == null || images.size() == 0) {
            return;
        }
        getImage(images);
    }

    class OptionClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The dialog is dismissed before dispatch, so cancel, which matches neither id, just
            // closes it.
            optionDialog.dismiss();
            int id = v.getId();
            if (id == R.id.mbase_photo_take_tv) {
                onPhotoTake();
            } else if (id == R.id.mbase_photo_choose_tv) {
                onPhotoChoose();
            }
        }
    }
}
