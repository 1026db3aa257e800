/*
 * Builds the user's "mine" page: onViewCreated inflates the layout, binds views and click
 * listeners, fills the profile from the application's stored Doc, and then registers on the
 * EventBus. Later updates come from bus events aimed at this class: a UserInfoEvent or a
 * HomePageEvent of type 3 reloads the profile, and type 0 updates the unread badge. Clicks open
 * screens, either by class or by a name resolved through the application. They can also start the
 * update check or open a dialog whose delete button clears the cached signing certificate.
 * onDestory unregisters from the bus, pairing with the register call.
 */
package maccount.ui.mine;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.org.bjca.sdk.core.kit.BJCASDK;

import maccount.R;
import maccount.ui.activity.account.MAccountLoginActivity;
import maccount.ui.activity.account.MAccountRelatedActivity;
import maccount.ui.activity.help.MAccountUesHelpActivity;
import maccount.ui.activity.pwd.MAccountPwdVerificationActivity;
import maccount.ui.activity.user.MAccountDetailsActivity;
import maccount.ui.hospital.UserInfoEvent;

import modulebase.db.newmsg.NewMsgHelper;
import modulebase.net.app.AppUpdateApi;
import modulebase.net.res.user.Doc;
import modulebase.ui.view.dialog.HintDialog;
import modulebase.ui.event.HomePageEvent;
import modulebase.ui.pages.MBaseViewPage;
import modulebase.utile.helper.ActivityNavigator;
import modulebase.utile.helper.AppConfig;
import modulebase.utile.helper.GenderUtil;
import modulebase.utile.helper.ToastUtil;
import modulebase.utile.image.ImageLoader3;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述:我的界面
 */
public class MinePage extends MBaseViewPage implements View.OnClickListener {
    ImageView headImage;
    TextView unreadPreImageText;
    TextView nameText;
    TextView deptText;
    RelativeLayout cardLayout;
    RelativeLayout articleLayout;
    RelativeLayout evaluateLayout;
    RelativeLayout accountAboutLayout;
    RelativeLayout appAboutLayout, incomeLayout, infoLayout, versionLayout;
    TextView appVersionText;

    /**
     * Profile read by the last refreshUserInfo; null when no user is stored.
     */
    private Doc doc;
    /**
     * Created on first use and reused; its message and buttons are reset each time showCertDialog
     * runs.
     */
    private HintDialog certDialog;


    public MinePage(Context context) {
        super(context);
    }

    /**
     * Must run after setContentView; the three rows without fields are looked up only to attach
     * listeners, and refreshUserInfo looks up user_common_pre_rl again.
     */
    private void bindViews() {
        infoLayout = (RelativeLayout) findViewById(R.id.user_info_rl);
        headImage = (ImageView) findViewById(R.id.user_head_iv);
        nameText = (TextView) findViewById(R.id.user_name_tv);

        deptText = (TextView) findViewById(R.id.user_dept_tv);
        cardLayout = (RelativeLayout) findViewById(R.id.user_card_rl);
        articleLayout = (RelativeLayout) findViewById(R.id.user_article_rl);
        evaluateLayout = (RelativeLayout) findViewById(R.id.user_evaluate_rl);
        incomeLayout = (RelativeLayout) findViewById(R.id.user_income_rl);
        accountAboutLayout = (RelativeLayout) findViewById(R.id.user_account_about_rl);
        versionLayout = (RelativeLayout) findViewById(R.id.user_version_rl);
        appAboutLayout = (RelativeLayout) findViewById(R.id.user_app_about_rl);
        appVersionText = (TextView) findViewById(R.id.app_version_tv);
        unreadPreImageText = (TextView) findViewById(R.id.unread_pre_image_tv);


        findViewById(R.id.user_common_pre_rl).setOnClickListener(this);
        findViewById(R.id.user_prescription_rl).setOnClickListener(this);
        findViewById(R.id.user_signature_rl).setOnClickListener(this);

        infoLayout.setOnClickListener(this);
        cardLayout.setOnClickListener(this);
        articleLayout.setOnClickListener(this);
        evaluateLayout.setOnClickListener(this);
        incomeLayout.setOnClickListener(this);
        accountAboutLayout.setOnClickListener(this);
        versionLayout.setOnClickListener(this);
        appAboutLayout.setOnClickListener(this);
    }

    /**
     * 刷新用户信息
     */
    private void refreshUserInfo() {
        doc = application.getUserDoc();
        // With no stored profile the page prompts for login and leaves the views as they were.
        if (doc == null) {
            ToastUtil.showToast("请登录");
            ActivityNavigator.startActivity(MAccountLoginActivity.class);
            return;
        }
        ImageLoader3.loadImage(context, doc.docAvatar, GenderUtil.getDefaultAvatar(doc.docGender), headImage);
        nameText.setText(doc.docName);
        // formatText pads each non-empty part with three spaces, so title "A", an empty dept and
        // hospital "H" give "A   \nH   ".
        deptText.setText(formatText(doc.docTitle) + formatText(doc.deptName) + "\n" + formatText(doc.hosName));
        appVersionText.setText("v " + AppConfig.getInstance().getVersionName());
        //如果是护士则隐藏常用编码栏
        findViewById(R.id.user_common_pre_rl).setVisibility("NURSE".equals(doc.subDocType) ? View.GONE : View.VISIBLE);
    }


    /**
     * 提示或删除已缓存的签名证书
     */
    private void showCertDialog() {
        // Cert state is read on every open, so the dialog always matches what is cached now.
        boolean exist = BJCASDK.getInstance().existsCert(context);
        if (certDialog == null) {
            certDialog = new HintDialog(context);
            // The page itself receives the button callback in onDialogBack.
            certDialog.setOnDialogBackListener(this);
            certDialog.setMsgGravity(Gravity.CENTER);
        }
        if (!exist) {
            certDialog.setMsg("提示", "您没有缓存签名证书");
            certDialog.setSingleButton(true);
            certDialog.setButtons("确定");
        } else {
            certDialog.setMsg("提示", "您确定删除已缓存签名证书？");
            certDialog.setSingleButton(false);
            certDialog.setButtons("取消", "删除");
        }
        certDialog.show();
    }

    /**
     * Empty or null gives an empty string; otherwise the value plus three spaces as a separator.
     */
    public String formatText(String value) {
        return TextUtils.isEmpty(value) ? "" : value + "   ";
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(UserInfoEvent event) {
        // Events carry a target class name; ones meant for other pages are ignored.
        if (!event.isTarget(getClass().getName())) return;
        refreshUserInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(HomePageEvent event) {
        if (!event.isTarget(getClass().getName())) return;
        // Type 0 updates the unread badge and type 3 reloads the profile; other types do nothing
        // here.
        switch (event.type) {
            case 0:
                int newMsgCount = NewMsgHelper.queryNewMsg().getUnreadCount();
                unreadPreImageText.setText(newMsgCount + "");
                // INVISIBLE rather than GONE keeps the badge's space in the layout when the count
                // is 0.
                unreadPreImageText.setVisibility(newMsgCount > 0 ? View.VISIBLE : View.INVISIBLE);
                break;
            case 3:
                refreshUserInfo();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Two separate if chains, but no id appears in both, so each click triggers at most one
        // action.
        int vId = v.getId();
        if (vId == R.id.user_prescription_rl) {
            // Activities outside this module are resolved by name through the application.
            ActivityNavigator.startActivity(application.getActivityClass("MePresPagerActivity"));

        } else if (vId == R.id.user_info_rl) {
            ActivityNavigator.startActivity(MAccountDetailsActivity.class);
        }else if (vId == R.id.user_signature_rl) {
            showCertDialog();
        } else if (vId == R.id.user_common_pre_rl) {
            ActivityNavigator.startActivity(application.getActivityClass("CommonUsersActivity"));
        }
        if (vId == R.id.user_card_rl) {
            ActivityNavigator.startActivity(application.getActivityClass("MDocCardActivity"));

        } else if (vId == R.id.user_article_rl) {
            ActivityNavigator.startActivity(application.getActivityClass("MDocArticlesActivity"));

        } else if (vId == R.id.user_evaluate_rl) {
            ActivityNavigator.startActivity(application.getActivityClass("DocEvaluatesActivity"));

        } else if (vId == R.id.user_income_rl) {//支付验证
            ActivityNavigator.startActivity(MAccountPwdVerificationActivity.class);

        } else if (vId == R.id.user_account_about_rl) {
            ActivityNavigator.startActivity(MAccountRelatedActivity.class);

        } else if (vId == R.id.user_version_rl) {
            // Casts context to Activity, so this page must be built with an Activity context.
            AppUpdateApi.getInstance().setActivity((Activity) context).setMode(2).execute();

        } else if (vId == R.id.user_app_about_rl) {
            ActivityNavigator.startActivity(MAccountUesHelpActivity.class);
        }
    }

    @Override
    public void onDestory() {
        super.onDestory();
        // Balances the register call in onViewCreated.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDialogBack(int tag, int i, String... string) {
        // Only button index 2 clears the cached certificate; other indexes do nothing here.
        switch (i) {
            case 2:
                BJCASDK.getInstance().clearCert(context);
                ToastUtil.showToast("证书已删除");
                break;
        }

    }

    @Override
    protected void onViewCreated() {
        // The layout must exist before bindViews looks up views, and views must be bound before
        // refreshUserInfo fills them; registering last means events arrive only after the views
        // are ready.
        setContentView(R.layout.maccount_page_mine);
        bindViews();
        refreshUserInfo();
        EventBus.getDefault().register(this);
    }
}
