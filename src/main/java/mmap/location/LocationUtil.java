/*
 * Wraps a Baidu LocationClient so that callers can register listeners, replace options, and start
 * or stop periodic fixes. The constructor creates the client and applies the cached default
 * option, and listeners receive fixes only after start() is called. A private lock guards client
 * creation, start and stop, while listener registration and setOption act on the client without
 * it.
 */
package mmap.location;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class LocationUtil {

    /**
     * Interval between location requests in milliseconds: 3 × 60 × 1000 = 180000, which gives one
     * fix every three minutes.
     */
    private int scanSpan = 3 * 60 * 1000;//工作GPS定时频率
    private LocationClientOption locationOption;
    private LocationClient client = null;
    private LocationClientOption lastOption;
    private Object lock = new Object();

    public LocationUtil(Context context) {
        synchronized (lock) {
            if (client == null) {
                client = new LocationClient(context);
                client.setLocOption(getDefaultOption());
            }
        }
    }

    /**
     * Builds the option on the first call and returns the same cached instance afterwards, so any
     * change a caller makes to it is seen by later callers. Coordinates come back in bd09ll,
     * Baidu's latitude/longitude system, with the address and location description included.
     */
    public LocationClientOption getDefaultOption() {
        if (locationOption == null) {
            locationOption = new LocationClientOption();
            locationOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            locationOption.setCoorType("bd09ll");
            locationOption.setScanSpan(scanSpan);
            locationOption.setIsNeedAddress(true);
            locationOption.setIsNeedLocationDescribe(true);
            locationOption.setNeedDeviceDirect(true);
            locationOption.setLocationNotify(true);
            locationOption.setIgnoreKillProcess(true);
            locationOption.SetIgnoreCacheException(false);
            locationOption.setPriority(2);
            locationOption.setPriority(1);
        }
        return locationOption;
    }

    /**
     * When listener is null, nothing is registered and the method returns false.
     */
    public boolean addListener(BDLocationListener listener) {
        if (listener != null) {
            client.registerLocationListener(listener);
            return true;
        } else {
            return false;
        }
    }

    /**
     * A running client is stopped before the new option is applied and is not restarted here, so
     * callers must call start() again. A null option changes nothing and returns false.
     */
    public boolean setOption(LocationClientOption option) {
        boolean ret = false;
        if (option != null) {
            if (client.isStarted()) {
                client.stop();
            }
            lastOption = option;
            client.setLocOption(option);
            ret = true;
        }
        return ret;
    }


    public void start() {
        synchronized (lock) {
            if (client == null)
                return;

            // If the client is already running, start() does nothing, so repeated calls have no
            // further effect.
            if (client != null && !client.isStarted()) {
                client.start();
            }
        }
    }

    public void removeListener(BDLocationListener listener) {
        if (listener != null) {
            client.unRegisterLocationListener(listener);
        }
    }

    public void stop() {
        synchronized (lock) {
            if (client == null) {
                return;
            }
            if (client.isStarted())
                client.stop();
        }
    }
}
