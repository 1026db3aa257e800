/*
 * Keeps the device's connection state in a lazily created singleton. refresh asks
 * ConnectivityManager for the active network and stores one code in networkType: -2 for no active
 * network, -1 for a network that is not connected, TYPE_WIFI for Wi-Fi, or a mobile generation
 * from classifySubtype. getNetworkType only returns what the last refresh stored, so refresh must
 * run first; before that it returns the int default 0.
 */
package modulebase.utile.helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态检测类
 */
public class NetworkManager {
    private static String TAG = "NetManager";

    private static NetworkManager instance;

    private String operatorName;//运营商
    private String subtypeName;//网络子类型名称
    private int subtype;//网络子类型
    private int networkType;
    private String extraInfo;

    /**
     * 解释网络类型
     *
     * @return 2-2G，3-3G，4-4G，5-其他
     */
    private int classifySubtype(int subtype) {
        // Maps a TelephonyManager network subtype number to a generation; any number not listed
        // falls through to 5, for example subtype 13 gives 4 and subtype 0 gives 5.
        switch (subtype) {
            case 1: // GPRS
            case 2: // EDGE
            case 4: // CDMA
            case 7: // 1xRTT
            case 11: // IDEN
                return 2;

            case 3: // UMTS
            case 5: // EVDO_0
            case 6: // EVDO_A
            case 8: // HSDPA
            case 9: // HSUPA
            case 10: // HSPA
            case 12: // EVDO_B
            case 14: // EHRPD
            case 15: // HSPAP
             return 3;
            case 13: // LTE
            case 19: // LTE_CA
                return 4;
        }
        return 5;
    }

    public static NetworkManager getInstance() {
        if (instance == null) {
            instance = new NetworkManager();
        }
        return instance;
    }

    /**
     * Returns the static instance rather than this, so getInstance().refresh(ctx).getNetworkType()
     * reads the values just stored.
     */
    public NetworkManager refresh(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info == null) {
            networkType = -2;//没有连接
        } else {
            if (info != null && info.isConnected()) {
                int type = info.getType();
                String name = info.getTypeName(); //wifi,mobile
                extraInfo = info.getExtraInfo();
                switch (type) {
                    case ConnectivityManager.TYPE_MOBILE:
                        operatorName = getOperatorName(context);
                        subtype = info.getSubtype();
                        networkType = classifySubtype(subtype);
                        subtypeName = info.getSubtypeName();
                        break;
                    case ConnectivityManager.TYPE_WIFI:
                        // Stores the platform constant TYPE_WIFI, which lies outside the 2–5
                        // mobile range and the negative failure codes, so callers can tell the
                        // cases apart.
                        networkType = ConnectivityManager.TYPE_WIFI;
                        break;
                }//end switch
                info.getExtraInfo();
            } else {
                networkType = -1;//连接失败
            }
        }

        return instance;
    }

    public int getNetworkType() {
        return networkType;
    }

    /**
     * Returns the same fixed text for every context.
     */
    public String getOperatorName(Context context) {
        return "未知";
    }

}
