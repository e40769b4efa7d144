/*
 * Pairs a completion flag with the file path, both fixed at construction. url is passed on
 * unchecked, whatever the value of finish.
 */
package com.example.zhangkai.autozb.event;

/**
 * 视频录制结束事件。finish 表示是否录制完成，url 是视频文件路径。
 */
public class VideoCompleteEvent {
    private boolean finish;
    private String url;

    public VideoCompleteEvent(boolean finish, String url) {
        this.finish = finish;
        this.url = url;
    }

    public boolean isFinish() {
        return finish;
    }

    public String getUrl() {
        return url;
    }
}
