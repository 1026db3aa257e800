/*
 * Downloads a file served by StubServer through FileDownloader into a temporary path, waits on
 * Backs until a progress code ends the download, and compares the saved text with the server's
 * seed.
 */
package modulebase.net.download;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;

import modulebase.net.http.Backs;
import modulebase.ui.activity.BaseApplication;
import server.StubServer;

/** A file served by the stand-in is saved to the path asked for, with progress then done. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class FileDownloaderTest {

    @After
    public void stop() {
        StubServer.stop();
    }

    @Test
    public void savesTheFile() throws Exception {
        String api = StubServer.start(0);
        File saved = new File(System.getProperty("java.io.tmpdir"), "help-" + System.nanoTime() + ".txt");
        Backs backs = new Backs();
        FileDownloader downloader = new FileDownloader(backs);
        // The file URL is the API base with its "app/" segment replaced by the file's path; the
        // nanoTime in the target name keeps a run from reusing an older file.
        downloader.setPaths(api.replace("app/", "files/help.txt"), saved.getPath());
        downloader.execute();

        assertEquals(3, backs.lastProgress());
        assertEquals(StubServer.store().seed.path("files").path("help.txt").asText(),
                new String(Files.readAllBytes(saved.toPath()), "UTF-8"));
    }
}
