/*
 * Calls SysPhoneApi against StubServer for two system parameters: the hospital phone, checked
 * against the seed's HOS_TEL_NUM, and the consult phone, sent with a token the store never issued.
 * The store's received log shows what was sent, so the test can confirm the token travelled in the
 * request body.
 */
package modulebase.net.sys;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import modulebase.net.http.Backs;
import modulebase.net.http.HttpConfig;
import modulebase.ui.activity.BaseApplication;
import server.StubServer;

/** A system string from the stand-in's seed, and a token it did not issue reaching the screen as -1302. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class SysPhoneApiTest {

    @After
    public void stop() {
        HttpConfig.setToken(null);
        StubServer.stop();
    }

    @Test
    public void getsTheHospitalPhone() throws Exception {
        StubServer.start(0);
        Backs backs = new Backs();
        SysPhoneApi api = new SysPhoneApi(backs);
        api.setHospitalPhoneKey();
        api.execute();
        Object[] back = backs.next();
        // The answer comes back under code 6200 with the parameter string as its data.
        assertEquals(6200, back[0]);
        assertEquals(StubServer.store().seed.path("params").path("HOS_TEL_NUM").asText(), back[1]);
    }

    @Test
    public void aTokenNotIssuedGivesMinus1302() throws Exception {
        StubServer.start(0);
        HttpConfig.setToken("not-issued");
        Backs backs = new Backs();
        SysPhoneApi api = new SysPhoneApi(backs);
        api.setConsultPhoneKey();
        api.execute();
        assertEquals(-1302, backs.next()[0]);
        // received returns the parsed request bodies for one service; index 0 is the only request
        // made here.
        assertEquals("not-issued", StubServer.store().received("smarthos.system.param.string").get(0).path("token").asText());
    }
}
