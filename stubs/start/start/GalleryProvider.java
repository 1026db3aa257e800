package start;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;

/**
 * Stands in for the device's media provider (authority "media") under the start command: at start
 * it puts the image files of the folder named by the system property gallery.dir into the device's
 * Pictures folder in external storage, where a device keeps its gallery, and lists the pictures
 * there newest first with the MediaStore.Images.Media columns asked for.
 */
public class GalleryProvider extends ContentProvider {
    private File pictures;

    @Override
    public boolean onCreate() {
        pictures = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        String dir = System.getProperty("gallery.dir");
        File[] files = dir == null ? null : new File(dir).listFiles(File::isFile);
        for (int i = 0; files != null && i < files.length; i++) {
            try {
                Files.copy(files[i].toPath(), new File(pictures, files[i].getName()).toPath(),
                        StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Every Uri gets the same list of pictures here: the uri, selection, selectionArgs and
        // sortOrder are ignored and rows are always newest first, unlike MediaStore, which filters
        // and sorts by them.
        MatrixCursor cursor = new MatrixCursor(projection);
        File[] files = pictures.listFiles();
        Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        for (int i = 0; i < files.length; i++) {
            File file = files[i];
            String type = URLConnection.guessContentTypeFromName(file.getName());
            if (type == null || !type.startsWith("image/")) {
                continue;
            }
            cursor.newRow().add(MediaStore.Images.Media.DATA, file.getAbsolutePath())
                    .add(MediaStore.Images.Media.DISPLAY_NAME, file.getName())
                    .add(MediaStore.Images.Media.DATE_ADDED, file.lastModified() / 1000)
                    .add(MediaStore.Images.Media._ID, i + 1)
                    .add(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, file.getParentFile().getName())
                    .add(MediaStore.Images.Media.MIME_TYPE, type)
                    .add(MediaStore.Images.Media.SIZE, file.length())
                    .add(MediaStore.Images.Media.BUCKET_ID, file.getParentFile().getAbsolutePath().hashCode());
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        // This gives null for every Uri, unlike the media provider, which reports a media Uri's
        // MIME type.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // This stores nothing and gives null, where MediaStore adds a row and returns its Uri.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Nothing is deleted and zero rows are reported; update below likewise changes nothing.
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
