/*
 * Uploads a five-byte temporary file through FileUploader after selectDocPracticeImage picks the
 * module, then checks the onBack code, the tag, the module the server recorded and that the
 * returned attachment URL serves the same bytes.
 */
package modulebase.net.upload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

import modulebase.net.http.Backs;
import modulebase.net.res.loading.AttaRes;
import modulebase.ui.activity.BaseApplication;
import server.StubServer;

/** A file uploaded as the screens do it comes back as an attachment URL serving the same bytes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class FileUploaderTest {

    @After
    public void stop() {
        StubServer.stop();
    }

    @Test
    public void uploadsAndServesTheFile() throws Exception {
        StubServer.start(0);
        File file = File.createTempFile("head", ".jpg");
        byte[] bytes = {1, 2, 3, 4, 5};
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        Backs backs = new Backs();
        FileUploader uploader = new FileUploader(backs);
        // This module choice is what StubServer records as DOCPRACTICE below.
        uploader.selectDocPracticeImage();
        uploader.setFile(file);
        uploader.execute();

        Object[] back = backs.next();
        assertEquals(800, back[0]);
        // the file's path comes back as the tag, so a screen can tell its uploads apart
        assertEquals(file.getAbsolutePath(), back[3]);
        assertEquals("DOCPRACTICE", StubServer.store().received("smarthos.system.file.upload").get(0).path("module").asText());
        // Fetching the returned URL directly shows the server kept the upload and serves it at
        // that address.
        try (InputStream in = new URL(((AttaRes) back[1]).getUrl()).openStream()) {
            ByteArrayOutputStream got = new ByteArrayOutputStream();
            // Reads one byte at a time until read returns -1 at the end of the stream.
            for (int b; (b = in.read()) != -1; ) {
                got.write(b);
            }
            assertArrayEquals(bytes, got.toByteArray());
        }
    }
}
