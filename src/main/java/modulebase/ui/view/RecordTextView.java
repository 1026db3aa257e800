/*
 * Records voice while the view is held down. A touch down starts a MediaRecorder that writes an
 * AMR file to the activity's cache directory. Lifting the finger or a cancelled gesture stops it
 * and passes the file path and elapsed seconds to OnCompleteSoundListener. setView must come
 * first: with no activity nothing is recorded, and rootView is the view kept awake while
 * recording. The label switches between the hold and release texts as recording starts and ends.
 */
package modulebase.ui.view;

import android.app.Activity;
import android.content.Context;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;

/**
 * 按住说话：按下开始录音，松开结束，把录音文件和时长（秒）交给 OnCompleteSoundListener
 */
public class RecordTextView extends TextView {

    /**
     * Non-null only between a successful start and the next stop; stopRecord uses this to ignore
     * an up that has no recording behind it.
     */
    private MediaRecorder recorder;
    /**
     * Path of the current recording; set to null when stop fails, so nothing is reported.
     */
    private String file;
    private long startTime;
    private View rootView;
    private Activity activity;
    private OnCompleteSoundListener onCompleteSoundListener;

    public RecordTextView(Context context) {
        this(context, null);
    }

    public RecordTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("按住 说话");
    }

    /**
     * @param rootView 录音时保持亮屏的页面根 View
     * @param activity 录音文件放在它的缓存目录
     */
    public void setView(View rootView, Activity activity) {
        this.rootView = rootView;
        this.activity = activity;
    }

    public void setOnCompleteSoundListener(OnCompleteSoundListener onCompleteSoundListener) {
        this.onCompleteSoundListener = onCompleteSoundListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true on down is what makes the later up or cancel come to this view.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startRecord();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                stopRecord();
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void startRecord() {
        if (activity == null) {
            return;
        }
        // The timestamped name gives each recording its own file, such as record_ followed by the
        // current milliseconds and .amr.
        file = new File(activity.getCacheDir(), "record_" + System.currentTimeMillis() + ".amr").getPath();
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        recorder.setOutputFile(file);
        try {
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            recorder.release();
            recorder = null;
            return;
        }
        startTime = SystemClock.elapsedRealtime();
        rootView.setKeepScreenOn(true);
        setText("松开 结束");
    }

    private void stopRecord() {
        if (recorder == null) {
            return;
        }
        try {
            // stop throws when no valid audio was captured, for example after a very short press.
            recorder.stop();
        } catch (RuntimeException e) {
            // 时间太短没有录到声音
            file = null;
        }
        recorder.release();
        recorder = null;
        rootView.setKeepScreenOn(false);
        setText("按住 说话");
        // Measured from the successful start and not rounded: 2500 ms gives 2.5.
        double seconds = (SystemClock.elapsedRealtime() - startTime) / 1000d;
        if (file != null && onCompleteSoundListener != null) {
            onCompleteSoundListener.onCompleteSound(file, seconds);
        }
    }

    public interface OnCompleteSoundListener {
        void onCompleteSound(String file, double seconds);
    }
}
