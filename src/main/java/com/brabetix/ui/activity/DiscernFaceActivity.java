/*
 * Turns a captured face image into a login step: the file is uploaded, its returned URL is sent
 * through CollectManager, and a true result opens the main screen with the Doc passed in. onBack
 * routes each outcome by status code and closes the progress dialog once the flow ends.
 */
package com.brabetix.ui.activity;

import com.brabetix.net.api.CollectManager;
import com.brabetix.ui.activity.facebase.CollectFaceDataActivity;

import java.io.File;

import modulebase.net.upload.FileUploader;
import modulebase.net.res.loading.AttaRes;
import modulebase.net.res.user.Doc;
import modulebase.utile.helper.ActivityNavigator;
import modulebase.utile.helper.LogUtil;

public class DiscernFaceActivity extends CollectFaceDataActivity {
    private Doc doc;
    private FileUploader uploadingManager;
    private CollectManager manager;

    @Override
    public void onBack(int i, Object o, String s, String s1) {
        switch (i) {
            // Upload done; the dialog stays open because the collection request starts next with
            // this URL.
            case 800://上传文件
                String imageUrl = ((AttaRes) o).getUrl();
                LogUtil.log("头像_" + imageUrl);
                onFaceVerify(imageUrl);
                break;
            // Upload failure (801) and request failure (1030) both close the dialog and show the
            // message s.
            case 801:
                dialogDismiss();
                onDialog(2, s);
                break;
            case 1030:
                dialogDismiss();
                onDialog(2, s);
                break;
            case 1034://数据采集
                dialogDismiss();
                Boolean flag = (Boolean) o;
                // A null result counts as failure, like false.
                if (flag != null && flag) {
                    Class cls = application.getActivityClass("MainActivity");
                    // Clears the previous account data before storing this Doc, then opens
                    // MainActivity and closes this screen.
                    application.clearAccountData();
                    application.setUserDoc(doc);
                    ActivityNavigator.startActivity(cls);
                    finish();
                } else {
                    onDialog(2, s);
                }
                break;
        }
        super.onBack(i, o, "", "");
    }

    @Override
    public void onBackPressed() {
        // Going back opens the login screen rather than only leaving this one.
        Class cls = application.getActivityClass("MAccountLoginActivity");
        ActivityNavigator.startActivity(cls);
        super.onBackPressed();
    }

    @Override
    protected void onFaceCollect(String filePath) {
        // The Doc comes from the "bean" extra once and is kept for later captures.
        if (doc == null) {
            doc = (Doc) getObjectExtra("bean");
        }
        // The uploader is built and configured once; later captures only swap in the new file.
        if (uploadingManager == null) {
            uploadingManager = new FileUploader(this);
            uploadingManager.selectDocImage();
        }
        dialogShow();
        uploadingManager.setFile(new File(filePath));
        uploadingManager.execute();
    }

    protected void onFaceVerify(String faceUrl) {
        // Created once and reused, so a retry resends the same request object with the new face
        // URL.
        if (manager == null) {
            manager = new CollectManager(this);
        }
        manager.setImageUrl(faceUrl);
        manager.execute();
    }
}
