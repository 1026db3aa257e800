/*
 * Shows the doctor's album as rows of tiles and handles deleting and editing photos. doRequest
 * loads the card through DocCardManager, and onBack's case 1 turns its album into rows. The bar
 * button first switches to edit mode; a second tap sends the selected ids to DocPhotosManager.
 * When that reply comes back as 702, the card loads again. PhotosInfo events from EventBus arrive
 * between register in onCreate and unregister in onDestroy.
 */
package dranodor.ui.activity.photos;

import android.os.Bundle;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.utile.helper.ActivityNavigator;
import modulebase.utile.helper.ToastUtil;

import dranodor.R;
import dranodor.net.manager.card.DocCardManager;
import dranodor.net.manager.photos.DocPhotosManager;
import dranodor.net.res.card.DocCardRes;
import dranodor.net.res.photos.MDocPhotosRes;
import dranodor.ui.adapter.photos.MDocPhotoGroupAdapter;
import dranodor.ui.bean.PhotoOptionBean;
import dranodor.ui.info.PhotosInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的相册: the album in rows of four behind an "add" tile. "编辑" marks photos to delete and
 * "删除" deletes the marked ones; a photo opens its editor. PhotosInfo type 1 (a description
 * changed) updates the photo, any other type loads the album again.
 */
public class MDocPhotosActivity extends MBaseNormalBar {
    private MDocPhotoGroupAdapter adapter;
    private DocCardManager cardManager;
    private DocPhotosManager photosManager;
    private List<MDocPhotosRes> photos = new ArrayList<>();
    /**
     * True between the first tap of the bar button and the next rebuild of the rows.
     */
    private boolean editMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mdoc_activity_photos, true);
        setBarTvText(1, "我的相册");
        setBarTvText(2, "编辑");
        setBarColor();
        setBarBack();
        adapter = new MDocPhotoGroupAdapter(this);
        ((ListView) findViewById(R.id.lv)).setAdapter(adapter);
        cardManager = new DocCardManager(this);
        photosManager = new DocPhotosManager(this);
        // The card request goes out before the EventBus registration, so registration does not
        // wait on the network.
        doRequest();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void doRequest() {
        cardManager.execute();
    }

    @Override
    public void onBack(int what, Object obj, String msg, String extra) {
        switch (what) {
            case 1:
                List<MDocPhotosRes> albums = ((DocCardRes) obj).userDocAlbums;
                // A card without albums becomes an empty list, so the grid still shows the add
                // tile.
                photos = albums == null ? new ArrayList<MDocPhotosRes>() : albums;
                setGroups();
                loadingSucceed(false, false);
                break;
            case 2:
                loadingFailed();
                break;
            case 702:
                // A fresh card request, whose reply rebuilds the rows through case 1.
                doRequest();
                break;
        }
        // Placed after the switch so every reply, including a failed delete, closes the waiting
        // dialog.
        dialogDismiss();
        super.onBack(what, obj, msg, extra);
    }

    /** The add tile first, then the photos, four to a row; leaves edit mode. */
    private void setGroups() {
        // A placeholder with isAdd set, always put in front of the real photos.
        MDocPhotosRes add = new MDocPhotosRes();
        add.isAdd = true;
        List<MDocPhotosRes> all = new ArrayList<>();
        all.add(add);
        all.addAll(photos);
        List<ArrayList<MDocPhotosRes>> rows = new ArrayList<>();
        // Slices the tiles into rows of four, with a shorter last row: six photos plus the add
        // tile give seven tiles, split 4 and 3.
        for (int i = 0; i < all.size(); i += 4) {
            rows.add(new ArrayList<>(all.subList(i, Math.min(i + 4, all.size()))));
        }
        adapter.replaceGroups(rows);
        // Resetting the flag and the label makes the next tap of the bar button enter edit mode
        // again.
        editMode = false;
        setBarTvText(2, "编辑");
    }

    @Override
    protected void option() {
        if (!editMode) {
            editMode = true;
            adapter.setEditMode(true);
            setBarTvText(2, "删除");
            return;
        }
        List<String> ids = adapter.getSelectedIds();
        // With nothing selected, a toast is shown, no request goes out, and edit mode stays on.
        if (ids.isEmpty()) {
            ToastUtil.showToast("请选择要删除的照片");
            return;
        }
        photosManager.setDelete(new ArrayList<>(ids));
        dialogShow();
        photosManager.execute();
    }

    /**
     * @param index the tile tapped, counting the add tile
     */
    public void onOptionPreview(int index) {
        PhotoOptionBean bean = new PhotoOptionBean();
        bean.photos = photos;
        // Subtracts one because the add tile takes index 0: tapping tile 3 opens photos[2].
        bean.position = index - 1;
        ActivityNavigator.startActivity(MDocPhotoUpdateActivity.class, bean, "1");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(PhotosInfo info) {
        // Events addressed to other classes are ignored.
        if (!info.isTarget(this)) {
            return;
        }
        if (info.type == 1) {
            // Type 1 changes one tile in place with no network request; any other type reloads the
            // card.
            adapter.updatePhotoDescription(info.photo);
        } else {
            doRequest();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
