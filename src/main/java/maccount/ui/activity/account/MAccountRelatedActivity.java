/*
 * Runs the account-related screen, which has a phone entry, a password entry and a log-out card.
 * Taps on the first two open another screen through ActivityNavigator. The log-out tap opens a
 * confirm dialog. Its confirm button calls logout on a UserLoginManager and shows a progress
 * dialog. onBack closes that dialog and, when the action is 1024, opens the main screen and
 * finishes this one.
 */
package maccount.ui.activity.account;

import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import maccount.R;
import maccount.net.manager.account.UserLoginManager;
import maccount.ui.activity.phone.MAccountPhoneBindingOldActivity;
import maccount.ui.activity.pwd.MAccountPwdForgetActivity;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.view.dialog.HintDialog;
import modulebase.utile.helper.ActivityNavigator;

/**
 * 账户相关
 */

@SuppressWarnings("ALL")
public class MAccountRelatedActivity extends MBaseNormalBar {

     TextView accountPhoneTv;
     TextView accountPasswordTv;
     CardView userOutLoginCv;

      private  HintDialog outLoginDialog;
      private UserLoginManager mUserLoginManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.maccount_activity_related);
        setBarBack();
        setBarColor();
        setBarTvText(1,"账户相关");

        accountPhoneTv=(TextView)findViewById(R.id.account_phone_tv);
        accountPasswordTv=(TextView)findViewById(R.id.account_password_tv);
        userOutLoginCv=(CardView)findViewById(R.id.user_out_login_cv);

        accountPhoneTv.setOnClickListener(this);
        accountPasswordTv.setOnClickListener(this);
        userOutLoginCv.setOnClickListener(this);

        // The manager is created with this activity, and user info is refreshed once each time the
        // screen is created.
        mUserLoginManager =new UserLoginManager(this);
        mUserLoginManager.refreshUserInfo();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // forName stays null in the log-out branch, so only the two navigation branches start an
        // activity below. The phone entry passes an empty argument array and the password entry
        // passes {"2"}.
        Class forName=null;
        String[] args={};
        if(id==R.id.account_phone_tv){
            forName= MAccountPhoneBindingOldActivity.class;
        }else if(id==R.id.account_password_tv){
            forName= MAccountPwdForgetActivity.class;
             args  = new String[]{"2"};
        }else if(id==R.id.user_out_login_cv){
            //用户安全退出
            if(outLoginDialog==null)
                outLoginDialog = new HintDialog(this);
            // The dialog is created once above and then reused, but its buttons, message, gravity,
            // colors and listener are set again before every show.
            outLoginDialog.setButtons("取消","退出");
            outLoginDialog.setMsg("确定退出登录");
            outLoginDialog.setMsgGravity(Gravity.CENTER);
            outLoginDialog.setBtnTextColor(-6710887,-47015);
            outLoginDialog.setOnDialogBackListener(this);
            outLoginDialog.show();
        }
      if(forName!=null)
        ActivityNavigator.startActivity(forName, args);
    }

    @Override
    public void onBack(int action, Object result, String url, String error) {
        super.onBack(action, result, url, error);
        dialogDismiss();
        if(action==1024){
            // The main activity class is looked up by name through the application object and
            // opened with argument "1" before this screen finishes.
            ActivityNavigator.startActivity(application.getActivityClass("MainActivity"), new String[]{"1"});
            finish();
        }
    }

    @Override
    public void onDialogBack(int action, int type, String... result) {
        // Type 1 only closes the confirm dialog. Type 2 calls logout and shows the progress dialog
        // that onBack dismisses first thing.
        if(type==1)outLoginDialog.dismiss();
        if(type==2) {
            mUserLoginManager.logout();
            dialogShow();
        }
    }
}
