package com.example.zhangkai.autozb.video;

/**
 * 视频播放器管理：同一时间只让一个 {@link NiceVideoPlayer} 播放。
 * 播放器开始播放时登记为当前播放器，之前登记的那个会被释放；页面退出时调用
 * {@link #releaseNiceVideoPlayer()} 释放当前播放器。
 */
public class NiceVideoPlayerManager {

    private static NiceVideoPlayerManager sInstance;
    private NiceVideoPlayer mVideoPlayer;

    private NiceVideoPlayerManager() {
    }

    public static synchronized NiceVideoPlayerManager instance() {
        if (sInstance == null) {
            sInstance = new NiceVideoPlayerManager();
        }
        return sInstance;
    }

    public NiceVideoPlayer getCurrentNiceVideoPlayer() {
        return mVideoPlayer;
    }

    /**
     * Makes videoPlayer the current player; a different player that was current is released.
     */
    public void setCurrentNiceVideoPlayer(NiceVideoPlayer videoPlayer) {
        if (mVideoPlayer != videoPlayer) {
            releaseNiceVideoPlayer();
            mVideoPlayer = videoPlayer;
        }
    }

    /**
     * Releases the current player, if any, and forgets it.
     */
    public void releaseNiceVideoPlayer() {
        if (mVideoPlayer != null) {
            NiceVideoPlayer player = mVideoPlayer;
            mVideoPlayer = null;
            player.release();
        }
    }
}
