// Stand-in for the WeChat share wrapper com.share.wechat.WeChatShare (WeChat open SDK); it sends nothing.
package com.share.wechat;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * 微信分享：登记应用、设置内容；分享时没有微信可调，什么也不发出。
 */
public class WeChatShare {
    private static WeChatShare instance;

    public static WeChatShare getInstance() {
        if (instance == null) {
            instance = new WeChatShare();
        }
        return instance;
    }

    public void register(Context context, String appId, boolean checkSignature) {
    }

    public void setContent(String title, String description, String url, Bitmap thumb) {
    }

    public void shareToSession() {
    }

    public void shareToTimeline() {
    }
}
