/*
 * Inserts drug frequency rows and reports whether any exist, using a DAO that is fetched from the
 * shared database helper on first use and then kept in a static field.
 */
package modulebase.db.manager;

import java.util.List;

import modulebase.db.AppDbHelper;
import modulebase.db.bean.TabDrugFrequency;
import modulebase.db.dao.TabDrugFrequencyDao;

public class DrugFrequencyDb extends AppDbHelper {

    private static TabDrugFrequencyDao frequencyDao;

    public static void insert(TabDrugFrequency item) {
        initDao();
        frequencyDao.insert(item);
    }

    public static boolean hasData() {
        initDao();
        // Loads every row to decide, and returns true only when at least one row exists.
        return loadAll() != null && loadAll().size() > 0;
    }

    private static void initDao() {
        if (frequencyDao != null) {
            return;
        }
        frequencyDao = getInstance().getDaoSession().getTabDrugFrequencyDao();
    }

    /**
     * This method does not call initDao itself, so it depends on its caller having done so, as
     * hasData does.
     */
    private static List<TabDrugFrequency> loadAll() {
        return frequencyDao.loadAll();
    }

}
