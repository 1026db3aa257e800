package dranodor;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.tool.json.GsonUtil;

import java.io.IOException;
import java.util.concurrent.Callable;

import modulebase.net.http.HttpConfig;
import modulebase.net.res.user.Doc;
import modulebase.ui.activity.BaseApplication;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import server.Store;
import server.StubServer;

/**
 * For the dranodor tests: the stand-in with the seed doctor logged in (a token it issued), the
 * screen the app starts, and waiting for the stand-in's answers.
 */
public final class DocSession {
    private DocSession() {
    }

    public static void login() throws IOException {
        StubServer.start(0);
        Store.Account account = StubServer.store().accountByMobile("13800000001");
        HttpConfig.setToken(StubServer.store().issueToken(account));
        BaseApplication.instance.setUserDoc(GsonUtil.fromJson(account.doc.toString(), Doc.class));
    }

    public static void logout() {
        HttpConfig.setToken(null);
        StubServer.stop();
    }

    /** The activity the app asked to start last, started with the app's intent. */
    public static <T extends Activity> T started(Class<T> cls) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null || !cls.getName().equals(intent.getComponent().getClassName())) {
            fail("not started: " + cls.getSimpleName());
        }
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Runs the main looper until the condition holds (answers arrive on other threads). */
    public static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
