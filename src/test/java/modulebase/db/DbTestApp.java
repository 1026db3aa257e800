package modulebase.db;

import android.content.Context;

import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import dranodor.db.MediaDataHelper;
import modulebase.db.manager.DrugFrequencyDb;
import modulebase.db.manager.DrugUsageDb;
import modulebase.db.newmsg.NewMsgHelper;
import modulebase.db.notify.NotifyDBManager;
import modulebase.ui.activity.BaseApplication;

/**
 * Application for the database tests: records what reaches onStatusChanged, and forgets the
 * session and DAOs the helpers keep in statics, so each test opens the database anew.
 */
public class DbTestApp extends BaseApplication {
    public static final List<Integer> statuses = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        statuses.clear();
        ReflectionHelpers.setStaticField(AppDbHelper.class, "instance", null);
        ReflectionHelpers.setStaticField(NewMsgHelper.class, "newMsgDao", null);
        ReflectionHelpers.setStaticField(NotifyDBManager.class, "notifyBeanDao", null);
        ReflectionHelpers.setStaticField(DrugUsageDb.class, "usageDao", null);
        ReflectionHelpers.setStaticField(DrugFrequencyDb.class, "frequencyDao", null);
        ReflectionHelpers.setStaticField(MediaDataHelper.class, "dao", null);
    }

    @Override
    public void onStatusChanged(Context context, int status) {
        statuses.add(status);
    }
}
