/*
 * Downloads files from StubServer through the app's screens and checks what they hand on.
 * MBasePDFPreviewActivity either downloads a URL after a confirm dialog or decodes Base64 content
 * directly, saves into BitmapSaver.fileDir and finishes, asking for a PDF viewer in the download
 * case. MBaseAppUpdateActivity binds DownloadServise, shows progress and starts the installer with
 * a content URI. Each test opens screens through ActivityNavigator and waits with waitFor, which
 * keeps the main looper running.
 */
package modulebase.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.util.Base64;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.app.ui.activity.MainApplication;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import modulebase.R;
import modulebase.service.DownloadServise;
import modulebase.utile.helper.ActivityNavigator;
import modulebase.utile.helper.BitmapSaver;
import server.StubServer;

/** Files the stand-in serves are downloaded, then shown or handed on: PDF to a viewer, APK to the installer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class MBaseDownScreensTest {
    private Application app;
    /**
     * Base URL for files on this test's server.
     */
    private String files;

    @Before
    public void start() throws Exception {
        app = RuntimeEnvironment.getApplication();
        files = StubServer.start(0).replace("app/", "files/");
        // Runs before any screen saves, since the asserts read the saved files from
        // BitmapSaver.fileDir.
        BitmapSaver.init();
        // Granted before any screen opens, so the tests run with storage access already in place.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // FileProvider keeps its roots statically; each test has its own storage folder
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // The cache field is private and static, hence setAccessible here and get(null) below.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    @After
    public void stop() {
        StubServer.stop();
    }

    /**
     * Polls the condition for up to ten seconds, idling the main looper each round so callbacks
     * posted from download threads run, and sleeping 5 ms to let those threads progress.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    /**
     * Starts the screen as the app does and builds it from that recorded intent, so it receives
     * the same extras; setup() takes it through to resumed.
     */
    private <T extends Activity> T open(Class<T> cls, String... args) {
        ActivityNavigator.startActivity(cls, args);
        return Robolectric.buildActivity(cls, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    @Test
    public void pdfAsksThenDownloadsAndAsksViewer() throws Exception {
        // The bytes only begin like a PDF; the test compares them as stored and never parses them.
        byte[] pdf = "%PDF-1.4 record".getBytes("UTF-8");
        StubServer.store().saveFile("record.pdf", pdf, new HashMap<String, String>());
        String name = "record-" + System.nanoTime() + ".pdf";
        // The first argument "1" selects downloading the URL given third; the fourth is the saved
        // file's name, unique for each run.
        final MBasePDFPreviewActivity screen = open(MBasePDFPreviewActivity.class, "1", "病历", files + "record.pdf", name);

        // Confirming the dialog starts the download; the test then waits for the screen to finish,
        // by which point the file and the viewer intent must both exist.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_tv).performClick();
        waitFor(screen::isFinishing);

        assertArrayEquals(pdf, Files.readAllBytes(new File(BitmapSaver.fileDir, name).toPath()));
        Intent viewer = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("application/pdf", viewer.getType());
        // A content URI, as a FileProvider gives, rather than a file path.
        assertEquals("content", viewer.getData().getScheme());
    }

    @Test
    public void base64ContentIsWrittenWithoutDownload() throws Exception {
        String name = "note-" + System.nanoTime() + ".pdf";
        // With "2" the third argument is the file content in Base64, written to the named file
        // without any dialog being confirmed.
        final MBasePDFPreviewActivity screen = open(MBasePDFPreviewActivity.class, "2", "病历",
                Base64.encodeToString("%PDF-1.4 inline".getBytes("UTF-8"), Base64.DEFAULT), name);
        waitFor(screen::isFinishing);
        assertEquals("%PDF-1.4 inline", new String(Files.readAllBytes(new File(BitmapSaver.fileDir, name).toPath()), "UTF-8"));
    }

    @Test
    public void updateDownloadsThenAsksInstaller() throws Exception {
        // 20000 bytes starting with the zip signature letters PK, the format an APK file uses.
        byte[] apk = new byte[20000];
        apk[0] = 'P';
        apk[1] = 'K';
        StubServer.store().saveFile("app-2.0.apk", apk, new HashMap<String, String>());
        String url = files + "app-2.0.apk";
        // Android hands the bound activity the service's binder
        Intent bind = new Intent(app, DownloadServise.class).putExtra("url", url).putExtra("info", "医生");
        // The service is created with the same intent it is bound with, so it has the url and the
        // info name.
        DownloadServise service = Robolectric.buildService(DownloadServise.class, bind).create().get();
        // Robolectric does not carry out bindService itself; this makes a bind to DownloadServise
        // deliver this service's binder to the screen.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadServise.class), service.onBind(bind));

        // The arguments are the download URL, the version shown in the title line and the update
        // notes.
        final MBaseAppUpdateActivity screen = open(MBaseAppUpdateActivity.class, url, "2.0", "修复问题");
        assertEquals("新版本：2.0", ((TextView) screen.findViewById(R.id.update_versions_tv)).getText().toString());
        // The progress text reaches "100/100" when the download completes; the installer intent is
        // checked only after that.
        waitFor(() -> "100/100".equals(((TextView) screen.findViewById(R.id.update_progress_tv)).getText().toString()));

        Intent install = shadowOf(screen).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content", install.getData().getScheme());
        // The APK is saved in the app's external Downloads folder under the info name plus ".apk".
        File saved = new File(app.getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS), "医生.apk");
        assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));
        assertTrue(install.getData().getPath().endsWith(".apk"));
    }
}
