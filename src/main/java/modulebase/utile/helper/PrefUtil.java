package modulebase.utile.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import modulebase.ui.activity.BaseApplication;

/**
 * The app's stored settings (put/get, as text) and objects (saveObject/getObject, serialized),
 * kept in the application's shared preferences.
 */
public class PrefUtil {
    /** The login token. */
    public static final String TOKEN = "token";
    /** The logged-in doctor (modulebase.net.res.user.Doc). */
    public static final String USER_DOC = "user_doc";
    /** Set once the user has agreed to the use agreement. */
    public static final String KEY_WARN_AGREED = "warn_agreed";
    /** The phone number last used to log in. */
    public static final String KEY_PHONE = "phone";
    public static final String KEY_PASSWORD = "password";
    /** The doctor's home page counts (UserDocIndexVO). */
    public static final String DOC_INDEX = "doc_index";
    public static final String LOCATION = "location";
    public static final String LATITUDE = "latitude";
    public static final String LONGITUDE = "longitude";

    private static final String NAME = "app_pref";

    private static SharedPreferences getPref() {
        return BaseApplication.appContext.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * Stores value as text; null removes the setting.
     */
    public static void put(String key, Object value) {
        if (value == null) {
            getPref().edit().remove(key).apply();
            return;
        }
        getPref().edit().putString(key, String.valueOf(value)).apply();
    }

    /**
     * The setting as text, or null when it is not set.
     */
    public static String get(String key) {
        return getPref().getString(key, null);
    }

    /**
     * Stores a Serializable object; null removes it.
     */
    public static void saveObject(Object obj, String key) {
        if (obj == null) {
            getPref().edit().remove(key).apply();
            return;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(obj);
            out.close();
            getPref().edit().putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP)).apply();
        } catch (Exception e) {
            LogUtil.log("PrefUtil.saveObject " + key, e.toString());
        }
    }

    /**
     * The object stored under key, or null when none is stored or it cannot be read back.
     */
    public static Object getObject(String key) {
        String value = getPref().getString(key, null);
        if (value == null) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(value, Base64.NO_WRAP)));
            Object obj = in.readObject();
            in.close();
            return obj;
        } catch (Exception e) {
            LogUtil.log("PrefUtil.getObject " + key, e.toString());
            return null;
        }
    }
}
