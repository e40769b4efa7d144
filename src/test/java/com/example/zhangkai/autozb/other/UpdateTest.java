/*
 * Checks the version check that the main screen runs against the backend's androidVersions list.
 * Each test seeds or removes a release, opens MainActivity, and waits until the update dialog or a
 * toast appears. updateDialog and shownUpdateDialog find the dialog among all shown dialogs.
 * download plays the system's download service by hand: it fetches the queued request's address
 * into its destination and sends the completion broadcast that makes the app start the installer.
 * The @Before step puts external storage over the public folders, so download destinations and
 * staleDownload share one tree.
 */
package com.example.zhangkai.autozb.other;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.example.zhangkai.autozb.AppTest;
import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.ui.MainActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * The version check of the main screen (the app is version 1): a newer release on the backend
 * offers the update, and accepting it downloads the package through the system's download service
 * and hands it to the installer.
 */
public class UpdateTest extends AppTest {

    /** On a device the public folders lie in the external storage; Robolectric keeps them apart. */
    @Before
    public void publicFoldersInExternalStorage() {
        // Making the Downloads folder's parent the external storage root keeps paths built from
        // either API in the same directory tree.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS).getParentFile().toPath());
    }

    /**
     * A package named like an earlier update's download, created before the app starts so the test
     * can see whether the app deletes it.
     */
    private final File staleDownload = new File(Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_DOWNLOADS), "keepcar_release.apk");

    /** The main screen as the start opens it. */
    private MainActivity openMain() throws Exception {
        return open(MainActivity.class, new Intent());
    }

    /** The update dialog on the screen, if one shows (the tabs' loading spinners are dialogs too). */
    private static Dialog shownUpdateDialog() {
        // Checks every dialog shown so far and keeps only one still showing that holds the message
        // view, so loading spinners are skipped. Returns null when none matches.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.textview_dialog_msg) != null) {
                return dialog;
            }
        }
        return null;
    }

    private static Dialog updateDialog() throws Exception {
        // Waits until the dialog appears, then fetches it again for the message check.
        idleUntil(() -> shownUpdateDialog() != null);
        Dialog dialog = shownUpdateDialog();
        assertEquals("小宝养车有新版本更新了", ((TextView) dialog.findViewById(R.id.textview_dialog_msg)).getText().toString());
        return dialog;
    }

    /** The system's download service: fetches the request's address into its destination and announces it. */
    private static File download(Context context, long id) throws Exception {
        // Reads back the request the app queued under this id and copies its address into its
        // destination path.
        DownloadManager.Request request = shadowOf((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).getRequest(id);
        ShadowDownloadManager.ShadowRequest shadow = shadowOf(request);
        File file = new File(shadow.getDestination().getPath());
        file.getParentFile().mkdirs();
        try (InputStream in = new URL(shadow.getUri().toString()).openStream()) {
            // REPLACE_EXISTING lets a file already at the destination be overwritten instead of
            // making the copy throw.
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        // The completion broadcast with the download id is what the app waits for before it opens
        // the installer.
        context.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        return file;
    }

    /** Publishes version 2 (1.1) on the backend, forced or not. */
    private JsonObject newerRelease(int update) {
        // versionInt 2 is above the app's version 1, so the check offers it. update 0 makes it
        // optional and 1 makes it forced, as the last test shows. The object is returned so a test
        // can change it after it has been added.
        JsonObject release = new JsonObject();
        release.addProperty("versionInt", 2);
        release.addProperty("versionName", "1.1");
        release.addProperty("update", update);
        release.addProperty("package", "keepcar_release_2.apk");
        backend.array("androidVersions").add(release);
        return release;
    }

    @Test
    public void aNewerVersionIsDownloadedAndHandedToTheInstaller() throws Exception {
        newerRelease(0);
        MainActivity main = openMain();
        updateDialog().findViewById(R.id.button_dialog_qr).performClick();

        // The first and only queued request is expected under id 0.
        DownloadManager.Request request = shadowOf((DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE)).getRequest(0);
        assertEquals(backend.fileUrl("keepcar_release_2.apk"), shadowOf(request).getUri().toString());
        download(main, 0);

        Intent install = nextStarted(main);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The buffer is one byte longer than the shipped file, so extra bytes from the installer's
        // URI would show up as a length mismatch after copyOf trims to n.
        try (InputStream in = main.getContentResolver().openInputStream(install.getData())) {
            byte[] shipped = Files.readAllBytes(new File(getClass().getResource("/backend/files/keepcar_release_2.apk").toURI()).toPath());
            byte[] handed = new byte[shipped.length + 1];
            int n = in.read(handed);
            assertArrayEquals(shipped, java.util.Arrays.copyOf(handed, n));
        }
        assertEquals("小保养车下载完成!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theSameVersionOrAFailedCheckOffersNothing() throws Exception {
        // The stale package must exist before the main screen opens, so the wait below proves the
        // app deleted it.
        staleDownload.getParentFile().mkdirs();
        assertTrue(staleDownload.createNewFile());
        MainActivity main = openMain();
        // the answer came: the package of an earlier update is cleared away, and no dialog shows
        idleUntil(() -> !staleDownload.exists());
        assertNull(shownUpdateDialog());

        // Removing the version list makes the check fail, which shows the network error toast and
        // no dialog.
        backend.data.remove("androidVersions");
        main = openMain();
        final String networkDown = main.getString(R.string.network_is_not_available);
        idleUntil(() -> networkDown.equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shownUpdateDialog());
    }

    @Test
    public void cancellingAForcedUpdateClosesTheAppAnOptionalOneOnlyTheDialog() throws Exception {
        JsonObject release = newerRelease(0);
        MainActivity main = openMain();
        Dialog dialog = updateDialog();
        dialog.findViewById(R.id.button_dialog_qx).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());

        // The release object is already in the backend array, so flipping it to forced changes
        // what the fresh main screen reads.
        release.addProperty("update", 1);
        main = openMain();
        updateDialog().findViewById(R.id.button_dialog_qx).performClick();
        assertTrue(main.isFinishing());
    }
}
