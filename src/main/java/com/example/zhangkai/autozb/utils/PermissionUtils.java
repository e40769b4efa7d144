package com.example.zhangkai.autozb.utils;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限：调起相机前检查相机和存储权限，已授权就直接执行，否则先申请，全部允许后再执行。
 * 申请结果由挂在页面上的一个无界面 Fragment 接收，所以调用的页面不需要自己处理
 * onRequestPermissionsResult。
 */
public class PermissionUtils {

    private static final String[] CAMERA_PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    private static final String FRAGMENT_TAG = "PermissionUtils.PermissionFragment";

    /**
     * Runs afterGranted at once when the camera and storage permissions are already granted.
     * Otherwise the missing ones are requested, and afterGranted runs only if the user allows all
     * of them; a refusal shows a toast and nothing runs.
     */
    public static void checkPermissonBeforeCamera(FragmentActivity activity, Runnable afterGranted) {
        List<String> missing = new ArrayList<>();
        for (String permission : CAMERA_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            afterGranted.run();
            return;
        }
        FragmentManager manager = activity.getSupportFragmentManager();
        PermissionFragment fragment = (PermissionFragment) manager.findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            fragment = new PermissionFragment();
            manager.beginTransaction().add(fragment, FRAGMENT_TAG).commitNow();
        }
        fragment.request(missing.toArray(new String[0]), afterGranted);
    }

    /**
     * Headless fragment that asks for the permissions and holds the action until the answer comes.
     */
    public static class PermissionFragment extends Fragment {
        private static final int REQUEST_CODE = 0x20;

        /**
         * The action waiting for the answer; it does not survive the activity being recreated.
         */
        private Runnable pending;

        void request(String[] permissions, Runnable afterGranted) {
            pending = afterGranted;
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            if (requestCode != REQUEST_CODE || pending == null) {
                return;
            }
            Runnable action = pending;
            pending = null;
            boolean allGranted = grantResults.length > 0;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false;
                    break;
                }
            }
            if (allGranted) {
                action.run();
            } else {
                ToastUtils.showToast(getActivity(), "请在设置中允许相机和存储权限");
            }
        }
    }
}
