// Stand-in for the Baidu location SDK's com.baidu.location.LocationClient. This machine has no
// positioning: the fix comes from the system property baidu.location, "latitude,longitude[,radius
// [,direction]]" (bd09ll, metres, degrees). Without it no fix is reported.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * 定位客户端：after start() it reports the fix to its listeners on the main thread, then again
 * every scan span while started.
 */
public class LocationClient {
    /** The setting that holds the fix. */
    public static final String FIX_PROPERTY = "baidu.location";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            BDLocation location = readFix();
            if (location != null) {
                for (BDLocationListener listener : new ArrayList<>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
            if (option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        started = true;
        handler.post(report);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(report);
    }

    private static BDLocation readFix() {
        String fix = System.getProperty(FIX_PROPERTY);
        if (fix == null) {
            return null;
        }
        String[] parts = fix.split(",");
        return new BDLocation(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()),
                parts.length > 2 ? Float.parseFloat(parts[2].trim()) : 0f,
                parts.length > 3 ? Float.parseFloat(parts[3].trim()) : 0f);
    }
}
