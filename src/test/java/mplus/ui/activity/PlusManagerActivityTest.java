/*
 * Robolectric tests of the plus-request manager screen, driven through AppHost against StubServer.
 * Setup marks the warning as agreed, logs in as the seed account with a token issued by the stub
 * store, opens PlusManagerActivity by its registered name and checks that two requests are
 * waiting. Each test opens one request and agrees to it with a visit time, refuses it with a
 * reason, or tries to refuse it with no reason. The checks then read what the stub server received
 * under smarthos.appointment.plus.<service>, which page is on top and how long the list is.
 */
package mplus.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.List;

import modulebase.net.http.HttpConfig;
import modulebase.ui.activity.BaseApplication;
import modulebase.utile.helper.ActivityNavigator;
import modulebase.utile.helper.PrefUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;
import start.AppHost;

/**
 * 加号 from the start: with a token of the seed doctor, 加号管理 opens as the home page opens it;
 * the seed requests waiting are plus002 (newest) and plus001.
 */
@RunWith(RobolectricTestRunner.class)
public class PlusManagerActivityTest {
    private AppHost host;

    @Before
    public void openPlusManager() throws Exception {
        // Stored before launch so the app starts with its warning already agreed to.
        PrefUtil.put(PrefUtil.KEY_WARN_AGREED, "true");
        host = new AppHost().launch();
        // Skips the login screen: the stub store issues a token for the seed account, and it is
        // set before the manager opens so the list request carries it.
        HttpConfig.setToken(StubServer.store().issueToken(StubServer.store().accountByMobile("13800000001")));
        ActivityNavigator.startActivity(BaseApplication.instance.getActivityClass("PlusManagerActivity"));
        host.settle();
        // The seed requests plus002 and plus001 must both be listed, so every test starts from the
        // same two items.
        assertEquals(2, applyingCount());
    }

    @After
    public void stop() {
        // Stopped after each test so the next one launches a fresh host.
        host.stop();
    }

    private int applyingCount() {
        // The length of the waiting list, compared before and after each action.
        return ((RecyclerView) host.view("view_rv")).getAdapter().getItemCount();
    }

    private List<ObjectNode> received(String service) {
        // The request bodies the stub server recorded for this service, first request at index 0.
        return StubServer.store().received("smarthos.appointment.plus." + service);
    }

    @Test
    public void agreedWithAVisitTime() {
        // Item 0 is the newest request, plus002.
        host.item("view_rv", 0);
        assertEquals(PlusDetailActivity.class, host.top().getClass());
        host.click("plus_agree_tv");
        // Agreeing opens a popup of visit times, and the first entry of its list "lv" is picked.
        ListView times = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(mplus.R.id.lv);
        String time = (String) times.getAdapter().getItem(0);
        times.performItemClick(null, 0, 0);
        host.settle();
        // The agree request names plus002 and sends the picked time as seeDocTime.
        assertEquals("plus002", received("agree").get(0).path("id").asText());
        assertEquals(time, received("agree").get(0).path("seeDocTime").asText());
        assertTrue(((TextView) host.view("plus_result_tv")).getText().toString().endsWith(time));
        host.back();
        // Once agreed, the request leaves the waiting list, so the count goes from 2 to 1.
        assertEquals(1, applyingCount());
    }

    @Test
    public void refusedWithAReason() {
        // Item 1 is plus001, and refusing it opens the reason page.
        host.item("view_rv", 1).click("plus_refuse_tv");
        assertEquals(PlusOptionRefuseActivity.class, host.top().getClass());
        // Reason 1 is the one sent as "近期停诊".
        host.item("refuse_rv", 1).click("bottom_blue_bt");
        assertEquals("已拒绝", ShadowToast.getTextOfLatestToast());
        assertEquals("plus001", received("refuse").get(0).path("id").asText());
        assertEquals("近期停诊", received("refuse").get(0).path("refuseReason").asText());
        // After the refusal the detail page is on top, not the list.
        assertEquals(PlusDetailActivity.class, host.top().getClass());
        host.back();
        assertEquals(1, applyingCount());
    }

    @Test
    public void refusalWithoutAReasonIsRefused() {
        // the first reason comes checked; a tap clears it
        host.item("view_rv", 1).click("plus_refuse_tv").item("refuse_rv", 0).click("bottom_blue_bt");
        // Clearing the only checked reason leaves none, so the toast asks for a reason.
        assertEquals("请选择拒绝理由", ShadowToast.getTextOfLatestToast());
        // Nothing is sent, and the reason page stays open.
        assertTrue(received("refuse").isEmpty());
        assertEquals(PlusOptionRefuseActivity.class, host.top().getClass());
    }
}
