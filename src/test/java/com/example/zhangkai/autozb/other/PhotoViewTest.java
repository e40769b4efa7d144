/*
 * Robolectric scenarios for the photo viewer and the standalone video screen, with native graphics
 * so decoded bitmaps have real pixels. Most tests open repair order r1001's details as the
 * logged-in user and tap one of its three attachment tiles: two photos, then the recorded video.
 * The viewer is then built from the started intent. `decodableVideo` registers the video with the
 * shadow media player; without it, playback fails and shows the retry text. Seeking is done with a
 * synthetic tap on the progress bar.
 */
package com.example.zhangkai.autozb.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.example.zhangkai.autozb.AppTest;
import com.example.zhangkai.autozb.MyApplication;
import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.ui.order.activity.ServiceOrderActivity;
import com.example.zhangkai.autozb.ui.other.PhotoViewActivity;
import com.example.zhangkai.autozb.ui.other.VideoPlayerActivity;
import com.example.zhangkai.autozb.utils.SpUtils;
import com.example.zhangkai.autozb.video.NiceVideoPlayer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * The photo viewer: a repair order's photos and its recorded video, opened from the order's
 * details, paged from the tapped one; the video plays, pauses and seeks in the embedded player.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoViewTest extends AppTest {

    @Before
    public void logIn() {
        SpUtils.setToken(RuntimeEnvironment.getApplication(), "token-u1001");
        MyApplication.setToken();
    }

    /**
     * Kept from `openAttachment` so a test can pause and stop the viewer it opened.
     */
    private ActivityController<PhotoViewActivity> viewerController;

    /** The order's details, then a tap on its attachment at index: the viewer that opens. */
    private PhotoViewActivity openAttachment(int index) throws Exception {
        ServiceOrderActivity order = open(ServiceOrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ServiceOrderActivity.class).putExtra("repairOrderId", "r1001"));
        final RecyclerView tiles = order.findViewById(R.id.servieceorder_faultrecycle);
        // Taps only once all three tiles are laid out, because `findViewHolderForAdapterPosition`
        // returns nothing for a tile not yet bound.
        idleUntil(() -> tiles.getAdapter() != null && tiles.getChildCount() == 3);
        tiles.findViewHolderForAdapterPosition(index).itemView.performClick();
        // `setup` takes the viewer through create, start and resume, so its pager and player are
        // ready to use.
        viewerController = Robolectric.buildActivity(PhotoViewActivity.class, nextStarted(order)).setup();
        return viewerController.get();
    }

    /** The page the pager shows. */
    private static View shownPage(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The page whose left edge equals the pager's scroll offset is the one on screen. No
            // match means no page is settled, which fails the test.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page shown");
    }

    private static View described(View root, String description) {
        ArrayList<View> found = new ArrayList<>();
        // Buttons are found by content description rather than id, and the first match is used.
        root.findViewsWithText(found, description, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        return found.get(0);
    }

    private static boolean showsColour(View page, int colour) {
        // Compares only the top-left pixel, enough to tell the two plain-coloured photos apart. A
        // drawable that is not a bitmap, such as one still loading, counts as no match.
        ImageView photo = page.findViewById(R.id.photoview_img);
        return photo.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) photo.getDrawable()).getBitmap().getPixel(0, 0) == colour;
    }

    /** The device can decode the order's video, a minute long. */
    private void decodableVideo() {
        // Registers the video's URL with a 60000 ms duration and a preparation delay of 0, so the
        // player can prepare it instead of failing.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(backend.fileUrl("repair-r1001.mp4")),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    @Test
    public void theOrdersPhotosPageFromTheTappedOneAndItsVideoPlays() throws Exception {
        decodableVideo();
        PhotoViewActivity viewer = openAttachment(1);
        final ViewPager pager = viewer.findViewById(R.id.photoview_viewpager);
        // The viewer opens on the tapped tile, here index 1, the second photo.
        assertEquals(1, pager.getCurrentItem());
        idleUntil(() -> showsColour(shownPage(pager), Color.rgb(0x40, 0x60, 0xD0)));

        // Each page change is made without animation, so the shown page can be found at once.
        pager.setCurrentItem(0, false);
        idleUntil(() -> showsColour(shownPage(pager), Color.rgb(0xD0, 0x40, 0x40)));

        pager.setCurrentItem(2, false);
        View videoPage = shownPage(pager);
        final NiceVideoPlayer player = videoPage.findViewById(R.id.photoview_video);
        // The video page hides the image view and shows the player in its place.
        assertEquals(View.GONE, videoPage.findViewById(R.id.photoview_img).getVisibility());
        described(videoPage, "播放").performClick();
        idleUntil(player::isPlaying);

        // leaving the viewer releases the player
        viewerController.pause().stop();
        // Pausing and stopping the viewer must leave the player idle.
        assertTrue(player.isIdle());
    }

    @Test
    public void theRecordedVideoPausesAndSeeks() throws Exception {
        decodableVideo();
        PhotoViewActivity viewer = openAttachment(2);
        View page = shownPage(viewer.findViewById(R.id.photoview_viewpager));
        final NiceVideoPlayer player = page.findViewById(R.id.photoview_video);
        described(page, "播放").performClick();
        idleUntil(player::isPlaying);

        View pause = described(page, "播放/暂停");
        pause.performClick();
        assertTrue(player.isPaused());

        // a tap in the middle of the progress bar goes on playing from half the length
        SeekBar seek = (SeekBar) described(page, "播放进度");
        // Half the bar's width on a 60000 ms video seeks to 30000 ms, which the position label
        // shows as 00:30, and playback carries on from there.
        tap(seek, seek.getWidth() / 2f);
        // The position label is the second child of the pause button's parent.
        final TextView position = (TextView) ((ViewGroup) pause.getParent()).getChildAt(1);
        idleUntil(() -> player.isPlaying() && position.getText().toString().equals("00:30"));
    }

    @Test
    public void aVideoTheDeviceCannotOpenOffersARetry() throws Exception {
        // No media info is registered here, so pressing play puts the player in its error state
        // and shows the retry text.
        PhotoViewActivity viewer = openAttachment(2);
        View page = shownPage(viewer.findViewById(R.id.photoview_viewpager));
        NiceVideoPlayer player = page.findViewById(R.id.photoview_video);
        described(page, "播放").performClick();
        assertTrue(player.isError());
        ArrayList<View> retry = new ArrayList<>();
        page.findViewsWithText(retry, "视频加载失败，点击重试", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(View.VISIBLE, retry.get(0).getVisibility());

        // Registering the video before tapping retry lets the second attempt prepare and play.
        decodableVideo();
        retry.get(0).performClick();
        idleUntil(player::isPlaying);
    }

    @Test
    public void aPhotoTakenForARepairShowsFromTheDevice() throws Exception {
        File photo = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "repair.jpg");
        Bitmap taken = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        taken.eraseColor(Color.rgb(0x20, 0xA0, 0x20));
        // A 400 by 300 JPEG in a single green.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            taken.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        // as the repair forms send their photos: local paths marked "~~"
        ArrayList<String> attachments = new ArrayList<>();
        // The trailing `~~` is how the repair forms mark a local path.
        attachments.add(photo.getPath() + "~~");
        PhotoViewActivity viewer = open(PhotoViewActivity.class, new Intent().putStringArrayListExtra("imgLists", attachments));
        ImageView shown = shownPage(viewer.findViewById(R.id.photoview_viewpager)).findViewById(R.id.photoview_img);
        Bitmap bitmap = ((BitmapDrawable) shown.getDrawable()).getBitmap();
        // Full width shows the photo is not downscaled. JPEG is lossy, so the green channel of the
        // centre pixel, at (200, 150), only has to fall within 4 of 0xA0.
        assertEquals(400, bitmap.getWidth());
        assertTrue(Math.abs(Color.green(bitmap.getPixel(200, 150)) - 0xA0) < 4);

        // a tap on the photo closes the viewer
        shown.performClick();
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void theVideoScreenPlaysPausesAndSeeks() throws Exception {
        // nothing in the app starts this screen: it is opened as the system would
        VideoPlayerActivity screen = open(VideoPlayerActivity.class, new Intent());
        VideoView video = screen.findViewById(R.id.video_videoview);
        ShadowVideoView device = shadowOf(video);
        // The shadow video view never prepares by itself. The test sets a 60000 ms duration and
        // calls the prepared listener, which starts playback, and the length label then reads
        // 01:00.
        device.setDuration(60000);
        device.getOnPreparedListener().onPrepared(null);
        assertTrue(video.isPlaying());
        final TextView length = screen.findViewById(R.id.video_tv_endprgess);
        idleUntil(() -> length.getText().toString().equals("01:00"));

        screen.findViewById(R.id.video_iv_playstatues).performClick();
        assertFalse(video.isPlaying());

        SeekBar seek = screen.findViewById(R.id.video_seekbar);
        // A tap at half the width seeks to 30000 ms, shown as 00:30, while the video stays paused
        // until the play button is pressed again.
        tap(seek, seek.getWidth() / 2f);
        assertEquals(30000, video.getCurrentPosition());
        assertEquals("00:30", ((TextView) screen.findViewById(R.id.video_tv_currentprgess)).getText().toString());
        screen.findViewById(R.id.video_iv_playstatues).performClick();
        assertTrue(video.isPlaying());
    }

    private static void tap(View view, float x) {
        // Sends a down and an up 50 ms apart at the given x and halfway down the view, as one tap.
        long now = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
