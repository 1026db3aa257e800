/*
 * Lets the doctor pick pictures from a four-column grid and add them to the album. A
 * PhotosSystemDBManager loader feeds the phone's pictures to onResult, which puts a camera tile
 * first. The bar option uploads the ticked pictures, and a camera capture uploads its own images.
 * Uploads run one at a time through FileUploader; DocPhotosManager then adds all the returned
 * URLs, and a PhotosInfo of type 2 tells MDocPhotosActivity before the screen closes.
 */
package dranodor.ui.activity.photos;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.sydevo.config.entity.ImageEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import modulebase.net.res.loading.AttaRes;
import modulebase.net.upload.FileUploader;
import modulebase.ui.activity.MBaserPhotoOptionActivity;
import modulebase.utile.helper.ToastUtil;

import dranodor.R;
import dranodor.db.PhotosSystemDBManager;
import dranodor.net.manager.photos.DocPhotosManager;
import dranodor.ui.adapter.photos.MDocPhotoOptionAdapter;
import dranodor.ui.info.PhotosInfo;

import org.greenrobot.eventbus.EventBus;

/**
 * 添加照片: the phone's pictures behind a camera tile, up to 9 ticked; "完成" (or a new camera
 * picture) uploads them one by one, adds them to the album and tells the album.
 */
public class MDocPhotoOptionActivity extends MBaserPhotoOptionActivity implements MDocPhotoOptionAdapter.OnOptionDataListener,
        PhotosSystemDBManager.OnLoadingListener {
    private MDocPhotoOptionAdapter adapter;
    private FileUploader uploader;
    private DocPhotosManager photosManager;
    /**
     * The batch's paths, in order; urls[i] is the uploaded URL of paths[i], so urls.size() is the
     * index of the next file.
     */
    private List<String> paths = new ArrayList<>();
    private List<String> urls = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mdoc_activity_photo_option);
        setBarTvText(1, "选择照片");
        setBarTvText(2, "完成");
        setBarColor();
        setBarBack();
        initSeteleView();
        RecyclerView rv = (RecyclerView) findViewById(R.id.option_rv);
        rv.setLayoutManager(new GridLayoutManager(this, 4));
        adapter = new MDocPhotoOptionAdapter(this);
        adapter.setRecyclerView(rv);
        adapter.setOnOptionDataListener(this);
        rv.setAdapter(adapter);
        // Shows the camera tile alone until the loader delivers.
        onResult(true, new ArrayList<ImageEntity>());
        PhotosSystemDBManager dbManager = new PhotosSystemDBManager(this);
        dbManager.setOnLoadingListener(this);
        getSupportLoaderManager().initLoader(PhotosSystemDBManager.LOADER_ALL, null, dbManager);
        uploader = new FileUploader(this);
        uploader.selectDocImage();
        photosManager = new DocPhotosManager(this);
    }

    /** The camera tile first, then the pictures found. */
    @Override
    public void onResult(boolean dataValid, List<ImageEntity> items) {
        if (!dataValid) {
            return;
        }
        List<ImageEntity> list = new ArrayList<>();
        // The blank entry at index 0 is the camera tile.
        list.add(new ImageEntity());
        list.addAll(items);
        adapter.setData(list);
    }

    @Override
    public void onAddPhotoClick() {
        imageSelectManager.startCameraCapture();
    }

    @Override
    public void onOptionSelectionChanged(List<ImageEntity> list) {
        // Shows the ticked count: three ticked gives 完成(3).
        setBarTvText(2, "完成(" + list.size() + ")");
    }

    @Override
    protected void getImage(List<ImageEntity> images) {
        upload(images);
    }

    @Override
    protected void option() {
        // With nothing ticked, a toast is shown and nothing is uploaded.
        if (adapter.getOptionData().isEmpty()) {
            ToastUtil.showToast("请选择照片");
            return;
        }
        upload(adapter.getOptionData());
    }

    private void upload(List<ImageEntity> images) {
        // Both lists are cleared so a new batch starts at index 0.
        paths.clear();
        urls.clear();
        for (ImageEntity image : images) {
            paths.add(image.path);
        }
        dialogShow();
        uploadNext();
    }

    private void uploadNext() {
        // With three paths, the fourth call finds three URLs and sends them; an empty batch goes
        // straight to the add request with no URLs.
        if (urls.size() == paths.size()) {
            // A copy, so a later clear of urls does not change the list handed over.
            photosManager.setAdd(new ArrayList<>(urls));
            photosManager.execute();
            return;
        }
        uploader.setFile(new File(paths.get(urls.size())));
        uploader.execute();
    }

    @Override
    public void onBack(int what, Object obj, String msg, String extra) {
        switch (what) {
            case 800:
                // Each upload success stores its URL and starts the next upload; returning here
                // keeps the dialog up through the whole chain.
                urls.add(((AttaRes) obj).getUrl());
                uploadNext();
                return;
            case 700:
                PhotosInfo info = new PhotosInfo();
                info.type = 2;
                info.photoUrls = urls;
                info.setTargets(MDocPhotosActivity.class);
                EventBus.getDefault().post(info);
                finish();
                break;
        }
        // Any code but 800, a failed upload included, dismisses the dialog and starts no further
        // upload.
        dialogDismiss();
        super.onBack(what, obj, msg, extra);
    }
}
