package modulebase.net.http;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.netlib.request.listener.OnRequestBackListener;

import java.util.ArrayList;
import java.util.List;

/** A screen's stand-in for the tests: keeps each onBack and progress code and waits for them. */
public class Backs implements OnRequestBackListener {
    private final List<Object[]> backs = new ArrayList<>();
    /** Progress codes in the order they came. */
    public final List<Integer> progress = new ArrayList<>();

    @Override
    public void onBack(int requestCode, Object result, String successMsg, String failMsg) {
        backs.add(new Object[]{requestCode, result, successMsg, failMsg});
    }

    @Override
    public void onBackProgress(int requestCode, String url, String netMsg, long total, long now) {
        progress.add(requestCode);
    }

    /** The next onBack as {code, data, msg, extra}, running the main looper until it comes. */
    public Object[] next() throws InterruptedException {
        await(backs);
        return backs.remove(0);
    }

    /** Runs the main looper until a progress code comes that ends a download (3 done, 4 failed, 5 cancelled). */
    public int lastProgress() throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (progress.isEmpty() || progress.get(progress.size() - 1) < 3) {
            if (System.currentTimeMillis() > end) {
                fail("download did not end");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        return progress.get(progress.size() - 1);
    }

    private void await(List<?> list) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (list.isEmpty()) {
            if (System.currentTimeMillis() > end) {
                fail("no answer");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }
}
