/*
 * Logs in before each test with the warning already agreed, then feeds push payloads through
 * host.push. A recipe push posts a notification whose intent names the prescription check screen,
 * with the order id as "arg0". A consult reply's notification, once started, opens that consult
 * with its messages. A logout push shows its message in a hint dialog over MainActivity and clears
 * the HTTP token.
 */
package com.app.ui.getui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import modulebase.net.http.HttpConfig;
import modulebase.utile.helper.PrefUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import start.AppHost;

/** Screens go by name, so the test compiles even while one of them is still out of the build. */
@RunWith(RobolectricTestRunner.class)
public class PushIntentServiceTest {
    private AppHost host;

    @Before
    public void login() throws Exception {
        // Setting the agreed flag first keeps the launch from stopping at the warning dialog, so
        // the login fields can be typed into.
        PrefUtil.put(PrefUtil.KEY_WARN_AGREED, "true");
        host = new AppHost().launch();
        host.type("login_phone_et", "13800000001").type("login_pwd_et", "abc123456").click("login_submit_tv");
    }

    @After
    public void stop() {
        host.stop();
    }

    /** What tapping the first posted notification starts. */
    private static Intent firstNotificationIntent() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Takes the first notification the NotificationManager shadow recorded. get(0) throws if
        // the push posted none.
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        // getSavedIntent returns the intent held by the notification's content PendingIntent
        // without sending it.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void aRecipePushNotifiesItsDetailsScreen() {
        host.push("{\"type\":\"RECIPE_ISSUE\",\"recipeOrderId\":\"R100\",\"userId\":\"doc001\","
                + "\"alertTitle\":\"处方\",\"alertBody\":\"新的处方待审核\"}");
        Intent intent = firstNotificationIntent();
        assertEquals("mivolia.ui.activity.prescribe.me.MePreCheckDetailsActivity", intent.getComponent().getClassName());
        assertEquals("R100", intent.getStringExtra("arg0"));
    }

    @Test
    public void aConsultReplyNotificationOpensThatConsult() {
        host.push("{\"type\":\"CONSULT_REPLY\",\"consultId\":\"con002\",\"consultType\":\"ONE2ONEPIC\","
                + "\"userId\":\"doc001\",\"alertTitle\":\"咨询\",\"alertBody\":\"患者回复了您\"}");
        // The test starts the saved intent itself, as a tap would. settle lets the screen load
        // before its class and described views are checked.
        RuntimeEnvironment.getApplication().startActivity(firstNotificationIntent());
        host.settle();
        assertEquals("brirolin.ui.activity.details.MDocConsultDetailsActivity", host.top().getClass().getName());
        assertTrue(host.describe().contains("item_right_msg_tv: 请拍一张照片给我看看"));
    }

    @Test
    public void aLogoutPushShowsItsMessageAndEndsTheSession() {
        host.push("{\"type\":\"USER_LOGOUT\",\"userId\":\"doc001\",\"alertBody\":\"您的账号已在其他设备登录\"}");
        assertEquals("com.app.ui.activity.MainActivity", host.top().getClass().getName());
        assertEquals("modulebase.ui.view.dialog.HintDialog", host.dialog().getClass().getName());
        assertTrue(host.describe().contains("您的账号已在其他设备登录"));
        assertNull(HttpConfig.getToken());
    }
}
