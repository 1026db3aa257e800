/*
 * Profile screen that shows the cached user doc and lets the user replace the avatar. onCreate
 * binds the views and fills them from application.getUserDoc, finishing at once if there is none.
 * A picked or captured image arrives in getImage, is previewed and uploaded by FileUploader.
 * Callback 800 keeps the returned URL in headUrl and runs PatHeadManager with it. Callback 300
 * then writes headUrl into the cached doc and posts events so the mine page and home pages
 * refresh. headUrl is the state shared between the upload step and the save step.
 */
package maccount.ui.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydevo.config.entity.ImageEntity;

import java.io.File;
import java.util.List;

import maccount.R;
import maccount.net.manager.account.PatHeadManager;
import maccount.ui.hospital.UserInfoEvent;
import maccount.ui.mine.MinePage;

import modulebase.net.upload.FileUploader;
import modulebase.net.res.loading.AttaRes;
import modulebase.net.res.user.Doc;
import modulebase.ui.activity.MBaserPhotoOptionActivity;
import modulebase.ui.event.HomePageEvent;
import modulebase.ui.view.images.ImageLoadingView;
import modulebase.utile.helper.GenderUtil;
import modulebase.utile.helper.LogUtil;
import modulebase.utile.image.ImageLoader3;

import org.greenrobot.eventbus.EventBus;

/**
 * describe:个人资料
 */

public class MAccountDetailsActivity extends MBaserPhotoOptionActivity {

    RelativeLayout userHeadRl;
    ImageLoadingView userHeadIv;
    TextView userNameTv, userHosTv, userDeptTv, userTitleTv,
            userPhoneTv, userIdCardTv, userSexTv;

    private Doc docInfo;
    /**
     * Created on first use in UpdatePatHead.
     */
    private PatHeadManager patUpdateManager;
    /**
     * Created on first upload and reused for later ones.
     */
    private FileUploader uploadingManager;
    //上传图片地址
    private String headUrl;

    @Override
    protected void getImage(List<ImageEntity> images) {
        // Only the first selected image is used, so the list must hold at least one entry.
        String path = images.get(0).path;
        File file = new File(path);
        uploadingImage(file);
    }

    @Override
    public void onBack(int what, Object object, String msgFlag, String msgInfo) {

        switch (what) {
            case 300:
                // Only the save result closes a dialog; the upload shows progress through the
                // avatar's loading state instead.
                dialogDismiss();
                //更新本地信息
                Doc doc = application.getUserDoc();
                // This is the URL from the latest upload, which was already sent to the server by
                // UpdatePatHead.
                doc.docAvatar = headUrl;
                application.setUserDoc(doc);

                UserInfoEvent event2 = new UserInfoEvent();
                event2.setTargets(MinePage.class);
                EventBus.getDefault().post(event2);

                // HomePageEvent type 3 is addressed by name to the two home pages, while the
                // UserInfoEvent above targets MinePage.
                HomePageEvent event = new HomePageEvent();
                event.type = 3;
                event.setTargets("NurseHomePage", "DocHomePage");
                EventBus.getDefault().post(event);
                msgInfo = "保存成功";
                break;

            //上传成功
            case 800:
                headUrl = ((AttaRes) object).getUrl();
                userHeadIv.stopLoading();
                UpdatePatHead();
                // The upload step posts an empty message, since the save that follows reports the
                // outcome.
                msgInfo = "";
                LogUtil.log("上传头像", "" + object);
                break;

            //上传失败
            case 801:
                userHeadIv.stopLoading();
                msgInfo = "修改头像失败";
                break;

            // Any code other than 300, 800 or 801 is reported as a failed save.
            default:
                msgInfo = "保存失败";
                break;
        }

        super.onBack(what, object, msgFlag, msgInfo);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int viewId=v.getId();

        if (viewId == R.id.user_head_rl) {
            showView();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maccount_details);

        setBarBack();
        setBarColor();
        setBarTvText(1, "个人资料");
        initSeteleView();
        initsView();
        initsData();
    }

    @Override
    public void onPhotoChoose() {
        // Gallery pick without cropping; the camera path below also feeds getImage.
        imageSelectManager.startSelectNoCrop();
    }

    @Override
    public void onPhotoTake() {
        imageSelectManager.startCameraCapture();
    }

    private void initsView() {
        userHeadRl = (RelativeLayout) findViewById(R.id.user_head_rl);
        userHeadIv = (ImageLoadingView) findViewById(R.id.user_head_iv);
        userNameTv = (TextView) findViewById(R.id.user_name_tv);
        userHosTv = (TextView) findViewById(R.id.user_hos_tv);
        userDeptTv = (TextView) findViewById(R.id.user_dept_tv);
        userTitleTv = (TextView) findViewById(R.id.user_title_tv);
        userPhoneTv = (TextView) findViewById(R.id.user_phone_tv);
        userIdCardTv = (TextView) findViewById(R.id.user_idCard_tv);
        userSexTv = (TextView) findViewById(R.id.user_sex_tv);

        userHeadRl.setOnClickListener(this);
    }

    private void initsData() {
        docInfo = application.getUserDoc();

        // Finishing and returning here keeps the field reads below from running on a null doc.
        if (docInfo == null) {
            finish();
            return;
        }

        // The gender-based default avatar is passed alongside docAvatar as a fallback image.
        ImageLoader3.loadImage(
                this,
                docInfo.docAvatar,
                GenderUtil.getDefaultAvatar(docInfo.docGender),
                userHeadIv.getImageView());

        userNameTv.setText(docInfo.docName);
        userHosTv.setText(docInfo.hosName);
        userDeptTv.setText(docInfo.deptName);
        userTitleTv.setText(docInfo.docTitle);
        // The phone and ID card are shown through getHintPhone and getHintCard rather than the raw
        // fields.
        userPhoneTv.setText(docInfo.getHintPhone());
        userIdCardTv.setText(docInfo.getHintCard());
        userSexTv.setText(GenderUtil.getGenderText(docInfo.docGender));
    }

    //图片上传到文件服务器
    private void uploadingImage(File file) {
        // A null or missing file does nothing: no preview and no upload.
        if (file != null && file.exists()) {

            // The local file is previewed before the upload finishes.
            ImageLoader3.loadImage(
                    this,
                    file.getAbsolutePath(),
                    userHeadIv.getImageView());

            if (uploadingManager == null) {
                uploadingManager = new FileUploader(this);
                // selectDocImage is set only when the uploader is created; later uploads reuse it
                // with just a new file.
                uploadingManager.selectDocImage();
            }
            uploadingManager.setFile(file);
            // The loading state is stopped by callback 800 or 801.
            userHeadIv.startLoading();
            uploadingManager.execute();
        }
    }

    //更新用户头像
    public void UpdatePatHead() {
        if (patUpdateManager == null)
            patUpdateManager = new PatHeadManager(this);

        // headUrl must already hold the uploaded URL, which callback 800 sets before calling this
        // method.
        patUpdateManager.setHeadUrl(headUrl);
        dialogShow();
        patUpdateManager.execute();
    }

}
