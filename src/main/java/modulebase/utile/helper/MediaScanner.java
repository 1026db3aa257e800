/*
 * Asks the media scanner to index a batch of files over one MediaScannerConnection. scanFiles
 * stores the paths and resets the counter, then scans at once if connected or connects and lets
 * onMediaScannerConnected start the scans. Each completion bumps done and reports its number;
 * after the last one the connection closes and onScanFinished fires.
 */
package modulebase.utile.helper;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * 媒体库扫描：逐个文件回调 onScanCompleted(路径, uri, 序号)，全部完成回调 onScanFinished
 */
public class MediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {
    private final MediaScannerConnection connection;
    private ScanCompletionListener scanListener;
    private String[] paths;
    /**
     * Count of completions in the current batch; it also supplies the index given to the listener.
     */
    private int done;

    public MediaScanner(Context context) {
        connection = new MediaScannerConnection(context, this);
    }

    public void setScanListener(ScanCompletionListener scanListener) {
        this.scanListener = scanListener;
    }

    public void scanFiles(String[] paths) {
        this.paths = paths;
        done = 0;
        if (connection.isConnected()) {
            onMediaScannerConnected();
        } else {
            connection.connect();
        }
    }

    public void stop() {
        if (connection.isConnected()) connection.disconnect();
    }

    @Override
    public void onMediaScannerConnected() {
        // Every path is queued at once; the index reported later counts completions, not positions
        // in paths.
        for (String path : paths) {
            connection.scanFile(path, null);
        }
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        // Post-increment, so the first completion reports 0; with 3 paths the third reports 2,
        // then done equals 3 and the batch finishes.
        int index = done++;
        if (scanListener != null) scanListener.onScanCompleted(path, uri, index);
        // An empty array starts no scan, so no completion arrives and onScanFinished does not
        // fire.
        if (done < paths.length) return;
        stop();
        if (scanListener != null) scanListener.onScanFinished();
    }

    public interface ScanCompletionListener {
        void onScanFinished();

        void onScanCompleted(String path, Uri uri, int requestCode);
    }
}
