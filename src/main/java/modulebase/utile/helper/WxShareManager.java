/*
 * Shares a title, description, link and thumbnail to WeChat through the WeChatShare singleton,
 * either to a chat (type 1) or to the timeline (type 2). Nothing is sent unless the static enabled
 * flag is true; a disabled share only shows a toast. With a link, a loading dialog is shown while
 * ImageLoader2 fetches the thumbnail, and ShareThumbCallback then sends the share and dismisses
 * the dialog. Without a link, the share is sent at once with the resource icon. Registration
 * happens only on the first getInstance, so enabled must be set before that call.
 */
package modulebase.utile.helper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import java.io.File;

import com.share.wechat.WeChatShare;
import modulebase.ui.activity.BaseApplication;
import modulebase.ui.view.dialog.LoadingDialog;
import modulebase.utile.image.BitmapUtil;
import modulebase.utile.image.ImageLoader2.ImageLoadCallback;
import modulebase.utile.image.ImageLoader2;
import modulebase.R;

/**
 * 分享到微信
 */

public class WxShareManager {

    private static WxShareManager instance;

    //正式环境的id
    public static String APP_ID = "YOUR_WX_APP_ID";
    private String appSecret = "YOUR_WX_APP_SECRET";
    //是否开启分享功能;即true时开启，false不开发
    public static boolean enabled = false;

    private WxShareManager() {
    }

    public static WxShareManager getInstance() {
        if (instance == null) {
            instance = new WxShareManager();
            // Runs once; if enabled is false at this point, the app stays unregistered even if the
            // flag is turned on later.
            instance.registerApp();
        }
        return instance;
    }

    private Activity activity;
    private LoadingDialog loadingDialog;
    /**
     * Reuses the dialog only for the same activity and builds a new one for a different activity;
     * it remembers the activity so dismissLoading can check whether it is finishing.
     */
    private void showLoading(Activity activity){
        if (loadingDialog==null)
            loadingDialog=new LoadingDialog(activity);
        if (activity!=this.activity)
            loadingDialog=new LoadingDialog(activity);
        this.activity=activity;
        loadingDialog.show();
    }

    /**
     * 微信分享
     * @param title 标题
     * @param description 描述
     * @param url 跳转链接，为空时直接分享
     * @param shareResult (1-分享到好友,2-分享到朋友圈)
     * @param iconRes 图标资源
     */
    private void shareInternal(Activity context,String title, String description, String url, String imageUrl, int iconRes,int shareResult){
        if (!enabled){//out
            ToastUtil.showToast("该功能暂未开启");
            return;
        }

        ShareParams params = new ShareParams();
        params.title=title;
        params.description=description;
        params.url=url;
        params.imageUrl=imageUrl;
        params.shareType=shareResult;
        params.context=context;
        params.iconResId=iconRes;


        //无链接，直接分享
        if (TextUtils.isEmpty(url)) {
            sendShare(params,null);
            return;
        }
        //获取图片后分享
        showLoading(context);
        loadThumbnail(params);
    }

    /**
     * 加载分享图标
     */
    private void loadThumbnail(ShareParams params){
        ImageLoader2
                .getInstance()
                .loadImage(params.imageUrl, new ShareThumbCallback(params));
    }

    private void sendShare(ShareParams params,Bitmap thumb) {
        //图标加载失败时使用资源图标
        if (thumb==null) {
            thumb = params.loadIcon();
        }
        WeChatShare.getInstance().setContent(
                params.title,
                params.description,
                params.url,
                thumb);
        // Share types other than 1 and 2 set the content but send nothing.
        switch (params.shareType) {
            case 1:
                WeChatShare.getInstance().shareToSession();
                break;
            case 2:
                WeChatShare.getInstance().shareToTimeline();
                break;
        }
    }

    /**
     * 注册到微信
     */
    private void registerApp() {
        if (!enabled)
            return;
        WeChatShare.getInstance().register(
                BaseApplication.appContext,
                APP_ID,
                false);
    }

    public void shareToTimeline(Activity context, String title, String description, String url, String imageUrl, int iconRes) {
        shareInternal(context,title,description,url,imageUrl,iconRes,2);
    }

    public void shareToSession(Activity context, String title, String description, String url, String imageUrl, int iconRes) {
        shareInternal(context,title,description,url,imageUrl,iconRes,1);
    }

    private void dismissLoading(){
        // Needs showLoading to have run first, since it reads the saved activity; a finishing
        // activity keeps its dialog undismissed.
        if (activity.isFinishing())
            return;
        if (loadingDialog==null)
            return;
        loadingDialog.dismiss();
    }


    class ShareParams{
        private String title;
        private String description;//内容
        private String url;//跳转链接
        private String imageUrl;//分享图标链接
        /**
         * shareInternal always overwrites this default with the caller's iconRes, so passing 0
         * means no icon.
         */
        private int iconResId= R.mipmap.ic_launcher;//app图标
        private int shareType;
        private Context context;

        private Bitmap loadIcon(){
            int resId = iconResId;
            if (resId==0)
                return null;
            return BitmapUtil
                    .decodeResource(context, resId);
        }

    }

    /**
     * 分享图标加载回调
     */
    class ShareThumbCallback implements ImageLoadCallback {
        public ShareThumbCallback(ShareParams params) {
            this.params=params;
        }

        public ShareParams params;

        @Override
        public void onLoaded(int code, String locationPath, File localFile) {
            Bitmap icon=null;
            // A non-zero code means the download failed; icon stays null, and sendShare falls back
            // to the resource icon.
            if (code!=0){
                LogUtil.log("WXShareManager","获取图片失败");
            }else{
                icon=BitmapUtil
                        .decodeFile(localFile.getAbsolutePath());
            }
            // Sends before dismissing, and both run whether or not the image loaded.
            WxShareManager.this.sendShare(params,icon);
            WxShareManager.this.dismissLoading();
        }
    }

}
