/*
 * Keeps the app's file folder in the static fileDir, which init must set before saveBitmap or
 * saveViewImage runs, and writes images and byte arrays there or into another folder.
 * saveViewImage draws a view into an ARGB_8888 bitmap and passes it to saveBitmap as PNG. Failures
 * come back as an empty path or false, not as exceptions.
 */
package modulebase.utile.helper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import modulebase.ui.activity.BaseApplication;

/**
 * 文件保存：fileDir 为应用的保存目录（init 后可用），保存图片和字节内容
 */
public class BitmapSaver {
    public static String fileDir;

    /**
     * 取应用外部文件目录（没有时用内部目录）并建好
     */
    public static void init() {
        File dir = BaseApplication.appContext.getExternalFilesDir(null);
        // getExternalFilesDir returns null when shared storage is unavailable, so internal storage
        // is the fallback.
        if (dir == null) dir = BaseApplication.appContext.getFilesDir();
        // The result is ignored: mkdirs also returns false when the folder already exists.
        dir.mkdirs();
        fileDir = dir.getPath();
    }

    /**
     * 存到 fileDir/name（png 为 false 时按 80% 质量存 jpg），返回路径，失败返回空串
     */
    public static String saveBitmap(Bitmap bitmap, String name, boolean png) {
        File file = new File(fileDir, name + (png ? ".png" : ".jpg"));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless and ignores the quality value, while JPEG uses 80. The name "a"
            // gives fileDir/a.png or a.jpg and overwrites any file of that name.
            bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, png ? 100 : 80, out);
            return file.getPath();
        } catch (IOException e) {
            return "";
        }
    }

    /**
     * 写入 dir/fileName，成功返回 true
     */
    public static boolean writeFile(String dir, String fileName, byte[] data) {
        // Creates missing folders first; if that fails, it shows up as the IOException below.
        new File(dir).mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, fileName))) {
            out.write(data);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 把视图画成图片存为 png，返回路径，失败返回空串
     */
    public static String saveViewImage(View view, String name) {
        // A view not yet laid out has zero size, and createBitmap rejects zero dimensions, so this
        // returns early.
        if (view.getWidth() == 0 || view.getHeight() == 0) return "";
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return saveBitmap(bitmap, name, true);
    }
}
