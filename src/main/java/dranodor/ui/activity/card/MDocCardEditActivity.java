/*
 * Lets the signed-in user edit the card others see: avatar, skills, introduction, outpatient time,
 * and a preview of up to three album photos. The fields are filled from the Doc held by the
 * application. A picked avatar is uploaded at once, and headUrl keeps the last uploaded URL so
 * that option() sends it with the three texts in one update. The card reload, the update and the
 * avatar upload all report back through onBack, told apart by code. Opening an album screen sets
 * isReq, so onResume fetches the card again and refreshes the thumbnails.
 */
package dranodor.ui.activity.card;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydevo.config.entity.ImageEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import modulebase.net.upload.FileUploader;
import modulebase.net.res.loading.AttaRes;
import modulebase.net.res.user.Doc;
import modulebase.ui.activity.MBaserPhotoOptionActivity;
import modulebase.ui.event.HomePageEvent;
import modulebase.ui.view.edit.MaxEditextLayout;
import modulebase.ui.view.images.ImageLoadingView;
import modulebase.utile.helper.ActivityNavigator;
import modulebase.utile.helper.LogUtil;
import modulebase.utile.helper.ToastUtil;
import modulebase.utile.image.ImageLoader3;

import dranodor.R;
import dranodor.net.manager.card.DocCardManager;
import dranodor.net.manager.pat.PatUpdateManager;
import dranodor.net.res.card.DocCardRes;
import dranodor.net.res.photos.MDocPhotosRes;
import dranodor.ui.activity.MDocSettingActivity;
import dranodor.ui.activity.article.MDocArticlesActivity;
import dranodor.ui.activity.know.KnowsActivity;
import dranodor.ui.activity.notice.MDocNoticeActivity;
import dranodor.ui.activity.photos.MDocPhotoUpdateActivity;
import dranodor.ui.activity.photos.MDocPhotosActivity;
import dranodor.ui.articles.DocHomePage;
import dranodor.ui.bean.PhotoOptionBean;
import dranodor.ui.info.NoticeInfo;

import org.greenrobot.eventbus.EventBus;

/**
 * 编辑名片
 */

public class MDocCardEditActivity extends MBaserPhotoOptionActivity {

    MaxEditextLayout docSkilledLayout, docIntroduceLayout;
    private MaxEditextLayout docIllLayout;
    private FileUploader uploadingManager;
    private DocCardManager manager;
    /**
     * Set before opening an album screen; onResume clears it and reloads the card once, so coming
     * back from any other screen makes no request.
     */
    private boolean isReq;
    private Doc doc;
    private TextView docIntroTv, docGoodTv, docPhotoTv;
    ImageLoadingView docHeadIv;
    /**
     * Avatar URL sent on save: it starts as the stored docAvatar and is replaced only when an
     * upload reports code 800, so a failed upload keeps the old URL.
     */
    private String headUrl;
    private PatUpdateManager patUpdateManager;

    private View photoEmptyLl, photosLl;
    /**
     * Album list last shown; never null after setPhotos, and handed as is to the photo update
     * screen so its order matches the thumbnails.
     */
    private List<MDocPhotosRes> photos;
    /**
     * Three fixed thumbnail slots; setPhotos fills index 0 to 2 from the start of the list.
     */
    private ImageView[] photoIv = new ImageView[3];


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mdoc_activity_card_edit);
        setBarTvText(1, "编辑名片");
        setBarTvText(2, "保存");
        setBarBack();
        setBarColor();
        docHeadIv = (ImageLoadingView) findViewById(R.id.doc_head_iv);
        docSkilledLayout = (MaxEditextLayout) findViewById(R.id.doc_skilled_layout);
        docIntroduceLayout = (MaxEditextLayout) findViewById(R.id.doc_introduce_layout);
        docIllLayout = (MaxEditextLayout) findViewById(R.id.doc_ill_layout);
        photosLl = findViewById(R.id.mdoc_photos_ll);
        photoEmptyLl = findViewById(R.id.mdoc_photo_empty_ll);
        photoIv[0] = (ImageView) findViewById(R.id.mdoc_photo_1_iv);
        photoIv[1] = (ImageView) findViewById(R.id.mdoc_photo_2_iv);
        photoIv[2] = (ImageView) findViewById(R.id.mdoc_photo_3_iv);
        photoIv[0].setOnClickListener(this);
        photoIv[1].setOnClickListener(this);
        photoIv[2].setOnClickListener(this);
        findViewById(R.id.doc_head_rl).setOnClickListener(this);
        findViewById(R.id.doc_setting_tv).setOnClickListener(this);
        findViewById(R.id.doc_consult_tv).setOnClickListener(this);
        findViewById(R.id.doc_article_tv).setOnClickListener(this);
        findViewById(R.id.doc_notice_tv).setOnClickListener(this);
        findViewById(R.id.mdoc_photo_all_tv).setOnClickListener(this);
        findViewById(R.id.mdoc_photo_loading_tv).setOnClickListener(this);
        findViewById(R.id.doc_know_tv).setOnClickListener(this);
        docIntroTv = (TextView) findViewById(R.id.doc_intro_tv);
        docGoodTv = (TextView) findViewById(R.id.doc_good_tv);
        docPhotoTv = (TextView) findViewById(R.id.doc_photo_tv);

        //加载
        doc = application.getUserDoc();
        // Section titles take their prefix from the user Doc, followed by fixed suffixes for
        // introduction, skills and album.
        docIntroTv.setText(doc.getIsDocNusText() + "介绍");
        docGoodTv.setText(doc.getIsDocNusText() + "擅长");
        docPhotoTv.setText(doc.getIsDocNusText() + "相册");
        // Limits are 100 characters for skills, 500 for introduction and 200 for outpatient time;
        // each field is configured before its text is set.
        docSkilledLayout.setMaxLength(100);
        docSkilledLayout.setEditPadding(7, 7);
        docSkilledLayout.setEditTextSize(15);
        docSkilledLayout.setText(doc.docSkill);
        docSkilledLayout.updateCount();
        docIntroduceLayout.setMaxLength(500);
        docIntroduceLayout.setEditPadding(7, 7);
        docIntroduceLayout.setEditTextSize(15);
        docIntroduceLayout.setText(doc.docResume);
        docIntroduceLayout.updateCount();
        docIllLayout.setMaxLength(200);
        docIllLayout.setEditPadding(7, 7);
        // The hint states the 10-character minimum that option() enforces for a non-empty
        // outpatient time.
        docIllLayout.setHintText("可编辑门诊时间，最少10个字");
        docIllLayout.setEditTextSize(15);
        docIllLayout.setText(doc.outpatientTime);
        docIllLayout.updateCount();

        //img
        docHeadIv.setLoadingBackgroundId(R.drawable.image_uploading_bg);
        // headUrl starts from the stored avatar, so a save without a new upload keeps it.
        headUrl = doc.docAvatar;
        ImageLoader3.loadImage(this, headUrl, R.drawable.default_head_doc, docHeadIv.getImageView());
        initSeteleView();
        // Reused for every card reload started from onResume.
        manager = new DocCardManager(this);

        //传来的数据
        PhotoOptionBean bean = (PhotoOptionBean) getObjectExtra("bean");
        if (bean == null) {
            bean = new PhotoOptionBean();
        }
        setPhotos(bean.photos);
    }

    @Override
    protected void onClick(int id) {
        // Both album entries set isReq so the card, and with it the album, is fetched again when
        // this screen resumes.
        if (id == R.id.mdoc_photo_all_tv || id == R.id.mdoc_photo_loading_tv) {
            isReq = true;
            ActivityNavigator.startActivity(MDocPhotosActivity.class);
        } else if (id == R.id.doc_head_rl) {
            showView();
        } else if (id == R.id.doc_setting_tv) {
            ActivityNavigator.startActivity(MDocSettingActivity.class);
        } else if (id == R.id.doc_consult_tv) {
            // The consult screen class is looked up by name from the application and gets the
            // extra string DocCard.
            ActivityNavigator.startActivity(application.getActivityClass("MDocConsultPagerActivtity"), new String[]{"DocCard"});
        } else if (id == R.id.doc_article_tv) {
            ActivityNavigator.startActivity(MDocArticlesActivity.class);
        } else if (id == R.id.doc_notice_tv) {
            ActivityNavigator.startActivity(MDocNoticeActivity.class);
        } else if (id == R.id.doc_know_tv) {
            ActivityNavigator.startActivity(KnowsActivity.class);
        } else if (id == R.id.mdoc_photo_1_iv) {
            onPhotoUpdate(0);
        } else if (id == R.id.mdoc_photo_2_iv) {
            onPhotoUpdate(1);
        } else if (id == R.id.mdoc_photo_3_iv) {
            onPhotoUpdate(2);
        }
    }

    @Override
    public void onPhotoChoose() {
        // Gallery pick without cropping; the chosen image comes back through getImage.
        imageSelectManager.startSelectNoCrop();
    }

    @Override
    public void onPhotoTake() {
        imageSelectManager.startCameraCapture();
    }

    @Override
    protected void getImage(List<ImageEntity> list) {
        // Only the first selected image is uploaded as the avatar.
        uploadingImage(new File(list.get(0).path));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs the card request once per return from an album screen; the reply lands in onBack
        // code 1.
        if (isReq) {
            isReq = false;
            manager.execute();
        }
    }

    @Override
    public void onBack(int what, Object obj, String error, String msg) {
        switch (what) {
            // Card reload: only the album part of the response is used, to refresh the thumbnails.
            case 1:
                DocCardRes res = (DocCardRes) obj;
                setPhotos(res.userDocAlbums);
                break;
            // Update succeeded: the edited values are written back into the application's Doc, so
            // other screens read the new data without a new request.
            case 300:
                Doc doc = application.getUserDoc();
                doc.docAvatar = headUrl;
                String skilled = docSkilledLayout.getText();
                String introduce = docIntroduceLayout.getText();
                String illness = docIllLayout.getText();
                doc.docSkill = skilled;
                doc.docResume = introduce;
                doc.outpatientTime = illness;
                application.setUserDoc(doc);

                //更新名片
                NoticeInfo info = new NoticeInfo();
                info.setTargets(MDocCardActivity.class, DocHomePage.class);
                info.type = 1;
                info.title = headUrl;
                info.content = skilled;
                info.time = introduce;
                EventBus.getDefault().post(info);

                //更新首页
                HomePageEvent event = new HomePageEvent();
                event.type = 3;
                event.setTargets("MinePage", "NurseHomePage");
                EventBus.getDefault().post(event);
                // msg is overwritten so super.onBack gets the success text and not the server's.
                msg = "保存成功";
                finish();
                break;
            case 800:
                // Avatar upload succeeded: the returned URL replaces headUrl and an empty msg is
                // passed on.
                AttaRes res1 = (AttaRes) obj;
                headUrl = res1.getUrl();
                docHeadIv.stopLoading();
                msg = "";
                LogUtil.log("上传头像", obj + "");
                break;
            case 801:
                // Avatar upload failed: the spinner stops and headUrl keeps its previous value, so
                // the local preview differs from what a save would send.
                docHeadIv.stopLoading();
                msg = "修改头像失败";
                break;
            default:
                // Any other code, including a failed update, is reported as a save failure.
                msg = "保存失败";
                break;
        }
        // Called for every code, whether or not a dialog was shown.
        dialogDismiss();
        super.onBack(what, obj, error, msg);
    }

    @Override
    protected void option() {
        //状态
        if (docHeadIv.isUploading()) {
            ToastUtil.showToast("请稍等,头像正在上传...");
            return;
        }
        //文字
        String skilled = docSkilledLayout.getText();
        String introduce = docIntroduceLayout.getText();
        String illness = docIllLayout.getText();
        // An empty outpatient time passes; a non-empty one needs at least 10 characters, e.g.
        // 周一上午门诊 (6 characters) is rejected.
        if (!TextUtils.isEmpty(illness)) {
            if (illness.length() < 10) {
                ToastUtil.showToast("医生门诊时间最少10个字");
                return;
            }
        }
        //修改
        if (patUpdateManager == null) {
            patUpdateManager = new PatUpdateManager(this);
        }
        patUpdateManager.updatePatInfo(headUrl, skilled,
                introduce, illness);
        // Shown before the request starts and closed in onBack.
        dialogShow();
        patUpdateManager.execute();
    }


    /**
     * 头像上传
     *
     * @param uri
     */
    private void uploadingImage(File uri) {
        // A missing file is ignored, so the spinner never starts for it.
        if (uri == null || !uri.exists()) {
            return;
        }
        // The local file is shown at once as a preview while the upload runs.
        ImageLoader3.loadImage(this, uri.getAbsolutePath(), docHeadIv.getImageView());
        // The uploader is created and set to the doctor image type only on first use; later
        // uploads reuse it with a new file.
        if (uploadingManager == null) {
            uploadingManager = new FileUploader(this);
            uploadingManager.selectDocImage();
        }
        uploadingManager.setFile(uri);
        // startLoading marks the avatar as uploading, which option() checks; stopLoading in onBack
        // codes 800 and 801 clears it.
        docHeadIv.startLoading();
        uploadingManager.execute();
    }

    /**
     * 设置相册
     */
    private void setPhotos(List<MDocPhotosRes> photos) {
        // A null list counts as empty, so this.photos is never null.
        if (photos == null) {
            photos = new ArrayList<>();
        }
        this.photos = photos;

        //相片
        int size = photos.size();
        // With no photos only the empty layout shows; otherwise only the thumbnail row.
        photosLl.setVisibility(size == 0 ? View.GONE : View.VISIBLE);
        photoEmptyLl.setVisibility(size == 0 ? View.VISIBLE : View.GONE);
        // Example: with 2 photos, slots 0 and 1 load their URLs and slot 2 is INVISIBLE, so it
        // keeps its space; photos past the third are not shown.
        for (int i = 0; i < 3; i++) {
            if (i >= size) photoIv[i].setVisibility(View.INVISIBLE);
            else {
                photoIv[i].setVisibility(View.VISIBLE);
                ImageLoader3.loadImage(this, photos.get(i).url, R.drawable.default_image, photoIv[i]);
            }
        }
    }

    /**
     * 相册更新
     */
    private void onPhotoUpdate(int position) {
        // isReq makes onResume reload the card, so edits made on the update screen appear here.
        isReq = true;
        // The bean carries the whole list plus the tapped index, so the update screen gets both.
        PhotoOptionBean bean = new PhotoOptionBean();
        bean.photos = photos;
        bean.position = position;
        ActivityNavigator.startActivity(MDocPhotoUpdateActivity.class, bean, new String[]{"2"});
    }
}
