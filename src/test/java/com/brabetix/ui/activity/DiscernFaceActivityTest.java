/*
 * Covers face login. Before each test, the app is launched past the warning, the token StubServer
 * issues for the account is set in HttpConfig, and the account's doctor record is mapped to Doc.
 * seeFace writes a picture to a temp file and names it in the face image system property, which is
 * cleared after each test. With a face seen, the face screen ends on MainActivity and the server
 * receives an authentication request whose imageUrl contains /files/face_. With no face, a retry
 * dialog appears, and a retry after seeFace succeeds.
 */
package com.brabetix.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.app.ui.activity.MainActivity;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;

import modulebase.net.http.HttpConfig;
import modulebase.net.res.user.Doc;
import modulebase.ui.activity.BaseApplication;
import modulebase.ui.view.dialog.HintDialog;
import modulebase.utile.helper.ActivityNavigator;
import modulebase.utile.helper.PrefUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Store;
import server.StubServer;
import start.AppHost;

/**
 * 人脸登录：the face check screen (key "FaceCollectActivity") gets the doctor as "bean" and a token
 * the stand-in issued; the stand-in camera sees the picture named by baidu.face.image.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscernFaceActivityTest {
    private AppHost host;
    private Doc doc;

    @Before
    public void start() throws Exception {
        PrefUtil.put(PrefUtil.KEY_WARN_AGREED, "true");
        host = new AppHost().launch();
        Store.Account account = StubServer.store().accountByMobile("13800000001");
        HttpConfig.setToken(StubServer.store().issueToken(account));
        // Unknown properties are ignored, so the server's doctor record may carry fields that Doc
        // lacks.
        doc = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
                .convertValue(account.doc, Doc.class);
    }

    @After
    public void stop() {
        // Clearing the property stops a face from one test being seen in the next, where
        // noFaceSeenAsksToCollectAgain relies on there being none.
        System.clearProperty("baidu.face.image");
        host.stop();
    }

    private void seeFace() throws Exception {
        File face = File.createTempFile("face", ".png");
        Files.write(face.toPath(), Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAYAAADED76LAAAAE0lEQVR42mM4c+bMf3yYYWQoAAC3adjB5zyYBAAAAABJRU5ErkJggg=="));
        System.setProperty("baidu.face.image", face.getPath());
    }

    @Test
    public void faceCheckLogsTheDoctorIn() throws Exception {
        seeFace();
        // The face screen is looked up under the key FaceCollectActivity and receives doc as its
        // argument.
        ActivityNavigator.startActivity(BaseApplication.instance.getActivityClass("FaceCollectActivity"), doc);
        host.settle();
        assertEquals(MainActivity.class, host.top().getClass());
        assertEquals("doc001", BaseApplication.instance.getUserDoc().id);
        String imageUrl = StubServer.store().received("smarthos.system.doc.authentication").get(0).path("imageUrl").asText();
        assertTrue(imageUrl, imageUrl.contains("/files/face_"));
    }

    @Test
    public void noFaceSeenAsksToCollectAgain() throws Exception {
        ActivityNavigator.startActivity(BaseApplication.instance.getActivityClass("FaceCollectActivity"), doc);
        host.settle();
        assertEquals(DiscernFaceActivity.class, host.top().getClass());
        // With the property unset, the screen times out and asks whether to collect again.
        assertEquals("检测采集超时,是否重新采集", ((HintDialog) host.dialog()).getMessageView().getText().toString());
        seeFace();
        host.clickText("重新采集");
        assertEquals(MainActivity.class, host.top().getClass());
    }
}
