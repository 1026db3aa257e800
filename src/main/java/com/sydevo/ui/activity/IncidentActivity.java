/*
 * Runs the image picker: it loads the device's albums and shows one in a grid, with an optional
 * camera cell at position 0. It finishes with an ArrayList of ImageEntity under EXTRA_RESULT. In
 * single mode a tap picks and returns, going through the system crop screen when cropping is on.
 * In multi mode taps open an in-page ViewPager preview that edits a copy of the grid selection and
 * merges it back when the preview closes. Camera and crop output files are kept in fields because
 * their results come back later in onActivityResult. Any exit other than finishWith leaves the
 * default RESULT_CANCEL.
 */
package com.sydevo.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.sydevo.config.ConfigBuild;
import com.sydevo.config.Configs;
import com.sydevo.config.entity.ImageEntity;
import com.sydevo.config.operation.ConfigBarCommon;
import com.sydevo.config.operation.ConfigBuiledCrop;
import com.sydevo.res.R;
import com.sydevo.ui.adapter.FolderAdapter;
import com.sydevo.ui.adapter.ImageGridAdapter;
import com.sydevo.ui.adapter.PreviewPagerAdapter;
import com.sydevo.ui.model.FileItem;
import com.sydevo.ui.view.ActionBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 选图界面：底部切换相册，网格里选图（设置了拍照时第一格是拍照）。
 * 单选时点图即返回（设置了裁剪先裁剪）；多选时勾选，点图或"预览"进入大图预览，最多选 maxCount 张。
 * 选好后返回 RESULT_OK 和 "result"（ArrayList&lt;ImageEntity&gt;），取消返回 RESULT_CANCEL。
 */
public class IncidentActivity extends Activity implements View.OnClickListener,
        AdapterView.OnItemClickListener, ViewPager.OnPageChangeListener {
    /**
     * 返回结果：图片列表的 extra
     */
    public static final String EXTRA_RESULT = "result";
    /**
     * 返回码：取消
     */
    public static final int RESULT_CANCEL = 203;
    /**
     * 返回码：图片原样返回（预览删除后剩下的）
     */
    public static final int RESULT_KEEP = 202;

    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_CROP = 2;

    private Configs configs;
    private int maxCount;
    private ActionBar actionBar;
    private ListView folderLv;
    private TextView folderTv;
    private View previewLl;
    private ViewPager previewVp;
    private TextView previewSelectTv;

    private ImageGridAdapter gridAdapter;
    private FolderAdapter folderAdapter;
    private PreviewPagerAdapter previewAdapter;
    private List<FileItem> folders;
    // 当前相册的图片（不含拍照格）
    private List<ImageEntity> folderEntities;
    private File cameraFile;
    private File cropFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sydevo_activity_incident);
        // Default result, so back presses and other exits report a cancel; finishWith overwrites
        // it.
        setResult(RESULT_CANCEL);
        // Restores the output paths so onActivityResult still finds the file if the activity was
        // recreated while the camera or crop screen was open.
        if (savedInstanceState != null) {
            String cameraPath = savedInstanceState.getString("camera_file");
            String cropPath = savedInstanceState.getString("crop_file");
            cameraFile = cameraPath == null ? null : new File(cameraPath);
            cropFile = cropPath == null ? null : new File(cropPath);
        }
        configs = (Configs) getIntent().getSerializableExtra(ConfigBuild.IMAGE_BUNDLE_BUILD_CONFIGS);
        // Single mode caps the selection at one.
        maxCount = configs.moreEnabled ? configs.moreConfig.getMaxCount() : 1;

        actionBar = (ActionBar) findViewById(R.id.sydevo_incident_bar);
        GridView gridView = (GridView) findViewById(R.id.sydevo_incident_grid);
        folderLv = (ListView) findViewById(R.id.sydevo_incident_folder_lv);
        folderTv = (TextView) findViewById(R.id.sydevo_incident_folder_tv);
        TextView previewTv = (TextView) findViewById(R.id.sydevo_incident_preview_tv);
        previewLl = findViewById(R.id.sydevo_incident_preview_ll);
        previewVp = (ViewPager) findViewById(R.id.sydevo_incident_preview_vp);
        previewSelectTv = (TextView) findViewById(R.id.sydevo_incident_preview_select_tv);

        ConfigBarCommon common = configs.commonConfig;
        String buttonText = null;
        if (common != null) {
            actionBar.setColors(common.getBarColor(), common.getTitleColor());
            buttonText = common.getButtonText();
        }
        setBarTitle();
        actionBar.setOptionVisible(configs.moreEnabled);
        actionBar.setOnBarClickListener(this);

        // 单选时不显示勾选框
        gridAdapter = new ImageGridAdapter(this, maxCount, configs.hideCheckBox || !configs.moreEnabled, configs.showCamera);
        gridAdapter.measureItems(this);
        gridAdapter.setCountView(previewTv);
        gridAdapter.setActionBar(actionBar, buttonText);
        // Pre-checks the images the caller passed in.
        gridAdapter.setSelectedEntities(configs.getImageEntities());
        gridView.setAdapter(gridAdapter);
        gridView.setOnItemClickListener(this);

        folders = FileItem.load(this);
        folderAdapter = new FolderAdapter();
        folderAdapter.setFiles(folders);
        folderLv.setAdapter(folderAdapter);
        folderLv.setOnItemClickListener(this);
        // FileItem.load always puts the all-images album first, so index 0 exists even on a device
        // with no images.
        showFolder(0);

        folderTv.setOnClickListener(this);
        previewTv.setOnClickListener(this);
        previewSelectTv.setOnClickListener(this);
        previewVp.addOnPageChangeListener(this);
    }

    private void setBarTitle() {
        ConfigBarCommon common = configs.commonConfig;
        actionBar.setTitle(common == null ? "" : common.getTitle());
    }

    /**
     * 网格换成第 index 个相册的图片
     */
    private void showFolder(int index) {
        FileItem folder = folders.get(index);
        folderEntities = folder.entities;
        List<ImageEntity> gridEntities = new ArrayList<ImageEntity>();
        if (configs.showCamera) {
            // 拍照格占第 0 位
            gridEntities.add(new ImageEntity());
        }
        gridEntities.addAll(folderEntities);
        gridAdapter.setEntities(gridEntities);
        folderAdapter.setSelectedIndex(index);
        folderAdapter.notifyDataSetChanged();
        folderTv.setText(folder.name);
        // Picking an album also closes the album list.
        folderLv.setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent == folderLv) {
            showFolder(position);
            return;
        }
        // The camera cell exists only when showCamera is set, so position 0 is a real image
        // otherwise.
        if (configs.showCamera && position == 0) {
            openCamera();
            return;
        }
        // The camera cell shifts grid positions by one: position 3 with the camera shown is album
        // image 2.
        int index = configs.showCamera ? position - 1 : position;
        // In multi mode a tap opens the preview at that image instead of toggling it; the checkbox
        // handles toggling.
        if (configs.moreEnabled) {
            openPreview(1, folderEntities, index);
            return;
        }
        onPicked(folderEntities.get(index));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.sydevo_bar_back_tv) {
            onBackPressed();
        } else if (id == R.id.sydevo_bar_option_tv) {
            // Closes the preview first so its selection changes are merged back before the grid's
            // selection is read.
            if (previewAdapter != null) {
                closePreview();
            }
            finishWith(gridAdapter.getSelectedEntities());
        } else if (id == R.id.sydevo_incident_folder_tv) {
            boolean shown = folderLv.getVisibility() == View.VISIBLE;
            folderLv.setVisibility(shown ? View.GONE : View.VISIBLE);
        } else if (id == R.id.sydevo_incident_preview_tv) {
            ArrayList<ImageEntity> selected = gridAdapter.getSelectedEntities();
            // With nothing selected the preview button does nothing.
            if (selected.size() > 0) {
                openPreview(2, selected, 0);
            }
        } else if (id == R.id.sydevo_incident_preview_select_tv) {
            togglePreviewSelection();
        }
    }

    @Override
    public void onBackPressed() {
        // Back unwinds one layer at a time: album list, then preview, then the activity itself
        // with RESULT_CANCEL.
        if (folderLv.getVisibility() == View.VISIBLE) {
            folderLv.setVisibility(View.GONE);
            return;
        }
        if (previewAdapter != null) {
            closePreview();
            return;
        }
        super.onBackPressed();
    }

    //-----------------------------预览-----------------------------//

    /**
     * mode 1：浏览当前相册全部图片；mode 2：浏览已选图片。在预览中勾选的结果关闭预览时带回网格
     */
    private void openPreview(int mode, List<ImageEntity> entities, int position) {
        // A copy, so preview toggles leave the grid untouched until closePreview merges them.
        ArrayList<ImageEntity> selected = new ArrayList<ImageEntity>(gridAdapter.getSelectedEntities());
        // Mode 1 pages through the whole album; mode 2 pages through the copied selection only.
        previewAdapter = new PreviewPagerAdapter(this, mode, mode == 1 ? entities : selected, selected);
        previewVp.setAdapter(previewAdapter);
        previewVp.setCurrentItem(position);
        previewLl.setVisibility(View.VISIBLE);
        if (configs.previewConfig != null && !TextUtils.isEmpty(configs.previewConfig.getButtonText())) {
            actionBar.setOptionText(configs.previewConfig.getButtonText());
        }
        refreshPreview();
    }

    private void togglePreviewSelection() {
        int position = previewVp.getCurrentItem();
        if (!previewAdapter.canSelect(position)) {
            return;
        }
        // Unselecting is always allowed; selecting is refused once the count reaches maxCount,
        // e.g. the 10th pick when maxCount is 9.
        if (!previewAdapter.isSelected(position) && previewAdapter.getSelectedCount() >= maxCount) {
            Toast.makeText(this, R.string.image_select_max_error, Toast.LENGTH_LONG).show();
            return;
        }
        previewAdapter.toggleSelection(position);
        refreshPreview();
    }

    private void refreshPreview() {
        int position = previewVp.getCurrentItem();
        // Shows the page as "current/total", e.g. "3/12" for the third of twelve.
        actionBar.setTitle((position + 1) + "/" + previewAdapter.getCount());
        int icon = previewAdapter.isSelected(position) ? R.drawable.image_select_true : R.drawable.image_select_false;
        previewSelectTv.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
    }

    private void closePreview() {
        // Must run before the adapter is dropped, because the adapter holds the preview's
        // selection.
        gridAdapter.restoreSelection(previewAdapter.getSelectedEntities());
        previewAdapter = null;
        previewVp.setAdapter(null);
        previewLl.setVisibility(View.GONE);
        // Puts back the configured title that the page counter replaced.
        setBarTitle();
    }

    @Override
    public void onPageSelected(int position) {
        // Pages can change while no preview is open, and refreshPreview needs the adapter.
        if (previewAdapter != null) {
            refreshPreview();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    //-----------------------------拍照、裁剪-----------------------------//

    private void openCamera() {
        // In multi mode the photo is added to the selection, so a full selection blocks the
        // camera; single mode never blocks.
        if (configs.moreEnabled && gridAdapter.getSelectedEntities().size() >= maxCount) {
            Toast.makeText(this, R.string.image_select_max_error, Toast.LENGTH_LONG).show();
            return;
        }
        cameraFile = newImageFile();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, getUri(cameraFile));
        // Grants the camera app access to the FileProvider URI it writes into.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    /**
     * 单选：设置了裁剪就先裁剪，否则直接返回
     */
    private void onPicked(ImageEntity entity) {
        // Cropping needs both a crop config and its enabled flag.
        boolean crop = configs.builedCropConfig != null && configs.builedCropConfig.isCropEnabled();
        if (crop) {
            crop(new File(entity.path));
            return;
        }
        finishWith(entity);
    }

    /**
     * 交给系统裁剪；设备上没有裁剪界面时直接用原图
     */
    private void crop(File source) {
        ConfigBuiledCrop config = configs.builedCropConfig;
        cropFile = newImageFile();
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(getUri(source), "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", config.getCropWidth());
        intent.putExtra("aspectY", config.getCropHeight());
        intent.putExtra("outputX", config.getOutputWidth());
        intent.putExtra("outputY", config.getOutputHeight());
        intent.putExtra("scale", true);
        // The crop screen writes to the EXTRA_OUTPUT file rather than returning a bitmap in the
        // result.
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, getUri(cropFile));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // When no app handles the crop intent, the uncropped original is returned.
        if (getPackageManager().resolveActivity(intent, 0) == null) {
            finishWith(newEntity(source.getPath()));
            return;
        }
        startActivityForResult(intent, REQUEST_CROP);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (cameraFile != null) {
            outState.putString("camera_file", cameraFile.getPath());
        }
        if (cropFile != null) {
            outState.putString("crop_file", cropFile.getPath());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera or crop leaves the user on the grid with the selection unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CAMERA:
                // In multi mode the new photo is added to the current selection and the picker
                // returns at once; openCamera already checked the limit.
                if (configs.moreEnabled) {
                    ArrayList<ImageEntity> list = gridAdapter.getSelectedEntities();
                    list.add(newEntity(cameraFile.getPath()));
                    finishWith(list);
                    break;
                }
                // Single mode goes through onPicked so the photo is cropped when cropping is on.
                onPicked(newEntity(cameraFile.getPath()));
                break;
            case REQUEST_CROP:
                finishWith(newEntity(cropFile.getPath()));
                break;
        }
    }

    /**
     * 拍照、裁剪的输出文件，放在外部存储的 configs.cacheDir 下
     */
    private File newImageFile() {
        File dir = new File(Environment.getExternalStorageDirectory(), configs.cacheDir);
        dir.mkdirs();
        // The name comes from the current time in milliseconds, giving IMG_<millis>.jpg under the
        // cache folder.
        return new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
    }

    /**
     * 给相机、裁剪界面的文件地址（应用的 FileProvider，authority 为包名）
     */
    private Uri getUri(File file) {
        // getUriForFile throws unless the manifest declares a FileProvider with the package name
        // as authority and a path covering the file.
        return FileProvider.getUriForFile(this, getPackageName(), file);
    }

    private ImageEntity newEntity(String path) {
        ImageEntity entity = new ImageEntity();
        entity.path = path;
        // Entities made here count as selected, matching images picked from the grid.
        entity.selected = true;
        return entity;
    }

    private void finishWith(ImageEntity entity) {
        ArrayList<ImageEntity> list = new ArrayList<ImageEntity>();
        list.add(entity);
        finishWith(list);
    }

    private void finishWith(ArrayList<ImageEntity> list) {
        Intent data = new Intent();
        data.putExtra(EXTRA_RESULT, list);
        setResult(RESULT_OK, data);
        finish();
    }
}
