/*
 * Robolectric tests of the picture flow that an MBaserPhotoOptionActivity subclass drives.
 * AskerActivity opens its bottom choice, and the chosen option starts IncidentActivity or
 * PreviewDeleteActivity for a result. The test plays Android's part: it builds that screen from
 * the captured Intent, acts on it, and feeds its result back to the asker. choose(), open() and
 * deliver() run in that order on the same IntentForResult, and the images arriving in getImage are
 * kept in AskerActivity.images for the assertions. Media rows are inserted into Robolectric's
 * content resolver, while camera and crop answers are faked results.
 */
package modulebase.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.os.Bundle;
import android.widget.GridView;

import com.sydevo.config.entity.ImageEntity;
import com.sydevo.res.R;
import com.sydevo.ui.activity.IncidentActivity;
import com.sydevo.ui.activity.PreviewDeleteActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import modulebase.utile.helper.PermissionList;

/**
 * A photo-option screen asks the picker (through its bottom choice and ImageSelectManager) and gets the
 * images back in getImage: chosen from media, taken with the camera and cropped, previewed with delete.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class MBaserPhotoOptionActivityTest {

    /**
     * The private sCache field is read by reflection. Without clearing it, a root cached by an
     * earlier test would still point at that test's folder and give wrong content Uris.
     */
    @Before
    public void clearProviderRoots() throws Exception {
        // FileProvider keeps its roots statically; each test has its own storage folder
        Field roots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /** The screen that asks, as the account and card screens do: take crops, choose picks one. */
    public static class AskerActivity extends MBaserPhotoOptionActivity {
        /**
         * Set only by getImage, so it stays null until a result has been delivered.
         */
        List<ImageEntity> images;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(android.R.layout.simple_list_item_1);
            initSeteleView();
        }

        @Override
        public void onPhotoTake() {
            // The take option goes straight to the camera capture path of ImageSelectManager.
            imageSelectManager.startCameraCapture();
        }

        @Override
        public void onPhotoChoose() {
            // The limit of 1 is what makes the second pick in the max-count test raise the
            // over-limit toast.
            imageSelectManager.startMultiSelect(1, null);
        }

        @Override
        protected void getImage(List<ImageEntity> images) {
            this.images = images;
        }
    }

    /**
     * JUnit creates a new test instance per test method, so each test gets a fresh asker. It is
     * set up through resume, so showView can show its dialog at once.
     */
    private final AskerActivity asker = Robolectric.setupActivity(AskerActivity.class);

    /** Picks an option of the asker's bottom choice. */
    private ShadowActivity.IntentForResult choose(int option) {
        // Camera and both storage permissions are granted first so the option leads straight to
        // the picker rather than a permission request. The latest dialog is the bottom choice, and
        // the started request returned here is later used by open and deliver.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA", PermissionList.STORAGE[0], PermissionList.STORAGE[1]);
        asker.showView();
        ShadowDialog.getLatestDialog().findViewById(option).performClick();
        return shadowOf(asker).getNextStartedActivityForResult();
    }

    /** Starts the screen the asker asked for, as Android would. */
    private <T extends Activity> T open(Class<T> type, ShadowActivity.IntentForResult request) {
        // Fails early if the request names a screen other than the one the test means to drive.
        assertEquals(type.getName(), request.intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, request.intent).setup().get();
    }

    /** Hands the finished screen's result back to the asker. */
    private void deliver(Activity screen, ShadowActivity.IntentForResult request) {
        // Only a finished screen has its final result code and Intent, so the check makes sure the
        // asker receives a complete result.
        assertTrue(screen.isFinishing());
        shadowOf(asker).receiveResult(request.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /** Puts an image into the media store that Robolectric's content resolver holds; gives its path. */
    private String addMedia(String name, String dir) {
        // RELATIVE_PATH sets the folder. Reading DATA back gives the full file path the picker
        // reports, which the test compares with what reaches the asker.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.RELATIVE_PATH, dir);
        Uri uri = asker.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Cursor cursor = asker.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        cursor.moveToFirst();
        String path = cursor.getString(0);
        cursor.close();
        return path;
    }

    @Test
    public void choosesImagesFromMediaUpToTheMaxCount() {
        // Two images in different folders, so the grid holds the camera cell plus both pictures.
        List<String> media = Arrays.asList(addMedia("a.jpg", "DCIM/Camera"), addMedia("b.jpg", "Pictures"));

        ShadowActivity.IntentForResult request = choose(R.id.mbase_photo_choose_tv);
        IncidentActivity picker = open(IncidentActivity.class, request);

        // 第 0 格是拍照，1、2 格是两张图片；只能选 1 张
        GridView grid = (GridView) picker.findViewById(R.id.sydevo_incident_grid);
        // Position 1 is picked. Picking position 2 exceeds the limit of one set in onPhotoChoose,
        // so it must raise the max-error toast and leave only one picked. The option button then
        // finishes the picker.
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.item_image_select_iv).performClick();
        grid.getAdapter().getView(2, null, grid).findViewById(R.id.item_image_select_iv).performClick();
        assertEquals(picker.getString(R.string.image_select_max_error), ShadowToast.getTextOfLatestToast());
        picker.findViewById(R.id.sydevo_bar_option_tv).performClick();

        deliver(picker, request);
        assertEquals(1, asker.images.size());
        // The image at grid position 1 must be the one delivered, and its path must be one of the
        // two inserted, whichever order the grid shows them in.
        assertEquals(((ImageEntity) grid.getAdapter().getItem(1)).path, asker.images.get(0).path);
        assertTrue(media.contains(asker.images.get(0).path));
    }

    @Test
    public void takesAPhotoAndCropsIt() {
        // 设备上有裁剪界面
        ComponentName cropper = new ComponentName("com.example.crop", "com.example.crop.CropActivity");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(cropper);
        IntentFilter filter = new IntentFilter("com.android.camera.action.CROP");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        try {
            filter.addDataType("image/*");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new AssertionError(e);
        }
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(cropper, filter);

        ShadowActivity.IntentForResult request = choose(R.id.mbase_photo_take_tv);
        IncidentActivity picker = open(IncidentActivity.class, request);

        GridView grid = (GridView) picker.findViewById(R.id.sydevo_incident_grid);
        // Cell 0 opens the camera. The EXTRA_OUTPUT Uri is where the camera would write the
        // picture.
        grid.performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult camera = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri photo = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // A camera that wrote to EXTRA_OUTPUT answers RESULT_OK with no data Intent. The picker
        // must then ask to crop that same Uri, with outputX 60 and an output Uri of its own.
        shadowOf(picker).receiveResult(camera.intent, Activity.RESULT_OK, null);

        ShadowActivity.IntentForResult crop = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(photo, crop.intent.getData());
        assertEquals(60, crop.intent.getIntExtra("outputX", 0));
        Uri cropped = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        shadowOf(picker).receiveResult(crop.intent, Activity.RESULT_OK, null);

        deliver(picker, request);
        // The delivered path must end in temp/pictures with the crop output's file name, so the
        // cropped file reaches getImage rather than the photo.
        assertTrue(asker.images.get(0).path.endsWith("/temp/pictures/" + cropped.getLastPathSegment()));
    }

    @Test
    public void aPhotoTakenWhileThePickerIsRecreatedIsKept() {
        ShadowActivity.IntentForResult request = choose(R.id.mbase_photo_take_tv);
        // The controller is kept so the picker can be recreated while the camera request is still
        // open.
        ActivityController<IncidentActivity> controller = Robolectric.buildActivity(IncidentActivity.class, request.intent).setup();
        GridView grid = (GridView) controller.get().findViewById(R.id.sydevo_incident_grid);
        grid.performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult camera = shadowOf(controller.get()).getNextStartedActivityForResult();
        Uri photo = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);

        // 相机开着时选图界面被重建（如旋转屏幕）；设备上没有裁剪界面，直接用原图
        IncidentActivity picker = controller.recreate().get();
        shadowOf(picker).receiveResult(camera.intent, Activity.RESULT_OK, null);

        deliver(picker, request);
        // With no cropper installed, the photo file itself is delivered, matched by its last path
        // segment.
        assertTrue(asker.images.get(0).path.endsWith("/" + photo.getLastPathSegment()));
    }

    @Test
    public void previewDeletesTheShownImageAndHandsBackTheRest() {
        // Opens the preview on index 1 of [a, b, c], so b.jpg is shown. The option button deletes
        // it, and back finishes the preview with [a, c], which must reach getImage in that order.
        asker.imageSelectManager.showPreviewWithDelete(new ArrayList<String>(Arrays.asList("a.jpg", "b.jpg", "c.jpg")), 1);
        ShadowActivity.IntentForResult request = shadowOf(asker).getNextStartedActivityForResult();
        PreviewDeleteActivity preview = open(PreviewDeleteActivity.class, request);

        preview.findViewById(R.id.sydevo_bar_option_tv).performClick();
        preview.onBackPressed();

        deliver(preview, request);
        assertEquals(2, asker.images.size());
        assertEquals("a.jpg", asker.images.get(0).path);
        assertEquals("c.jpg", asker.images.get(1).path);
    }
}
