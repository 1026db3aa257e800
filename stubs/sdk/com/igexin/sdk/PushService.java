/*
 * Stand-in for the Getui push SDK's PushService. When started it issues this device's client id
 * and hands it to the registered intent service, as the SDK does once it is connected.
 */
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.UUID;

public class PushService extends Service {
    private static String clientId;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Class<? extends GTIntentService> target = PushManager.getInstance().intentService;
        if (target != null) {
            if (clientId == null) {
                clientId = UUID.randomUUID().toString().replace("-", "");
            }
            startService(new Intent(this, target).putExtra(GTIntentService.EXTRA_CLIENT_ID, clientId));
        }
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
