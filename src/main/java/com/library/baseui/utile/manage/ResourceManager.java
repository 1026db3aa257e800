/*
 * Lazily created singleton grouping two cleanups: release stops the shared voice player, and clear
 * empties Glide's memory cache for the application context.
 */
package com.library.baseui.utile.manage;

import com.bumptech.glide.Glide;
import com.library.baseui.utile.media.AudioPlayerMg;

import modulebase.ui.activity.BaseApplication;

/**
 * 页面销毁时释放的资源：release 停止语音播放，clear 清空图片内存缓存
 */
public class ResourceManager {
    private static ResourceManager instance;

    public static ResourceManager getInstance() {
        if (instance == null) {
            instance = new ResourceManager();
        }
        return instance;
    }

    public void release() {
        // Stopping sends STATUS_STOP to the player's listener only when audio was loaded or
        // playing.
        AudioPlayerMg.getInstance().stop();
    }

    /**
     * 应用还没启动完（没有 appContext）时没有缓存可清
     */
    public void clear() {
        if (BaseApplication.appContext == null) return;
        Glide.get(BaseApplication.appContext).clearMemory();
    }
}
