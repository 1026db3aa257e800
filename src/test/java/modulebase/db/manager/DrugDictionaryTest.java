/*
 * Uses DbTestApp so this test opens the database anew, then fills the usage and frequency tables
 * through their static helpers and reads them back. Usage values come back without repeats, in the
 * order first stored.
 */
package modulebase.db.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import modulebase.db.DbTestApp;
import modulebase.db.bean.TabDrugFrequency;
import modulebase.db.bean.TabDrugUsage;

/** The drug usage and frequency dictionary: empty at first, stored, read back without repeats. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DbTestApp.class)
public class DrugDictionaryTest {

    /**
     * Sets only key and value, leaving any other fields at their defaults.
     */
    private static TabDrugUsage usage(String key, String value) {
        TabDrugUsage item = new TabDrugUsage();
        item.setDictKey(key);
        item.setDictValue(value);
        return item;
    }

    @Test
    public void dictionaryIsStoredAndReadBack() {
        // hasData() is false on the fresh database before any insert.
        assertFalse(DrugUsageDb.hasData());
        assertFalse(DrugFrequencyDb.hasData());

        DrugUsageDb.insert(usage("1", "口服"));
        DrugUsageDb.insert(usage("2", "静滴"));
        // A repeated value under a new key is its own row, so the distinct read has to fold it.
        DrugUsageDb.insert(usage("3", "口服"));
        TabDrugFrequency frequency = new TabDrugFrequency();
        frequency.setDictKey("qd");
        frequency.setDictValue("每日一次");
        DrugFrequencyDb.insert(frequency);

        assertTrue(DrugUsageDb.hasData());
        assertTrue(DrugFrequencyDb.hasData());
        // List equality also checks order: first stored first, with the repeat dropped.
        assertEquals(Arrays.asList("口服", "静滴"), DrugUsageDb.getDistinctUsageNames());
    }
}
