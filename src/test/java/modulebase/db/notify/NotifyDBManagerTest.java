/*
 * Exercises NotifyDBManager against the test database: saved rows are found by key, getMaxId
 * reports the largest stored notify id, and showByKey passes a row's last value on to the
 * application, which DbTestApp records in statuses, and removes the row. The second test covers
 * two rows that share one key.
 */
package modulebase.db.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;

import modulebase.db.DbTestApp;

/** Stored notifications: saved, found, shown once to the application, counted and cleared. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DbTestApp.class)
public class NotifyDBManagerTest {

    @Test
    public void notificationsAreSavedShownOnceAndCleared() {
        NotifyDBManager.saveNotify(new NotifyBean(null, 12, "order-1", 3));
        NotifyDBManager.saveNotify(new NotifyBean(null, 30, "order-2", 5));
        NotifyDBManager.saveNotify(new NotifyBean(null, 7, "order-3", 1));

        // Ids 12, 30 and 7 are stored, so the maximum is 30, and an empty key matches no row.
        assertEquals(12, NotifyDBManager.findByKey("order-1").getNotifyId());
        assertNull(NotifyDBManager.findByKey(""));
        assertEquals(30, NotifyDBManager.getMaxId());

        NotifyDBManager.showByKey(RuntimeEnvironment.getApplication(), "order-2");
        NotifyDBManager.showByKey(RuntimeEnvironment.getApplication(), "order-2");
        // Showing order-2 twice records its value 5 only once; the second call finds no row left
        // to show.
        assertEquals(Collections.singletonList(5), DbTestApp.statuses);
        assertNull(NotifyDBManager.findByKey("order-2"));
        // With id 30 gone the remaining ids are 12 and 7, so the maximum drops to 12; after
        // clearAll the empty table reports 0.
        assertEquals(12, NotifyDBManager.getMaxId());

        NotifyDBManager.clearAll();
        assertNull(NotifyDBManager.findByKey("order-1"));
        assertEquals(0, NotifyDBManager.getMaxId());
    }

    @Test
    public void twoNotificationsOfOneOrderAreShownOnce() {
        // Two pushes for the same order: badge 0 before the first, 1 before the second.
        NotifyDBManager.saveNotify(new NotifyBean(null, 1, "order-1", 0));
        NotifyDBManager.saveNotify(new NotifyBean(null, 2, "order-1", 1));

        NotifyDBManager.showByKey(RuntimeEnvironment.getApplication(), "order-1");
        NotifyDBManager.showByKey(RuntimeEnvironment.getApplication(), "order-1");
        // Only the first row's value 0 is passed on, and afterwards no row with that key remains.
        assertEquals(Collections.singletonList(0), DbTestApp.statuses);
        assertNull(NotifyDBManager.findByKey("order-1"));
    }
}
