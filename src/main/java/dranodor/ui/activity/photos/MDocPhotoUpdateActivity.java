/*
 * Edits the description of one album photo at a time, starting from the photo chosen in the album.
 * onCreate builds one PhotoEditPage per photo in list order, so a page index is also a photo
 * index. option() reads the shown page's text and sends the update through DocPhotosManager.
 * onBack then handles the reply: code 701 copies the text into the photo and posts a type 1
 * PhotosInfo aimed at MDocPhotosActivity, which closes this screen.
 */
package dranodor.ui.activity.photos;

import android.os.Bundle;

import com.library.baseui.view.page.ViewPagerNotSlide;

import java.util.ArrayList;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.adapter.MBasePageAdapter;
import modulebase.ui.pages.MBaseViewPage;

import dranodor.R;
import dranodor.net.manager.photos.DocPhotosManager;
import dranodor.net.res.photos.MDocPhotosRes;
import dranodor.ui.articles.PhotoEditPage;
import dranodor.ui.bean.PhotoOptionBean;
import dranodor.ui.info.PhotosInfo;

import org.greenrobot.eventbus.EventBus;

/**
 * 编辑照片: the album's photos (bean) from the one at bean.position, each with its description;
 * "保存" stores the shown photo's description and tells the album.
 */
public class MDocPhotoUpdateActivity extends MBaseNormalBar {
    private ViewPagerNotSlide viewPager;
    private ArrayList<MBaseViewPage> pages = new ArrayList<>();
    private PhotoOptionBean bean;
    private DocPhotosManager manager;
    private MDocPhotosRes photo;
    private String description;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mdoc_activity_photo_update);
        setBarTvText(1, "编辑照片");
        setBarTvText(2, "保存");
        setBarColor();
        setBarBack();
        // The Serializable bean carries the whole photo list plus the index to open first.
        bean = (PhotoOptionBean) getObjectExtra("bean");
        for (MDocPhotosRes res : bean.photos) {
            pages.add(new PhotoEditPage(this, res));
        }
        viewPager = (ViewPagerNotSlide) findViewById(R.id.view_pager);
        viewPager.setAdapter(new MBasePageAdapter(pages));
        // The page opens on the chosen photo without a scroll animation.
        viewPager.setCurrentItem(bean.position, false);
        manager = new DocPhotosManager(this);
    }

    @Override
    protected void option() {
        int index = viewPager.getCurrentItem();
        // Kept in fields because onBack, which runs when the reply arrives, needs the same photo
        // and text.
        photo = bean.photos.get(index);
        description = ((PhotoEditPage) pages.get(index)).getDescription();
        manager.setUpdate(photo.id, description);
        dialogShow();
        manager.execute();
    }

    @Override
    public void onBack(int what, Object obj, String msg, String extra) {
        // Runs for every reply, so the dialog opened in option() closes on failure too.
        dialogDismiss();
        if (what == 701) {
            // The in-memory photo changes only after code 701, so a failed save leaves it and the
            // album untouched.
            photo.description = description;
            PhotosInfo info = new PhotosInfo();
            info.type = 1;
            info.photo = photo;
            info.setTargets(MDocPhotosActivity.class);
            EventBus.getDefault().post(info);
            finish();
        }
        super.onBack(what, obj, msg, extra);
    }
}
