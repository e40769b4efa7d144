/*
 * Records one short video (at most MAX_DURATION seconds) with the back camera for the
 * self-maintenance and accident-repair screens: android.hardware.Camera previews on a SurfaceView
 * and MediaRecorder writes an MP4 into the "xiaobaovideo" folder of external storage (MainActivity
 * empties that folder on start). The camera opens once the camera, microphone and storage
 * permissions are granted, the surface exists and the screen is resumed, and it is released on
 * pause. The record control starts and stops; reaching the limit stops by itself. A finished
 * recording is announced with VideoCompleteEvent(true, path) and the screen closes; the callers
 * add the path with the "@@" video tag. Cancelling, leaving the screen while recording, or a
 * recording too short to be written discards the file.
 */
package com.example.zhangkai.autozb.ui.other;

import android.Manifest;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.base.BaseActivity;
import com.example.zhangkai.autozb.event.VideoCompleteEvent;
import com.example.zhangkai.autozb.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CameraVideoActivity extends BaseActivity implements SurfaceHolder.Callback, View.OnClickListener {

    /**
     * 最长录制时间，秒
     */
    private static final int MAX_DURATION = 10;
    private static final int REQUEST_PERMISSIONS = 0x31;
    private static final String[] PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * 录像的宽不超过这个值，控制文件大小
     */
    private static final int MAX_VIDEO_WIDTH = 1280;

    private SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;
    private TextView tv_time, tv_record;

    private Camera camera;
    private MediaRecorder mediaRecorder;
    private Camera.Size videoSize;
    /**
     * Rotation the recorded frames need to play upright, from the camera's mounting and the
     * screen's rotation.
     */
    private int orientationHint;

    private boolean permissionsGranted;
    private boolean surfaceReady;
    private boolean resumed;
    private boolean isRecording;
    private File videoFile;
    /**
     * Seconds recorded so far, shown in tv_time.
     */
    private int seconds;
    private Handler handler = new Handler();
    private Runnable timeTask = new Runnable() {
        @Override
        public void run() {
            seconds++;
            showTime();
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        initView();
        initData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_cameravideo;
    }

    private void initView() {
        surfaceView = findViewById(R.id.cameravideo_surfaceview);
        tv_time = findViewById(R.id.cameravideo_tv_time);
        tv_record = findViewById(R.id.cameravideo_tv_record);
        findViewById(R.id.cameravideo_tv_back).setOnClickListener(this);
        tv_record.setOnClickListener(this);
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
    }

    /**
     * Asks for whatever of the camera, microphone and storage permissions is missing.
     */
    private void initData() {
        showTime();
        List<String> missing = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            permissionsGranted = true;
        } else {
            ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), REQUEST_PERMISSIONS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_PERMISSIONS) {
            return;
        }
        boolean allGranted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
            }
        }
        if (allGranted) {
            permissionsGranted = true;
            openCameraIfReady();
        } else {
            ToastUtils.showToast(this, "请在设置中允许相机、录音和存储权限");
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        openCameraIfReady();
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
        // Leaving the screen while recording throws the unfinished video away.
        if (isRecording) {
            stopRecord(false);
        }
        releaseCamera();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        openCameraIfReady();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        if (isRecording) {
            stopRecord(false);
        }
        releaseCamera();
    }

    private void openCameraIfReady() {
        if (permissionsGranted && surfaceReady && resumed && camera == null) {
            openCamera();
        }
    }

    /**
     * Opens the back camera (the first camera when there is no back one), sets the video size and
     * focus, turns the preview upright and starts it. Without a usable camera a toast says so and
     * the record control stays idle.
     */
    private void openCamera() {
        int cameraId = -1;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                cameraId = i;
                break;
            }
        }
        if (cameraId == -1 && Camera.getNumberOfCameras() > 0) {
            cameraId = 0;
        }
        if (cameraId == -1) {
            ToastUtils.showToast(this, "未检测到相机");
            return;
        }
        Camera.getCameraInfo(cameraId, info);
        try {
            camera = Camera.open(cameraId);
        } catch (RuntimeException e) {
            // 相机被占用或被禁用
            camera = null;
        }
        if (camera == null) {
            ToastUtils.showToast(this, "无法打开相机");
            return;
        }

        Camera.Parameters parameters = camera.getParameters();
        List<Camera.Size> videoSizes = parameters.getSupportedVideoSizes();
        if (videoSizes == null) {
            // The camera records at its preview sizes, so the preview takes the chosen size too.
            videoSize = chooseSize(parameters.getSupportedPreviewSizes());
            if (videoSize != null) {
                parameters.setPreviewSize(videoSize.width, videoSize.height);
            }
        } else {
            videoSize = chooseSize(videoSizes);
        }
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        }
        camera.setParameters(parameters);

        int degrees = 0;
        switch (getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        int displayOrientation;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            orientationHint = (info.orientation + degrees) % 360;
            // 前置摄像头的预览是镜像的
            displayOrientation = (360 - orientationHint) % 360;
        } else {
            orientationHint = (info.orientation - degrees + 360) % 360;
            displayOrientation = orientationHint;
        }
        camera.setDisplayOrientation(displayOrientation);

        try {
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
        } catch (IOException e) {
            ToastUtils.showToast(this, "无法打开相机");
            releaseCamera();
        }
    }

    /**
     * The largest size no wider than MAX_VIDEO_WIDTH, else the smallest one.
     */
    private Camera.Size chooseSize(List<Camera.Size> sizes) {
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        Camera.Size best = null;
        Camera.Size smallest = sizes.get(0);
        for (Camera.Size size : sizes) {
            if (size.width <= MAX_VIDEO_WIDTH && (best == null || size.width * size.height > best.width * best.height)) {
                best = size;
            }
            if (size.width * size.height < smallest.width * smallest.height) {
                smallest = size;
            }
        }
        return best != null ? best : smallest;
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cameravideo_tv_back:
                onBackPressed();
                break;
            case R.id.cameravideo_tv_record:
                if (isRecording) {
                    stopRecord(true);
                } else {
                    startRecord();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if (isRecording) {
            stopRecord(false);
        }
        super.onBackPressed();
    }

    /**
     * Hands the unlocked camera to a MediaRecorder writing MP4 (H.264 and AAC) into
     * xiaobaovideo/video_<time>.mp4, limited to MAX_DURATION seconds.
     */
    private void startRecord() {
        if (camera == null) {
            ToastUtils.showToast(this, "相机未就绪");
            return;
        }
        File dir = new File(Environment.getExternalStorageDirectory().getPath() + File.separator + "xiaobaovideo");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        videoFile = new File(dir, "video_" + System.currentTimeMillis() + ".mp4");

        mediaRecorder = new MediaRecorder();
        camera.unlock();
        mediaRecorder.setCamera(camera);
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        if (videoSize != null) {
            mediaRecorder.setVideoSize(videoSize.width, videoSize.height);
        }
        mediaRecorder.setVideoFrameRate(30);
        mediaRecorder.setVideoEncodingBitRate(2 * 1024 * 1024);
        mediaRecorder.setOrientationHint(orientationHint);
        mediaRecorder.setMaxDuration(MAX_DURATION * 1000);
        mediaRecorder.setOutputFile(videoFile.getAbsolutePath());
        mediaRecorder.setPreviewDisplay(surfaceHolder.getSurface());
        mediaRecorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
            @Override
            public void onInfo(MediaRecorder mr, int what, int extra) {
                // 到达最长时间，录制结束
                if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED && isRecording) {
                    stopRecord(true);
                }
            }
        });
        try {
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (IOException | RuntimeException e) {
            releaseMediaRecorder();
            videoFile.delete();
            ToastUtils.showToast(this, "录制失败");
            return;
        }
        isRecording = true;
        seconds = 0;
        showTime();
        tv_record.setText("停止");
        handler.postDelayed(timeTask, 1000);
    }

    /**
     * Stops the recorder and gives the camera back to this screen. With keep, a written video is
     * announced and the screen closes; otherwise, or when nothing usable was written (stopping
     * right after starting fails), the file is deleted.
     */
    private void stopRecord(boolean keep) {
        handler.removeCallbacks(timeTask);
        isRecording = false;
        boolean stopped = true;
        try {
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            stopped = false;
        }
        releaseMediaRecorder();
        tv_record.setText("录制");
        seconds = 0;
        showTime();
        if (keep && stopped) {
            EventBus.getDefault().post(new VideoCompleteEvent(true, videoFile.getAbsolutePath()));
            finish();
            return;
        }
        videoFile.delete();
        if (keep) {
            ToastUtils.showToast(this, "录制时间太短");
        }
    }

    private void releaseMediaRecorder() {
        if (mediaRecorder != null) {
            mediaRecorder.reset();
            mediaRecorder.release();
            mediaRecorder = null;
            if (camera != null) {
                camera.lock();
            }
        }
    }

    private void showTime() {
        tv_time.setText(String.format("00:%02d / 00:%02d", Math.min(seconds, MAX_DURATION), MAX_DURATION));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(timeTask);
    }
}
