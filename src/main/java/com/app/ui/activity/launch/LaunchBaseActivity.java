/*
 * Launch flow shared by splash screens. A subclass calls initAndNavigate, which picks the next
 * screen: login when there is no user record, otherwise the main screen after starting the push
 * SDK. It then starts bitmap and config setup and posts a message for one second later.
 * DelayHandler then calls showWarning, which moves on at once when the agreement flag is stored,
 * or shows the agreement dialog and navigates from its callback.
 */
package com.app.ui.activity.launch;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.app.net.manager.config.ConfigManager;
import com.app.ui.activity.MainActivity;
import com.app.ui.activity.MainApplication;
import com.app.ui.dialog.WarningDialog;
import com.app.ui.getui.PushIntentService;
import com.app.ui.getui.PushService;
import com.igexin.sdk.PushManager;

import modulebase.ui.view.dialog.DialogActions;
import modulebase.utile.helper.ActivityNavigator;
import modulebase.utile.helper.BitmapSaver;
import modulebase.utile.helper.PrefUtil;

/**
 *
 * 启动页面
 */
public class LaunchBaseActivity extends Activity {

    private WarningDialog dialog;
    /**
     * Shared between the two steps: initAndNavigate overwrites it before the delayed message can
     * read it.
     */
    private Class<?> target=MainActivity.class;

    private void  showWarning(){
        String warn= PrefUtil.get(PrefUtil.KEY_WARN_AGREED);
        if(!TextUtils.isEmpty(warn)){
            ActivityNavigator.startActivity(target);
            finish();
            return;
        }
        if(dialog==null){
            dialog=new WarningDialog(this);
            dialog.setOnDialogBackListener(new DialogActions.DialogListener() {
                @Override
                public void onDialogBack(int dialogType, int actionType, String... actionInfos) {
                    // Action 2 (agree) stores the flag so later launches skip the dialog, then
                    // navigates. Action 1 (cancel) only finishes. Any other action leaves the
                    // activity open.
                    if (actionType == 2) {
                        PrefUtil.put(PrefUtil.KEY_WARN_AGREED,"true");
                        ActivityNavigator.startActivity(target);
                    }else if (actionType!=1){
                        return;
                    }
                    finish();
                }
            });
        }
        dialog.show();
    }

    protected void initAndNavigate(){
        DelayHandler delayHandler=new DelayHandler();
        MainApplication application=(MainApplication) getApplication();
        if(application.getUserDoc()==null){
            target=application.getActivityClass("MAccountLoginActivity");
        }else{
            target=MainActivity.class;
            //个推
            PushManager.getInstance().initialize(getApplicationContext(), PushService.class);
            PushManager.getInstance().registerPushIntentService(getApplicationContext(), PushIntentService.class);
        }
        BitmapSaver.init();
        ConfigManager.getInstance().execute();
        delayHandler.sendEmptyMessageDelayed(1,1000);
    }

    class DelayHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Skips the dialog if the activity was closed during the one-second delay.
            if (!isFinishing()) {
                showWarning();
            }
        }
    }
}
