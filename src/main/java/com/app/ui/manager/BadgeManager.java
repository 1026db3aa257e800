package com.app.ui.manager;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.app.ui.getui.PushRoute;
import com.app.ui.getui.PushVo;

import modulebase.db.notify.NotifyBean;
import modulebase.db.notify.NotifyDBManager;

import org.greenrobot.eventbus.EventBus;

/**
 * 角标与推送通知：routes a push (its events to the open screens, then the target screen opened
 * at once or offered in a notification) and keeps the count of unread notifications on the badge.
 * A notification is stored under the push's id; opening that screen takes it back out
 * (NotifyDBManager.showByKey), which sets the badge to the count it had before.
 */
public class BadgeManager {

    private static final String CHANNEL_ID = "push";
    private static BadgeManager instance;
    private Context context;
    private int badgeCount;

    private BadgeManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static BadgeManager getInstance(Context context) {
        if (instance == null) {
            instance = new BadgeManager(context);
        }
        return instance;
    }

    /**
     * No unread notification left clears the app's notifications with the badge.
     */
    public void setBadgeCount(int count) {
        badgeCount = Math.max(count, 0);
        if (badgeCount == 0) {
            getNotificationManager().cancelAll();
        }
    }

    public void handlePush(PushVo vo) {
        PushRoute route = vo.getRefreshClass();
        if (route == null) {
            return;
        }
        for (Object step : route.steps) {
            EventBus.getDefault().post(step);
        }
        if (route.targetClass == null) {
            return;
        }
        Intent intent = new Intent(context, route.targetClass);
        intent.putExtra("arg0", vo.consultId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // 护士的推送直接打开
        if (route.routeType == 1) {
            context.startActivity(intent);
            return;
        }
        int notifyId = NotifyDBManager.getMaxId() + 1;
        NotifyBean bean = new NotifyBean(null, notifyId, vo.consultId, badgeCount);
        NotifyDBManager.saveNotify(bean);
        setBadgeCount(badgeCount + 1);
        notify(notifyId, vo, intent);
    }

    private void notify(int notifyId, PushVo vo, Intent intent) {
        NotificationManager manager = getNotificationManager();
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "推送",
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        PendingIntent pending = PendingIntent.getActivity(context, notifyId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(vo.alertTitle)
                .setContentText(vo.alertBody)
                .setNumber(badgeCount)
                .setAutoCancel(true)
                .setContentIntent(pending);
        manager.notify(notifyId, builder.build());
    }

    private NotificationManager getNotificationManager() {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
