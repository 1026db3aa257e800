/*
 * Runs CaptchaApi against StubServer: requestCaptcha then execute sends a code to a phone, the
 * test reads that code from the server store, and verifyCaptcha checks it together with the cid
 * the first answer returned. Answers arrive through Backs, whose next() hands them over in order
 * as {code, data, message, extra}.
 */
package modulebase.net.code;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import modulebase.net.http.Backs;
import modulebase.net.res.code.CaptchaVo;
import modulebase.ui.activity.BaseApplication;
import server.StubServer;

/** An SMS code sent through the stand-in and checked with the code it recorded. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class CaptchaApiTest {

    @After
    public void stop() {
        StubServer.stop();
    }

    @Test
    public void sendsThenChecksTheCode() throws Exception {
        StubServer.start(0);
        Backs backs = new Backs();
        CaptchaApi api = new CaptchaApi(backs);
        api.requestCaptcha("13800000001", "4");
        api.execute();
        Object[] sent = backs.next();
        assertEquals(600, sent[0]);
        String cid = ((CaptchaVo) sent[1]).cid;
        // The phone must be one the store knows, since the second test shows that an unknown phone
        // is refused.
        String code = StubServer.store().lastCaptcha("13800000001");

        // A wrong code gives 601 but leaves the cid usable, because the last check with the right
        // code still succeeds.
        api.verifyCaptcha(code + "9", cid);
        api.execute();
        assertEquals(601, backs.next()[0]);
        // an unknown cid is the "-2" failure
        api.verifyCaptcha(code, "no-such-cid");
        api.execute();
        assertEquals(602, backs.next()[0]);

        api.verifyCaptcha(code, cid);
        api.execute();
        Object[] checked = backs.next();
        assertEquals(600, checked[0]);
        assertEquals(code, ((CaptchaVo) checked[1]).value);
    }

    @Test
    public void refusesALoginCodeForAnUnknownPhone() throws Exception {
        StubServer.start(0);
        Backs backs = new Backs();
        CaptchaApi api = new CaptchaApi(backs);
        api.requestCaptcha("13900000009", "4");
        api.execute();
        Object[] back = backs.next();
        // not registered: "-2", reported as 602 (code login then offers registering)
        assertEquals(602, back[0]);
        // The reason text arrives in the third onBack argument.
        assertEquals("该手机号未注册", back[2]);
    }
}
