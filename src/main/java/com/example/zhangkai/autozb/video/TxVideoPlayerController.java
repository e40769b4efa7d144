/*
 * Builds the player overlay entirely in code and keeps its look in step with the player's state.
 * init creates the child views, registers this class as the click and seek-bar listener, and calls
 * reset for the look before playback. After setNiceVideoPlayer hands over the player, the player
 * drives the view through onPlayStateChanged, and taps and seek-bar drags go back to it as start,
 * pause, restart and seekTo calls. Two runnables on one main-looper Handler share the timing: one
 * refreshes time and progress every second, the other hides the bottom bar. onClick and the seek
 * callbacks read the player directly, so setNiceVideoPlayer must run before the view can be
 * touched.
 */
package com.example.zhangkai.autozb.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * {@link NiceVideoPlayer} 的控制界面，盖在视频画面上：
 * 播放前显示封面（视频的一帧）、中间的播放按钮和视频时长；播放中点一下画面显示底部控制栏
 * （播放/暂停、当前时间、进度条、总时长），几秒后自动隐藏；加载和缓冲时显示转圈；
 * 播放完回到封面，可以重新播放；出错时提示点击重试。
 */
public class TxVideoPlayerController extends FrameLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    // how often the time and progress bar refresh while playing, in ms
    private static final long UPDATE_INTERVAL = 1000;
    // how long the bottom bar stays up while playing, in ms
    private static final long HIDE_DELAY = 3000;

    private final Context mContext;
    private NiceVideoPlayer mNiceVideoPlayer;

    private ImageView mImage;
    private ImageView mCenterStart;
    private TextView mLength;
    private ProgressBar mLoading;
    private TextView mError;
    private LinearLayout mBottom;
    private ImageView mRestartPause;
    private TextView mPosition;
    private SeekBar mSeek;
    private TextView mDuration;

    /**
     * Bound to the main looper, so both runnables below run on the UI thread and may touch views;
     * removing them from this handler is the only way refreshing and auto-hide are stopped.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private final Runnable mUpdateProgress = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            // Reposts itself, so once posted it keeps ticking until cancelUpdateProgress removes
            // it; startUpdateProgress cancels before posting, so only one chain runs at a time.
            mHandler.postDelayed(this, UPDATE_INTERVAL);
        }
    };

    private final Runnable mHideBottom = new Runnable() {
        @Override
        public void run() {
            // showBottom and hideBottom remove any pending instance first, so an old timer cannot
            // cut short a bar that was shown again later.
            mBottom.setVisibility(GONE);
        }
    };

    public TxVideoPlayerController(Context context) {
        super(context);
        mContext = context;
        init();
    }

    /**
     * FrameLayout draws later children above earlier ones, so the order of addView calls below
     * sets the stacking: the cover sits at the bottom and the control bar on top.
     */
    private void init() {
        // 封面
        mImage = new ImageView(mContext);
        mImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mImage.setBackgroundColor(Color.BLACK);
        addView(mImage, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // 视频时长，播放前显示在封面右下角
        mLength = createTextView();
        // Translucent black behind the white text keeps it readable over a bright cover frame.
        mLength.setBackgroundColor(0x66000000);
        mLength.setPadding(dp(6), dp(2), dp(6), dp(2));
        LayoutParams lengthParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END);
        lengthParams.setMargins(0, 0, dp(8), dp(8));
        addView(mLength, lengthParams);

        mLoading = new ProgressBar(mContext);
        addView(mLoading, new LayoutParams(dp(40), dp(40), Gravity.CENTER));

        mCenterStart = new ImageView(mContext);
        mCenterStart.setImageResource(android.R.drawable.ic_media_play);
        mCenterStart.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mCenterStart.setContentDescription("播放");
        addView(mCenterStart, new LayoutParams(dp(56), dp(56), Gravity.CENTER));

        mError = createTextView();
        mError.setText("视频加载失败，点击重试");
        mError.setGravity(Gravity.CENTER);
        addView(mError, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        // 底部控制栏
        mBottom = new LinearLayout(mContext);
        mBottom.setOrientation(LinearLayout.HORIZONTAL);
        mBottom.setGravity(Gravity.CENTER_VERTICAL);
        mBottom.setBackgroundColor(0x66000000);
        mBottom.setPadding(dp(8), 0, dp(8), 0);
        mRestartPause = new ImageView(mContext);
        mRestartPause.setImageResource(android.R.drawable.ic_media_play);
        mRestartPause.setContentDescription("播放/暂停");
        mBottom.addView(mRestartPause, new LinearLayout.LayoutParams(dp(32), dp(32)));
        mPosition = createTextView();
        mBottom.addView(mPosition, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mSeek = new SeekBar(mContext);
        // The bar works on a 0–100 percentage of the duration; updateProgress, onProgressChanged
        // and onStopTrackingTouch all convert using this scale.
        mSeek.setMax(100);
        mSeek.setContentDescription("播放进度");
        // Width 0 with weight 1 gives the seek bar whatever width is left between the position and
        // duration texts.
        mBottom.addView(mSeek, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        mDuration = createTextView();
        mBottom.addView(mDuration, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(mBottom, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(40), Gravity.BOTTOM));

        mCenterStart.setOnClickListener(this);
        mError.setOnClickListener(this);
        mRestartPause.setOnClickListener(this);
        mSeek.setOnSeekBarChangeListener(this);
        // The container is itself clickable, so a tap on the picture that no child takes reaches
        // onClick with v == this.
        setOnClickListener(this);

        // Sets the starting visibility; the length badge stays hidden here because its text is
        // still empty.
        reset();
    }

    private TextView createTextView() {
        TextView textView = new TextView(mContext);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        return textView;
    }

    void setNiceVideoPlayer(NiceVideoPlayer niceVideoPlayer) {
        mNiceVideoPlayer = niceVideoPlayer;
    }

    /**
     * Length of the video in ms, shown on the cover before playback starts.
     */
    public void setLenght(long length) {
        // The badge is only shown while there is no player yet or it is idle, so giving a length
        // during playback updates the text without covering the video; reset shows it later
        // because the text is then non-empty.
        mLength.setText(formatTime(length));
        if (mNiceVideoPlayer == null || mNiceVideoPlayer.isIdle()) {
            mLength.setVisibility(VISIBLE);
        }
    }

    /**
     * Loads a frame of the video as the cover, off the main thread; the cover stays black if no
     * frame can be read.
     */
    void loadCover(final String url, final Map<String, String> headers) {
        // Reading a frame can be slow, especially over the network, so it runs on a new thread for
        // each call, and the bitmap is handed back through mImage.post because views may only be
        // changed on the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap frame = grabFrame(url, headers);
                if (frame != null) {
                    mImage.post(new Runnable() {
                        @Override
                        public void run() {
                            mImage.setImageBitmap(frame);
                        }
                    });
                }
            }
        }).start();
    }

    private static Bitmap grabFrame(String url, Map<String, String> headers) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // Both http and https sources take the overload with headers, getting an empty map
            // when none were given; any other string is passed on as a plain path.
            if (url.startsWith("http")) {
                retriever.setDataSource(url, headers != null ? headers : new HashMap<String, String>());
            } else {
                retriever.setDataSource(url);
            }
            // A null frame from the retriever is treated by loadCover the same as a failed read.
            return retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            // unreadable source: no cover
            return null;
        } finally {
            try {
                // Sits in finally so the retriever is freed whether reading succeeded or threw.
                retriever.release();
            } catch (Exception ignored) {
                // release declares IOException on newer platforms
            }
        }
    }

    /**
     * Called by the player whenever its state changes.
     */
    void onPlayStateChanged(int playState) {
        // States without a case, idle among them, change nothing here; reset is what brings back
        // the look before playback.
        switch (playState) {
            case NiceVideoPlayer.STATE_PREPARING:
                mCenterStart.setVisibility(GONE);
                mLength.setVisibility(GONE);
                mError.setVisibility(GONE);
                mLoading.setVisibility(VISIBLE);
                break;
            // The refresh chain starts at PREPARED rather than PLAYING, and only COMPLETED, ERROR,
            // reset and a held seek thumb stop it.
            case NiceVideoPlayer.STATE_PREPARED:
                startUpdateProgress();
                break;
            case NiceVideoPlayer.STATE_PLAYING:
                mImage.setVisibility(GONE);
                mLoading.setVisibility(GONE);
                mRestartPause.setImageResource(android.R.drawable.ic_media_pause);
                // While playing, the bar appears with auto-hide; the paused cases keep it up with
                // no timer.
                showBottom(true);
                break;
            case NiceVideoPlayer.STATE_PAUSED:
                mLoading.setVisibility(GONE);
                mRestartPause.setImageResource(android.R.drawable.ic_media_play);
                showBottom(false);
                break;
            // Buffering during playback only swaps the spinner and icon and leaves the bar as it
            // was.
            case NiceVideoPlayer.STATE_BUFFERING_PLAYING:
                mLoading.setVisibility(VISIBLE);
                mRestartPause.setImageResource(android.R.drawable.ic_media_pause);
                break;
            case NiceVideoPlayer.STATE_BUFFERING_PAUSED:
                mLoading.setVisibility(VISIBLE);
                mRestartPause.setImageResource(android.R.drawable.ic_media_play);
                showBottom(false);
                break;
            // With the cover and centre button back, a tap on the button calls restart, because
            // onClick sees isCompleted.
            case NiceVideoPlayer.STATE_COMPLETED:
                cancelUpdateProgress();
                hideBottom();
                mLoading.setVisibility(GONE);
                mImage.setVisibility(VISIBLE);
                mCenterStart.setVisibility(VISIBLE);
                break;
            case NiceVideoPlayer.STATE_ERROR:
                cancelUpdateProgress();
                hideBottom();
                mLoading.setVisibility(GONE);
                mError.setVisibility(VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Back to the look before playback: cover, play button and length, no progress.
     */
    void reset() {
        // Cancelling first keeps a pending tick from overwriting the zeroed time and progress
        // below.
        cancelUpdateProgress();
        hideBottom();
        mSeek.setProgress(0);
        mSeek.setSecondaryProgress(0);
        mPosition.setText(formatTime(0));
        mDuration.setText(formatTime(0));
        mRestartPause.setImageResource(android.R.drawable.ic_media_play);
        mImage.setVisibility(VISIBLE);
        mCenterStart.setVisibility(VISIBLE);
        // the length shows only once it has been given
        mLength.setVisibility(mLength.length() > 0 ? VISIBLE : GONE);
        mLoading.setVisibility(GONE);
        mError.setVisibility(GONE);
    }

    @Override
    public void onClick(View v) {
        if (v == mCenterStart) {
            // The centre button acts only when the player is idle or completed; in any other state
            // the tap is ignored.
            if (mNiceVideoPlayer.isIdle()) {
                mNiceVideoPlayer.start();
            } else if (mNiceVideoPlayer.isCompleted()) {
                mNiceVideoPlayer.restart();
            }
        } else if (v == mError) {
            mNiceVideoPlayer.restart();
        } else if (v == mRestartPause) {
            // Both paused states resume through restart; states outside these two pairs leave the
            // button without effect.
            if (mNiceVideoPlayer.isPlaying() || mNiceVideoPlayer.isBufferingPlaying()) {
                mNiceVideoPlayer.pause();
            } else if (mNiceVideoPlayer.isPaused() || mNiceVideoPlayer.isBufferingPaused()) {
                mNiceVideoPlayer.restart();
            }
        } else if (v == this) {
            // a tap on the picture shows or hides the bottom bar while there is something playing
            if (mNiceVideoPlayer.isPlaying() || mNiceVideoPlayer.isPaused()
                    || mNiceVideoPlayer.isBufferingPlaying() || mNiceVideoPlayer.isBufferingPaused()) {
                if (mBottom.getVisibility() == VISIBLE) {
                    hideBottom();
                } else {
                    // A bar reopened during playback or playing-side buffering hides again by
                    // itself; while paused it stays until tapped again.
                    showBottom(mNiceVideoPlayer.isPlaying() || mNiceVideoPlayer.isBufferingPlaying());
                }
            }
        }
    }

    /**
     * Shows the bottom bar; while playing it hides itself after a few seconds.
     */
    private void showBottom(boolean autoHide) {
        // Removing first means repeated shows restart the full delay instead of stacking timers,
        // and a show without auto-hide also drops a pending hide.
        mHandler.removeCallbacks(mHideBottom);
        mBottom.setVisibility(VISIBLE);
        if (autoHide) {
            mHandler.postDelayed(mHideBottom, HIDE_DELAY);
        }
    }

    private void hideBottom() {
        mHandler.removeCallbacks(mHideBottom);
        mBottom.setVisibility(GONE);
    }

    private void startUpdateProgress() {
        cancelUpdateProgress();
        mHandler.post(mUpdateProgress);
    }

    private void cancelUpdateProgress() {
        mHandler.removeCallbacks(mUpdateProgress);
    }

    private void updateProgress() {
        int position = mNiceVideoPlayer.getCurrentPosition();
        int duration = mNiceVideoPlayer.getDuration();
        // The buffer percentage is used as it comes, on the same 0–100 scale as the bar.
        mSeek.setSecondaryProgress(mNiceVideoPlayer.getBufferPercentage());
        // Float arithmetic avoids int overflow of 100 * position; e.g. position 45000 and duration
        // 180000 give 25. A zero duration shows 0 instead of dividing by zero.
        mSeek.setProgress(duration == 0 ? 0 : (int) (100f * position / duration));
        mPosition.setText(formatTime(position));
        mDuration.setText(formatTime(duration));
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // while dragging, the time shows where playback will jump to
        if (fromUser) {
            // The long cast avoids int overflow; e.g. duration 180000 at progress 25 gives 45000
            // ms, shown as 00:45.
            mPosition.setText(formatTime((long) mNiceVideoPlayer.getDuration() * progress / 100));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // the bar stays up and the progress stops refreshing while the thumb is held
        mHandler.removeCallbacks(mHideBottom);
        // Without stopping the refresh, the next tick would move the thumb back under the finger.
        cancelUpdateProgress();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // A paused player is restarted before the seek, so releasing the thumb always resumes
        // playback.
        if (mNiceVideoPlayer.isPaused() || mNiceVideoPlayer.isBufferingPaused()) {
            mNiceVideoPlayer.restart();
        }
        // E.g. duration 180000 with the thumb at 60 seeks to 108000 ms.
        mNiceVideoPlayer.seekTo((int) ((long) mNiceVideoPlayer.getDuration() * seekBar.getProgress() / 100));
        // Refresh and the auto-hiding bar come back only when the player is in a state that plays;
        // idle, completed or error leave both stopped.
        if (!mNiceVideoPlayer.isIdle() && !mNiceVideoPlayer.isCompleted() && !mNiceVideoPlayer.isError()) {
            startUpdateProgress();
            showBottom(true);
        }
    }

    private static String formatTime(long milliseconds) {
        // Cuts down to whole seconds, and the hour field appears only from one hour up: 59999 ms
        // gives 00:59, 3725000 ms gives 01:02:05.
        long totalSeconds = milliseconds / 1000;
        long hours = totalSeconds / 3600;
        long minutes = totalSeconds % 3600 / 60;
        long seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.CHINA, "%02d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.CHINA, "%02d:%02d", minutes, seconds);
    }

    private int dp(float value) {
        // Converts density-independent pixels to pixels for this display and truncates; at density
        // 2, dp(40) is 80.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
