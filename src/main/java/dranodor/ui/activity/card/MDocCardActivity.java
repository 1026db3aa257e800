/*
 * Shows the doctor's card. onCreate binds the views, requests the card through DocCardManager and
 * registers for events. Code 1 stores the result in card and fills the views, code 2 shows the
 * failed state, and any other code reaches only the base handler. The bar option opens
 * MDocCardEditActivity with the album, the all-photos view opens MDocPhotosActivity, and a
 * NoticeInfo of type 1 aimed here reloads the card.
 */
package dranodor.ui.activity.card;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import modulebase.net.res.user.Doc;
import modulebase.ui.action.MBaseNormalBar;
import modulebase.utile.helper.ActivityNavigator;
import modulebase.utile.helper.GenderUtil;
import modulebase.utile.image.ImageLoader3;

import dranodor.R;
import dranodor.net.manager.card.DocCardManager;
import dranodor.net.res.card.DocCardRes;
import dranodor.net.res.photos.MDocPhotosRes;
import dranodor.ui.activity.photos.MDocPhotosActivity;
import dranodor.ui.bean.PhotoOptionBean;
import dranodor.ui.info.NoticeInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的名片: the card as the server keeps it (avatar, name, title, skill, introduction,
 * outpatient time, the first album photos); "编辑" opens the card editor with the album.
 */
public class MDocCardActivity extends MBaseNormalBar {
    private ImageView docHeadIv;
    private TextView docNameTv, docTitleTv, docHosTv, docSkillTv, docIntroTv, docTimeTv;
    /**
     * Three preview slots; photos past the third are not shown here.
     */
    private ImageView[] photoIv = new ImageView[3];
    private DocCardManager manager;
    /**
     * Null until the first successful load.
     */
    private DocCardRes card;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mdoc_activity_card, true);
        setBarTvText(1, "我的名片");
        setBarTvText(2, "编辑");
        setBarColor();
        setBarBack();
        docHeadIv = (ImageView) findViewById(R.id.doc_head_iv);
        docNameTv = (TextView) findViewById(R.id.doc_name_tv);
        docTitleTv = (TextView) findViewById(R.id.doc_title_tv);
        docHosTv = (TextView) findViewById(R.id.doc_hos_tv);
        docSkillTv = (TextView) findViewById(R.id.doc_skill_tv);
        docIntroTv = (TextView) findViewById(R.id.doc_intro_tv);
        docTimeTv = (TextView) findViewById(R.id.doc_time_tv);
        photoIv[0] = (ImageView) findViewById(R.id.mdoc_photo_1_iv);
        photoIv[1] = (ImageView) findViewById(R.id.mdoc_photo_2_iv);
        photoIv[2] = (ImageView) findViewById(R.id.mdoc_photo_3_iv);
        findViewById(R.id.mdoc_photo_all_tv).setOnClickListener(this);
        manager = new DocCardManager(this);
        doRequest();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void doRequest() {
        manager.execute();
    }

    @Override
    public void onBack(int what, Object obj, String msg, String extra) {
        switch (what) {
            case 1:
                card = (DocCardRes) obj;
                setCard();
                loadingSucceed(false, false);
                break;
            case 2:
                loadingFailed();
                break;
        }
        super.onBack(what, obj, msg, extra);
    }

    private void setCard() {
        Doc doc = card.userDoc;
        // A default drawable chosen by gender goes to the loader as the fallback image.
        ImageLoader3.loadImage(this, doc.docAvatar, GenderUtil.getDefaultAvatar(doc.docGender), docHeadIv);
        docNameTv.setText(doc.docName);
        // Department and title share one line, split by four spaces: "Cardiology" and "Chief" give
        // "Cardiology    Chief".
        docTitleTv.setText(doc.deptName + "    " + doc.docTitle);
        docHosTv.setText(doc.hosName);
        docSkillTv.setText(doc.docSkill);
        docIntroTv.setText(doc.docResume);
        docTimeTv.setText(doc.outpatientTime);
        List<MDocPhotosRes> photos = card.userDocAlbums;
        for (int i = 0; i < photoIv.length; i++) {
            // A slot shows a photo only if the list has one at that index. With two photos, slots
            // 0 and 1 load and slot 2 goes INVISIBLE, keeping its space; a null list hides all
            // three.
            boolean has = photos != null && i < photos.size();
            photoIv[i].setVisibility(has ? View.VISIBLE : View.INVISIBLE);
            if (has) {
                ImageLoader3.loadImage(this, photos.get(i).url, R.drawable.default_image, photoIv[i]);
            }
        }
    }

    @Override
    protected void option() {
        PhotoOptionBean bean = new PhotoOptionBean();
        // Before the card loads, the editor gets null photos.
        bean.photos = card == null ? null : card.userDocAlbums;
        ActivityNavigator.startActivity(MDocCardEditActivity.class, bean);
    }

    @Override
    protected void onClick(int id) {
        if (id == R.id.mdoc_photo_all_tv) {
            ActivityNavigator.startActivity(MDocPhotosActivity.class);
        }
    }

    /** The card editor saved: load the card again. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(NoticeInfo info) {
        // Events aimed elsewhere, or of any type other than 1, are ignored.
        if (!info.isTarget(this) || info.type != 1) {
            return;
        }
        // Reloads with the same request; code 1 then refreshes the views.
        doRequest();
    }

    @Override
    protected void onDestroy() {
        // Unregisters so the finished activity receives no more events.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
