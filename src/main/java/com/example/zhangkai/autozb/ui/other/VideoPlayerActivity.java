/*
 * Plays a video in a VideoView with a play/pause toggle, a seek bar and a text read-out of the
 * seek position. initView wires the views, sets the source and starts playback once the player is
 * prepared. It then starts a Timer that posts message 0 to mHandler every 100 ms. onPause pauses,
 * onResume resumes, and onDestroy stops playback, clears pending messages and cancels the timer.
 */
package com.example.zhangkai.autozb.ui.other;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.base.BaseActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

public class VideoPlayerActivity extends BaseActivity {
    private final String url4 = Environment.getExternalStorageDirectory().getPath() + File.separator + "/xiaobaovideo/video_1537517322909.mp4";
    private final String url1 = "http://mp4.vjshi.com/2016-12-22/e54d476ad49891bd1adda49280a20692.mp4";
    private VideoView videoview;
    private ImageView iv_playstatues;
    private SeekBar seekbar;
    private TextView tv_currentprgess, tv_endprgess;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        videoview = (VideoView) findViewById(R.id.video_videoview);
        iv_playstatues = (ImageView) findViewById(R.id.video_iv_playstatues);
        seekbar = (SeekBar) findViewById(R.id.video_seekbar);
        tv_currentprgess = (TextView) findViewById(R.id.video_tv_currentprgess);
        tv_endprgess = (TextView) findViewById(R.id.video_tv_endprgess);
        // The playback source is url1; preparation runs asynchronously, and the listener below
        // starts playback once it completes.
        videoview.setVideoPath(url1);
        videoview.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                videoview.start();
            }
        });

        iv_playstatues.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // One button toggles: a playing video is paused, and anything else is started.
                if (videoview.isPlaying()) {
                    videoview.pause();
                } else {
                    videoview.start();
                }
            }
        });

        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Progress is treated as milliseconds and shown as minutes:seconds, so 75000
                // displays 01:15.
                Date data = new Date(i);
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("mm:ss");
                simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                String format = simpleDateFormat.format(data);
                tv_currentprgess.setText(format + "");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeking happens only when the user releases the thumb, not on every progress
                // change, so dragging updates the label without seeking again and again.
                videoview.seekTo(seekBar.getProgress());
            }
        });


        beginTimer = new Timer();
        beginThreetask = new TimerTask() {
            @Override
            public void run() {
                Handler handler = mHandler;
                if (handler == null) {
                    return;
                }
                Message message = handler.obtainMessage();
                message.what = 0;
                handler.sendMessage(message);

            }
        };

        // The first tick runs at once and then every 100 ms on the Timer's own thread; the task
        // only posts a message, so handling happens on the main thread where mHandler was created.
        beginTimer.schedule(beginThreetask, 0, 100);
    }

    /*
     * 定时器定义
     */

    private Timer beginTimer;
    private TimerTask beginThreetask;
    /*
     * 定议发送消息的句柄
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // each tick hands the playing position on to the seek bar (in ms, as the
                    // seek bar's listener reads it) and shows the length
                    seekbar.setMax(videoview.getDuration());
                    seekbar.setProgress(videoview.getCurrentPosition());
                    SimpleDateFormat lengthFormat = new SimpleDateFormat("mm:ss");
                    lengthFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                    tv_endprgess.setText(lengthFormat.format(new Date(videoview.getDuration())));
            }

        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Resume is requested only when the video is not already playing, so a running video is
        // left alone when the screen comes back.
        if (!videoview.isPlaying()) {
            videoview.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoview.canPause()) {
            videoview.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Playback is stopped before the handler and timer are torn down; stopPlaybackVideo
        // catches any exception so the cleanup below still runs.
        stopPlaybackVideo();
        mHandler.removeMessages(0);
        mHandler = null;
        // Cancelling both the Timer and its task stops further 100 ms ticks, and the fields are
        // nulled so a second pass skips them.
        if (beginTimer != null) {
            beginTimer.cancel();
            beginTimer = null;
        }
        if (beginThreetask != null) {
            beginThreetask.cancel();
            beginThreetask = null;
        }
    }

    private void stopPlaybackVideo() {
        try {
            videoview.stopPlayback();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_videoplayer;
    }
}
