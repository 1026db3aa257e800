/*
 * Static helpers that decode bitmaps from a file path, a resource or Base64 text, rotate one into
 * a new bitmap, and add an image file to the system gallery. Failures are reported as null or
 * false.
 */
package modulebase.utile.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * 位图工具：文件、资源和 Base64 解码，旋转，存入系统相册
 */
public class BitmapUtil {

    /**
     * 路径为空或文件不存在时返回 null
     */
    public static Bitmap decodeFile(String path) {
        // Checked first, so a missing file gives null without calling the decoder.
        if (TextUtils.isEmpty(path) || !new File(path).exists()) return null;
        return BitmapFactory.decodeFile(path);
    }

    public static Bitmap decodeResource(Context context, int resId) {
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

    /**
     * 不是合法 Base64 时返回 null
     */
    public static Bitmap base64ToBitmap(String base64Data) {
        try {
            // Malformed Base64 throws IllegalArgumentException, caught below; bytes that decode
            // but aren't an image make decodeByteArray return null.
            byte[] bytes = Base64.decode(base64Data, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * 顺时针旋转 degrees 度，返回新位图
     */
    public static Bitmap rotate(Bitmap bitmap, int degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // Filtering is on; at 90 degrees a 400×300 bitmap comes back 300×400, and the source
        // bitmap is left as it is.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 把图片文件插入系统相册，成功返回 true
     */
    public static boolean insertGallery(Context context, String path, String name) {
        try {
            // insertImage returns the new entry's URI string, or null when the insert fails; a
            // missing file throws and maps to false.
            return MediaStore.Images.Media.insertImage(context.getContentResolver(), path, name, null) != null;
        } catch (FileNotFoundException e) {
            return false;
        }
    }
}
