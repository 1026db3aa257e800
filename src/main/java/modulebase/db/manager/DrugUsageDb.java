/*
 * Inserts drug usage rows, reports whether any exist, and lists the distinct usage names with a
 * raw SQL query. The DAO is fetched lazily into a static field, while getDistinctUsageNames reads
 * the database from the DAO session directly.
 */
package modulebase.db.manager;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import modulebase.db.AppDbHelper;
import modulebase.db.bean.TabDrugUsage;
import modulebase.db.dao.TabDrugUsageDao;

public class DrugUsageDb extends AppDbHelper {

    private static TabDrugUsageDao usageDao;

    public static void insert(TabDrugUsage item) {
        initDao();
        usageDao.insert(item);
    }

    public static boolean hasData() {
        initDao();
        return loadAll() != null && loadAll().size() > 0;
    }

    public static List<String> getDistinctUsageNames() {
        List<String> names = new ArrayList<>();

        // Selects the column mapped to dictValue. With no ORDER BY, the names come back in no
        // guaranteed order, and an empty table yields an empty list.
        String sqlString = "SELECT DISTINCT " + TabDrugUsageDao.Properties.dictValue.columnName + " FROM TAB_DRUG_USAGE";
        Cursor cursor = getInstance().getDaoSession().getDatabase().rawQuery(sqlString, null);

        try {
            if (cursor.moveToFirst()) {
                do {
                    // A NULL value in the column is added to the list as null.
                    names.add(cursor.getString(0));
                } while (cursor.moveToNext());
            }
        } finally {
            // Closing in finally releases the cursor even when reading a row throws.
            cursor.close();
        }
        return names;

    }

    private static void initDao() {
        if (usageDao != null) {
            return;
        }
        usageDao = getInstance().getDaoSession().getTabDrugUsageDao();
    }

    /**
     * Unlike the frequency helper, this method calls initDao itself, so it works even before any
     * other method of the class has run.
     */
    private static List<TabDrugUsage> loadAll() {
        initDao();
        return usageDao.loadAll();
    }


}
