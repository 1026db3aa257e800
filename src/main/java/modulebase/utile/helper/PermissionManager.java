/*
 * Wraps Android runtime permission requests in a singleton that rates each permission as 0
 * granted, 1 must be asked, 2 denied, or 3 must be granted in settings. requestPermissions returns
 * the combined state at once, while requestPermissionsWithCallback reports it through a stored
 * PermissionCallback, either immediately or after the system prompt. In the prompt case the
 * activity must forward its own result to onRequestPermissionsResult, which reads requestTimes and
 * pendingState left by the request, so a request must come first. showPermissionDialog shows a
 * HintDialog whose button choice is passed to the same callback's onGranted.
 */
package modulebase.utile.helper;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.Gravity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import modulebase.ui.view.dialog.DialogActions.DialogListener;
import modulebase.ui.view.dialog.HintDialog;

/**
 * 权限管理工具类,简化权限请求流程
 */

public class PermissionManager {

    private static PermissionManager instance;

    public static PermissionManager getInstance() {
        if (instance == null) {
            instance = new PermissionManager();
        }
        return instance;
    }

    private PermissionCallback callback;

    //发起请求时已取消或要去手动授权的状态
    private int pendingState;


    /**
     * 6.0以下版本，所有权限都返回 true
     */
    public static boolean hasPermissions(Context mContext, String... permissions) {

        // Before API 23 permissions are fixed at install time, so nothing is checked.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }

        // A permission that maps to no app-op is skipped and counts as granted; otherwise both the
        // app-op note and checkSelfPermission must report granted, and the first failure returns
        // false.
        for (String permission : permissions) {
            //6.0才用动态权限
            String op = android.support.v4.app.AppOpsManagerCompat.permissionToOp(permission);
            if (!TextUtils.isEmpty(op)) {
                if (android.support.v4.app.AppOpsManagerCompat.noteProxyOp(mContext, op, mContext.getPackageName())
                        != PackageManager.PERMISSION_GRANTED)
                    return false;
                if (android.support.v4.content.ContextCompat.checkSelfPermission(mContext, permission) != PackageManager.PERMISSION_GRANTED)
                    return false;
            }
        }

        return true;
    }

    /**
     * Holds the time each permission in the last system prompt was sent;
     * onRequestPermissionsResult uses it to spot denials that came back too fast for a prompt to
     * have been shown. Each request replaces it with a new map.
     */
    private Map<String, Long> requestTimes;

    /**
     * 检测单个权限状态
     * @return 0-已授权，1-需要授权，2-已取消，3-要去手动授权
     */
    private int checkPermissionState(Activity activity,String permission){
        long time=System.currentTimeMillis();
        // PermissionChecker answers 0 for granted, -1 for denied and -2 for denied by app-op; the
        // two timestamps measure how long that check took.
        int b = android.support.v4.content.PermissionChecker.checkSelfPermission(activity, permission);
        long time2=System.currentTimeMillis();
        switch (b){
            case -1: //禁止
                LogUtil.log("授权","要授权:"+permission);
                return 1;
            case 0: //允许
                LogUtil.log("授权","已授权:"+permission);
                return 0;
            case -2: //被AppOps拒绝，检测耗时少于10ms视为要去手动授权
                // A -2 answered in under 10 ms is read as state 3 and a slower one as state 2, for
                // example 4 ms gives 3 and 15 ms gives 2.
                if (time2 - time < 10) {
                    //请求过权限
                    LogUtil.log("授权","要去手动授权:"+permission);
                    return 3;
                } else {
                    LogUtil.log("授权","取消授权:"+permission);
                    return 2;
                }
        }
        // Any other return code is treated as granted.
        return 0;
    }

    /**
     * 动态权限申请，权限组中的所有权限都将得到授权，才返回允许状态
     *
     * @return 0-已授权，1-需要授权，2-已取消，3-要去手动授权
     */
    public int requestPermissions(Activity activity, int requestCode, String... permissions) {
        // Clears a callback left by requestPermissionsWithCallback, so a later
        // onRequestPermissionsResult for this request returns without reporting.
        callback = null;

        requestTimes = new HashMap<>();
        boolean b;
        //state:0-已授权，1-需要授权，2-已取消，3-要去手动授权
        int state = 0;

        ArrayList<String> needPermission = new ArrayList<>();
        //需要申请权限的
        ArrayList<String> needQuestPermission = new ArrayList<>();
        //已取消的权限
        ArrayList<String> cancelPermission = new ArrayList<>();
        //需要去手动授权
        ArrayList<String> needSetPermission = new ArrayList<>();

        for (int i = 0; i < permissions.length; i++) {
            String permission = permissions[i];

            int i1 = checkPermissionState(activity, permission);
            switch (i1){
                case 0:
                    needPermission.add(permission);
                    break;
                case 1:
                    needQuestPermission.add(permission);
                    break;
                case 2:
                    cancelPermission.add(permission);
                    break;
                case 3:
                    needSetPermission.add(permission);
                    break;
            }
        }

        // Each later check overwrites state, so 3 wins over 2 and 2 over 1. For example, one
        // permission to ask plus one in state 3 returns 3, although the system prompt is still
        // launched for the first.
        if (needQuestPermission.size()>0) {
            state=1;
            //如果非空则进行申请
            String[] questPermissions = new String[needQuestPermission.size()];
            for (int i = 0; i < needQuestPermission.size(); i++) {
                questPermissions[i] = needQuestPermission.get(i);
                long time=System.currentTimeMillis();
                requestTimes.put(questPermissions[i],time);
            }
            ActivityCompat.requestPermissions(activity, questPermissions, requestCode);
        }
        if (cancelPermission.size()>0) {
            //有个别权限被用户已点了取消授权的
            state=2;
        }
        if (needSetPermission.size()>0) {
            //有用户点了已取消，且下次不再询问的
            state=3;
        }
        // State 0 means every permission checked as granted; hasPermissions then checks all of
        // them again with app-ops, and a failure is reported as 2.
        if (state==0){
            //第一次进，是有已全部授予的权限
            b = PermissionManager.hasPermissions(activity, permissions);
            state=b?0:2;
        }

        return state;
    }

    //权限询问弹窗
    public void showPermissionDialog(int state, Activity activity, String tip){
        // A null or empty tip is replaced by the default text.
        if (TextUtils.isEmpty(tip))
            tip="需要进行此操作，要去授权";
        HintDialog dialog = new HintDialog(activity);

        // State 1 gets a message with two buttons and state 2 a single confirm button; any other
        // state shows the dialog with only the listener set here.
        switch (state){
            case 1:
                dialog.setMsg("提示",tip);
                dialog.setMsgGravity(Gravity.CENTER);
                dialog.setButtons("取消","去授权");
                break;
            case 2:
                dialog.setSingleButton(true);
                dialog.setMsg("授权",tip);
                dialog.setButtons("确定");
                break;
        }
        dialog.setOnDialogBackListener(new PermissionDialogListener(activity));
        dialog.show();
    }

    /**
     * The activity calls this from its own permission-result handler. It needs requestTimes from
     * an earlier request in this manager, and it reports only through the callback set by
     * requestPermissionsWithCallback.
     */
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults){
        //state:0-已授权，1-需要授权，2-已取消，3-要去手动授权
        int state;
        int[] results=new int[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            String permission = permissions[i];
            // Result codes other than granted or denied leave that entry at 0.
            switch (grantResults[i]){
                case PackageManager.PERMISSION_GRANTED://权限已授予
                    results[i]=0;
                    break;
                case PackageManager.PERMISSION_DENIED://权限被拒绝
                    results[i]=2;
                    Long time = requestTimes.get(permission);
                    // A denial less than 500 ms after the request is read as state 3; for example,
                    // a result 200 ms after sending gives 3, and one 2000 ms after gives 2.
                    if (time!=null
                            && System.currentTimeMillis() - time < 500) {
                        //请求后500ms内就返回结果，说明没有弹出请求就回来了
                        results[i]=3;
                    }
                    break;
            }
        }
        state=0;
        // A 2 ends the scan and wins; otherwise the last non-zero value stands. For example
        // {0,3,2} gives 2 and {3,0} gives 3.
        for (int result : results) {
            if (result==0)
                continue;
            if (result==2){
                state=2;
                break;
            }
            state=result;
        }
        // When every prompted permission was granted, the state of the permissions left out of the
        // prompt, saved in pendingState, is reported instead.
        if (state==0)
            state=pendingState;
        LogUtil.log("state="+state);
        if (callback==null)
            return;
        callback.onResult(state,requestCode);
    }

    /**
     * 动态权限申请
     * 权限组中的所有权限都将得到授权，才返回允许状态
     */
    public void requestPermissionsWithCallback(Activity activity,PermissionCallback callback, int requestCode, String... permissions) {
        // With a null callback the whole call does nothing, not even a check.
        if (callback==null)
            return;
        requestTimes = new HashMap<>();
        this.callback=callback;
        boolean b;
        //state:0-已授权，1-需要授权，2-已取消，3-要去手动授权
        int state = 0;

        ArrayList<String> needPermission = new ArrayList<>();
        //需要申请权限的
        ArrayList<String> needQuestPermission = new ArrayList<>();
        //已取消的权限
        ArrayList<String> cancelPermission = new ArrayList<>();
        //需要去手动授权
        ArrayList<String> needSetPermission = new ArrayList<>();

        for (int i = 0; i < permissions.length; i++) {
            String permission = permissions[i];
            int i1 = checkPermissionState(activity, permission);
            switch (i1){
                case 0:
                    needPermission.add(permission);
                    break;
                case 1:
                    needQuestPermission.add(permission);
                    break;
                case 2:
                    cancelPermission.add(permission);
                    break;
                case 3:
                    needSetPermission.add(permission);
                    break;
            }
        }

        if (needQuestPermission.size()>0) {
            //如果非空则进行申请
            String[] questPermissions = new String[needQuestPermission.size()];
            for (int i = 0; i < needQuestPermission.size(); i++) {
                questPermissions[i] = needQuestPermission.get(i);
                long time=System.currentTimeMillis();
                requestTimes.put(questPermissions[i],time);
            }
            // Saves the worst state among permissions left out of the prompt, 3 over 2 over 0, for
            // onRequestPermissionsResult to report if the prompted ones are all granted.
            pendingState = needSetPermission.size()>0 ? 3 : (cancelPermission.size()>0 ? 2 : 0);
            ActivityCompat.requestPermissions(activity, questPermissions, requestCode);
            // No callback here; the result arrives later through onRequestPermissionsResult.
            return;
        }
        if (cancelPermission.size()>0) {
            //有个别权限被用户已点了取消授权的
            state=2;
        }
        if (needSetPermission.size()>0) {
            //有用户点了已取消，且下次不再询问的
            state=3;
        }
        if (state==0){
            //第一次进，是有已全部授予的权限
            b = PermissionManager.hasPermissions(activity, permissions);
            state=b?0:2;
        }
        // Without a system prompt the callback runs before this method returns.
        callback.onResult(state,requestCode);
    }
    public interface PermissionCallback{
        /**
         * 所有权限询问都有了结果
         * @param state  0-已授权，1-需要授权，2-已取消，3-要去手动授权
         */
        void onResult(int state,int requestCode);
        /**
         * 权限弹窗的选择结果，true表示去设置页授权
         */
        void onGranted(boolean pass);
    }

    /**
     * An inner class, so it reads the manager's callback field when a button is pressed, not when
     * the dialog is built.
     */
    class PermissionDialogListener implements DialogListener {
        private Activity activity;

        public PermissionDialogListener(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onDialogBack(int dialogId,int acId, String... s) {
            //如果要跳转去设置页
            if (acId == 2)
                ActivityNavigator.openPermissionSettings(activity);
            if (callback==null)
                return;
            callback.onGranted(acId == 2);
        }
    }

}
