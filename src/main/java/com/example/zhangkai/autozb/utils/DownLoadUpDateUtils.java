/*
 * Downloads an update package through the system DownloadManager and installs it. startDownLoad
 * enqueues the request to a fixed file in the public Downloads folder, and listener registers a
 * receiver for download completion. When a broadcast carries this request's id, the receiver
 * unregisters itself and, if the file exists, opens the system installer through install. The
 * Context passed in is used to register and unregister that receiver and to start the installer.
 */
package com.example.zhangkai.autozb.utils;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import java.io.File;

public class DownLoadUpDateUtils {
    //系统下载服务来下载新版本
    private Context mContext;

    public DownLoadUpDateUtils(Context context) {
        this.mContext = context;
    }

    public void startDownLoad(String path) {
        DownloadManager downloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(path));
        //设置文件类型
        request.setMimeType("application/vnd.android.package-archive");
        //指定通知栏显示的文件名
        request.setTitle("小宝养车");
        //指定通知栏描述信息
        request.setDescription("小宝养车后台更新中请勿关闭");
        //下载中及完成后都在通知栏显示
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        //指定文件保存路径
        File oldFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "keepcar_release.apk");
        // Removing any earlier copy lets the new download take the same fixed name that the
        // completion receiver later looks up.
        if (oldFile.exists()) {
            oldFile.delete();
        }
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "/keepcar_release.apk");
        //开始下载并交个下载管理返回下载ID
        long Id = downloadManager.enqueue(request);
        //启动下载服务监听下载动态
        listener(Id);
    }

    //监听下载进行情况
    private void listener(final long Id) {
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Broadcasts for other downloads carry other ids and are ignored, which leaves the
                // receiver registered; -1 is the fallback when the id extra is absent.
                long downloadID = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L);
                if (downloadID == Id) {
                    mContext.unregisterReceiver(this);
                    String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/keepcar_release.apk";
                    File file = new File(path);
                    if (file.exists()) {
                        install(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/keepcar_release.apk");
                    }
                    // The toast shows even when the file is not found and no installer opens.
                    Toast.makeText(mContext, "小保养车下载完成!", Toast.LENGTH_LONG).show();
                }
            }
        };
        mContext.registerReceiver(receiver, filter);
    }

    //下载完成后启动系统安装界面
    private void install(String path) {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse("file://" + path), "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            File file = new File(path);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The authority string must match a FileProvider declared in the manifest, or
            // getUriForFile throws.
            Uri contentUri = FileProvider.getUriForFile(mContext, "com.example.sampleapp.fprovider", file);
            // intent Category功能分类组：定义目标Intent对象的各个功能
            // Intent.CATEGORY_DEFAULT (系统默认类)：Activity 能够接受隐式调用
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            //添加这一句表示对目标应用临时授权该Uri所代表的文件
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
            mContext.startActivity(intent);
        }
    }
}
