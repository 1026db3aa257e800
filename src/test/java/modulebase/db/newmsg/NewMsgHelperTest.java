/*
 * Drives NewMsgHelper through one counters row on the test database: insertNewMsg writes it,
 * queryNewMsg reads it back after each step, the update and decrement calls change it, and
 * clearAllNewMsg empties it. A Receiver on the default EventBus records the HomePageEvent and
 * MePresEvent objects those writes post, in the order they arrive, so the test can check which
 * event came first and which came last.
 */
package modulebase.db.newmsg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import modulebase.db.DbTestApp;
import modulebase.db.bean.NewMsgBean;
import modulebase.ui.event.HomePageEvent;
import modulebase.ui.event.MePresEvent;

/** The unread counters row: written, read back, updated and cleared, with the events it posts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DbTestApp.class)
public class NewMsgHelperTest {

    /**
     * Collects every HomePageEvent and MePresEvent into one list; with EventBus's default
     * posting-thread delivery the list is filled before the posting call returns, which lets the
     * asserts read it right away.
     */
    public static class Receiver {
        final List<Object> events = new ArrayList<>();

        @Subscribe
        public void on(HomePageEvent event) {
            events.add(event);
        }

        @Subscribe
        public void on(MePresEvent event) {
            events.add(event);
        }
    }

    @Test
    public void countersAreStoredUpdatedAndCleared() {
        Receiver receiver = new Receiver();
        // The default bus is shared by the whole process, so registering is paired with the
        // unregister in finally; a receiver left registered would keep collecting events from
        // later tests.
        EventBus.getDefault().register(receiver);
        try {
            // The home index answer: pic 4, outpatient 2, messages 7, video 1, …, prescriptions 5.
            NewMsgHelper.insertNewMsg("4", "2", "7", "1", "0", "3", "5", true, false, true, false, "6", "8", 9);
            NewMsgBean bean = NewMsgHelper.queryNewMsg();
            assertEquals(4, bean.getReadCount());
            assertEquals(2, bean.getUnreadCount());
            assertEquals(7, bean.getTotal());
            assertEquals(1, bean.getRevisit());
            assertEquals(3, bean.getUrgent());
            assertEquals(5, bean.getScore2());
            assertTrue(bean.isFlagA());
            assertTrue(bean.isFlagD());
            assertFalse(bean.isFlagC());
            assertEquals(8, bean.getKindB());
            assertEquals(9, bean.getKindC());
            // Index 0 requires the insert's HomePageEvent to be the first event posted after
            // registering.
            HomePageEvent home = (HomePageEvent) receiver.events.get(0);
            assertEquals(0, home.type);
            assertTrue(home.isTarget("MainActivity"));

            NewMsgHelper.updateConsultCounts(3, 2);
            NewMsgHelper.updateSecondCount(6);
            NewMsgHelper.updateScores(10, 1, 1, 0, 2);
            NewMsgHelper.decrementAndAdvance();
            NewMsgHelper.decrementScore();
            bean = NewMsgHelper.queryNewMsg();
            // Urgent was 3 after the insert, so the update calls above must raise it by 2.
            assertEquals(5, bean.getUrgent());
            assertEquals(10, bean.getReadCount());   // 4 - 0 + 6
            assertEquals(0, bean.getScore5());       // never below 0
            assertEquals(1, bean.getScore6());
            // Only the newest event is checked, so any other events the updates post in between do
            // not matter.
            assertEquals(1, ((MePresEvent) receiver.events.get(receiver.events.size() - 1)).type);

            NewMsgHelper.clearAllNewMsg();
            bean = NewMsgHelper.queryNewMsg();
            // The test requires queryNewMsg to still return a bean after clearing, with a null
            // msgId and zero counts.
            assertNull(bean.getMsgId());
            assertEquals(0, bean.getTotal());
        } finally {
            EventBus.getDefault().unregister(receiver);
        }
    }
}
