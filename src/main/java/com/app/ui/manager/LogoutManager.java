package com.app.ui.manager;

import modulebase.db.newmsg.NewMsgHelper;
import modulebase.db.notify.NotifyDBManager;
import modulebase.net.http.HttpConfig;
import modulebase.ui.activity.BaseApplication;

/**
 * 退出登录：drops the logged-in doctor and token and the data kept for that doctor (unread counts,
 * stored notifications, the badge), for a session ended by the server or by push.
 */
public class LogoutManager {

    private static LogoutManager instance;

    public static LogoutManager getInstance() {
        if (instance == null) {
            instance = new LogoutManager();
        }
        return instance;
    }

    public void logout() {
        BaseApplication application = BaseApplication.instance;
        application.setUserDoc(null);
        HttpConfig.setToken(null);
        NewMsgHelper.clearAllNewMsg();
        NotifyDBManager.clearAll();
        BadgeManager.getInstance(application).setBadgeCount(0);
    }
}
