/*
 * Owns at most one MediaPlayer: play releases any previous one, chooses the source, prepares
 * asynchronously and starts once prepared. Completion, errors and stop all go through stopPlayer,
 * which releases the player and nulls the field, so player is non-null only while a source is
 * loading or playing. A single listener, replaced by each setOnPlayerListener call, receives
 * status events, errors, info and buffering progress.
 */
package com.library.baseui.utile.media;

import android.media.MediaPlayer;
import android.text.TextUtils;

import java.io.File;

/**
 * 语音播放（单例）：优先播放本地文件，没有时播放网络地址。
 * 状态回调 onPlayerEvent：100 开始播放，102 播放完成，103 停止
 */
public class AudioPlayerMg {
    public static final int STATUS_START = 100;
    public static final int STATUS_COMPLETE = 102;
    public static final int STATUS_STOP = 103;

    private static AudioPlayerMg instance;
    private MediaPlayer player;
    private OnPlayerListener onPlayerListener;

    public static AudioPlayerMg getInstance() {
        if (instance == null) {
            instance = new AudioPlayerMg();
        }
        return instance;
    }

    public void setOnPlayerListener(OnPlayerListener onPlayerListener) {
        this.onPlayerListener = onPlayerListener;
    }

    /**
     * @param url       网络地址
     * @param localPath 本地文件，存在时优先
     */
    public void play(String url, String localPath) {
        // The previous player is released silently: replacing audio sends no STATUS_STOP.
        stopPlayer();
        // A local path that is empty or names a missing file falls back to url.
        String source = !TextUtils.isEmpty(localPath) && new File(localPath).exists() ? localPath : url;
        player = new MediaPlayer();
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // prepareAsync returns before the data is ready, so playback can only start here.
                mp.start();
                onEvent(mp, STATUS_START, "");
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // The player is released before the event, so the mp passed to the listener must
                // not be used for playback calls.
                stopPlayer();
                onEvent(mp, STATUS_COMPLETE, "");
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                stopPlayer();
                if (onPlayerListener != null) onPlayerListener.onPlayerError(mp, what, extra);
                // Returning true marks the error handled, so the completion listener is not called
                // and no STATUS_COMPLETE follows an error.
                return true;
            }
        });
        player.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (onPlayerListener != null) onPlayerListener.onPlayerInfo(mp, what);
                return false;
            }
        });
        player.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                if (onPlayerListener != null) onPlayerListener.onPlayerProgress(mp, mp.getCurrentPosition(), percent);
            }
        });
        try {
            player.setDataSource(source);
            player.prepareAsync();
        } catch (Exception e) {
            // Kept because stopPlayer nulls the field before the listener is told.
            MediaPlayer failed = player;
            stopPlayer();
            if (onPlayerListener != null) onPlayerListener.onPlayerError(failed, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    /**
     * 停止正在播放的语音
     */
    public void stop() {
        if (player == null) return;
        MediaPlayer mp = player;
        stopPlayer();
        onEvent(mp, STATUS_STOP, "");
    }

    private void stopPlayer() {
        if (player == null) return;
        try {
            // stop throws IllegalStateException in states where it is not allowed, such as idle or
            // error; release still runs.
            player.stop();
        } catch (IllegalStateException ignored) {
        }
        player.release();
        player = null;
    }

    private void onEvent(MediaPlayer mp, int status, String info) {
        if (onPlayerListener != null) onPlayerListener.onPlayerEvent(mp, status, info);
    }

    public interface OnPlayerListener {
        void onPlayerEvent(MediaPlayer mp, int status, String info);

        void onPlayerError(MediaPlayer mp, int what, int extra);

        void onPlayerInfo(MediaPlayer mp, int what);

        void onPlayerProgress(MediaPlayer mp, int currentTime, int percent);
    }
}
