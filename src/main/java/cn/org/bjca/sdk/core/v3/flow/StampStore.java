/*
 * Keeps the stamp picture string in a private SharedPreferences file through a lazily created
 * singleton. init must come first: it stores the application context that getStampPic,
 * hasStampPic, saveStampPicCurrent and clearStamp rely on. It also runs a one-time move of any
 * stamp held in SecureStorage into that file. Methods that take a Context use the same file
 * through that context's application context.
 */
package cn.org.bjca.sdk.core.v3.flow;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.org.bjca.sdk.core.utils.RSAUtil;

/**
* 章印存储类
*/
public class StampStore {

    private Context context;
    private static StampStore stampStore;
    private static final String PREF_STAMP = "yiwangxinStamp";
    private static final String KEY_STAMP_PIC = "stampPic";
    private static final String STAMP_PIC_HAD_DEAL_ERROR = "stampPicHadDealError";

    public static StampStore getInstance() {
        if (stampStore == null) {
            synchronized (StampStore.class) {
                if (stampStore == null) {
                    stampStore = new StampStore();
                }
            }
        }
        return stampStore;
    }


    private SharedPreferences getPreferences(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREF_STAMP, Context.MODE_PRIVATE);
    }

    //将旧存储中的章图迁移到SharedPreferences，只执行一次
    private void userPlainStampPic(Context context) {
        // The flag is written on the first run whatever is found, so the move never repeats, even
        // when there was nothing to move.
        if (getPreferences(context).getBoolean(STAMP_PIC_HAD_DEAL_ERROR, false)) {
            return;
        }
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putBoolean(STAMP_PIC_HAD_DEAL_ERROR, true);
        // A stamp already in preferences wins: the old copy is not moved over, but it is still
        // removed below.
        if (!hasStampPic()) {
            String stampPic = SecureStorage.getString(KEY_STAMP_PIC);
            if (!TextUtils.isEmpty(stampPic)) {
                String decodeStampPic = RSAUtil.decode(stampPic);
                // If RSAUtil.decode returns an empty string, the stored value is kept as it was.
                stampPic = TextUtils.isEmpty(decodeStampPic) ? stampPic : decodeStampPic;
                editor.putString(KEY_STAMP_PIC, stampPic);
            }
        }
        // commit writes synchronously, so the flag and copied stamp are saved before the old entry
        // is removed.
        editor.commit();
        SecureStorage.remove(KEY_STAMP_PIC);
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        userPlainStampPic(this.context);
    }

    public void saveStampPic(Context context, String stampPic) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        // By SharedPreferences rules, putting a null string removes the key, so a later read
        // returns "".
        editor.putString(KEY_STAMP_PIC, stampPic);
        editor.commit();
    }

    public void saveStampPicCurrent(String stampPic) {
        saveStampPic(context, stampPic);
    }

    public String getStampPic() {
        return getStampPicFrom(context);
    }

    public String getStampPicFrom(Context context) {
        SharedPreferences preferences = getPreferences(context);
        // Returns "" when no stamp has been saved, which hasStampPicIn treats as absent.
        return preferences.getString(KEY_STAMP_PIC, "");
    }

    public void clearStamp() {
        SharedPreferences preferences = getPreferences(context);
        if (preferences != null) {
            // Clears every key in the file, including the migration flag, so the next init repeats
            // the migration check.
            preferences.edit().clear().commit();
        }
    }

    public boolean hasStampPicIn(Context context) {
        String stampPic = getStampPicFrom(context);
        return !TextUtils.isEmpty(stampPic);
    }

    public boolean hasStampPic() {
        return hasStampPicIn(context);
    }
}
