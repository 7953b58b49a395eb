/*
 * Drives PlayerActivity under Robolectric with rows written through DatabaseHelper, then moves the
 * main looper's clock and checks what the WebView loaded and when. start reads the clock before
 * setup and after the first idle. Each timing check uses the earlier reading minus 1 ms to show
 * the old video is still playing, and the later reading to show the next one has begun.
 * assertPlaying recognises a video by the ID in the embed URL of the last loadDataWithBaseURL.
 */
package com.zalvidex.muzic;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {

    private ActivityController<PlayerActivity> controller;
    private PlayerActivity activity;
    // The first video starts somewhere between these two clock readings.
    private long started;
    private long shown;

    /** Saves Charlie (c, 20 s), Alpha (a, 5 s) and Bravo (b, 1 min 2 s), out of title order. */
    private void saveVideos() throws Exception {
        // A real 4 × 4 PNG in the cache directory gives each row a thumbnail that can be decoded
        // from a file URL.
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "thumb.png");
        FileOutputStream out = new FileOutputStream(png);
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        String thumbnail = "file://" + png.getAbsolutePath();
        DatabaseHelper myDb = new DatabaseHelper(RuntimeEnvironment.getApplication());
        myDb.insertData("c", "Charlie", thumbnail, "PT0M20S");
        myDb.insertData("a", "Alpha", thumbnail, "PT0M5S");
        myDb.insertData("b", "Bravo", thumbnail, "PT1M2S");
    }

    private void start(int videoPos) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class);
        intent.putExtra("VIDEO_POS", videoPos);
        started = SystemClock.uptimeMillis();
        controller = Robolectric.buildActivity(PlayerActivity.class, intent).setup();
        activity = controller.get();
        shown = idle();
    }

    /** Runs what the main looper has due, and returns the clock's reading after it. */
    private long idle() {
        shadowOf(Looper.getMainLooper()).idle();
        return SystemClock.uptimeMillis();
    }

    /** Runs the main looper until the clock reads this time. */
    private void idleTo(long time) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(time - SystemClock.uptimeMillis()));
    }

    private ShadowWebView.LoadDataWithBaseURL lastLoad() {
        return shadowOf((WebView) activity.findViewById(R.id.videoView)).getLastLoadDataWithBaseURL();
    }

    private void assertPlaying(String id) {
        // The ID is matched between embed/ and the ?, so an ID that is only a prefix of another
        // doesn't match; the failure message shows the loaded page.
        assertTrue(lastLoad().data, lastLoad().data.contains("src=\"http://www.youtube.com/embed/" + id + "?"));
    }

    private void tap(int row) {
        ListView list = (ListView) activity.findViewById(R.id.videoList);
        // row serves as both child index and adapter position, which agree only while the list is
        // scrolled to the top.
        list.performItemClick(list.getChildAt(row), row, list.getItemIdAtPosition(row));
    }

    @Test
    public void listsVideosSortedByTitleWithTheirThumbnails() throws Exception {
        saveVideos();
        start(0);

        ListView list = (ListView) activity.findViewById(R.id.videoList);
        String[] titles = {"Alpha", "Bravo", "Charlie"};
        // Rows come out Alpha, Bravo, Charlie although they were saved Charlie, Alpha, Bravo.
        assertEquals(3, list.getChildCount());
        for (int row = 0; row < 3; row++)
            assertEquals(titles[row], ((TextView) list.getChildAt(row).findViewById(R.id.my_title)).getText().toString());

        ImageView thumbnail = (ImageView) list.getChildAt(0).findViewById(R.id.my_thumbnail);
        // The thumbnail may arrive after the list is drawn. Each pass gives 20 ms of real time and
        // 50 ms of looper time, for up to 100 passes, and the loop stops once a drawable is set.
        for (int pass = 0; pass < 100 && thumbnail.getDrawable() == null; pass++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertNotNull(thumbnail.getDrawable());
    }

    @Test
    public void emptyLibraryShowsOops() {
        // Nothing is saved in this test, so position 1 points into an empty library.
        start(1);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Oops", shadowOf(dialog).getTitle());
        assertEquals("You have not added songs to your library", shadowOf(dialog).getMessage());
    }

    @Test
    public void playsEachVideoAfterItsDurationPlusTenSecondsAndStopsAfterTheLast() throws Exception {
        saveVideos();
        start(0);
        assertPlaying("a");
        // Alpha lasts 5 s and the automatic step waits 10 s more, 15000 ms in all. It cannot have
        // ended 1 ms before started + 15000, and must have ended by shown + 15000.
        idleTo(started + 15000 - 1);
        assertPlaying("a");
        idleTo(shown + 15000);
        assertPlaying("b");
        // Bravo's 62 s + 10 s = 72000 ms began in the same window, shifted 15000 ms later.
        idleTo(started + 15000 + 72000 - 1);
        assertPlaying("b");
        idleTo(shown + 15000 + 72000);
        assertPlaying("c");
        ShadowWebView.LoadDataWithBaseURL last = lastLoad();
        // Charlie is last, so an hour on the WebView still holds the same load object, which shows
        // nothing new was loaded.
        idleTo(shown + 3600000);
        assertSame(last, lastLoad());
    }

    @Test
    public void tappedRowPlaysAtOnceThenNextAfterDurationPlusFive() throws Exception {
        saveVideos();
        start(0);
        // Each tapped video starts between the clock readings before and after its tap.
        long firstTap = SystemClock.uptimeMillis();
        tap(0);
        long firstTapDone = idle();
        assertPlaying("a");
        idleTo(firstTap + 3000);
        long secondTap = SystemClock.uptimeMillis();
        tap(1);
        long secondTapDone = idle();
        assertPlaying("b");
        // The first tap's time (5 s + 5 s) passes without cutting Bravo short.
        idleTo(firstTapDone + 10000);
        assertPlaying("b");
        // A tapped video waits 5 s past its length, not 10: Bravo's 62 s + 5 s = 67000 ms, bounded
        // by the clock readings around the second tap.
        idleTo(secondTap + 67000 - 1);
        assertPlaying("b");
        idleTo(secondTapDone + 67000);
        assertPlaying("c");
        ShadowWebView.LoadDataWithBaseURL last = lastLoad();
        idleTo(secondTapDone + 3600000);
        assertSame(last, lastLoad());
    }

    @Test
    public void missingDurationPartsCountAsZero() {
        DatabaseHelper myDb = new DatabaseHelper(RuntimeEnvironment.getApplication());
        myDb.insertData("a", "Alpha", "file:///none.png", "PT5S");
        myDb.insertData("b", "Bravo", "file:///none.png", "PT1M");
        myDb.insertData("c", "Charlie", "file:///none.png", "PT1H");
        myDb.insertData("d", "Delta", "file:///none.png", "PT0S");
        start(0);
        // PT5S counts as 5 s with zero minutes, so Bravo follows after 15000 ms.
        idleTo(shown + 15000);
        assertPlaying("b");
        long tap = SystemClock.uptimeMillis();
        // Row 1 is Bravo again; PT1M counts as 60 s, so Charlie comes after 60 + 5 = 65 s.
        tap(1);
        long tapDone = idle();
        idleTo(tapDone + 65000);
        assertPlaying("c");
        // PT1H counts as 3600 s, so Delta follows 3605000 ms after Charlie starts.
        idleTo(tap + 65000 + 3605000 - 1);
        assertPlaying("c");
        idleTo(tapDone + 65000 + 3605000);
        assertPlaying("d");
    }

    @Test
    public void closingThePlayerStopsItsSchedule() throws Exception {
        saveVideos();
        start(0);
        // After pause, stop and destroy, an hour of looper time loads nothing more.
        controller.pause().stop().destroy();
        ShadowWebView.LoadDataWithBaseURL last = lastLoad();
        idleTo(shown + 3600000);
        assertSame(last, lastLoad());
    }

    @Test
    public void finishedPageIsTappedAtItsCentre() throws Exception {
        saveVideos();
        start(0);
        WebView video = (WebView) activity.findViewById(R.id.videoView);
        // WebView hands its frame to its provider, which sets nothing here: give it one directly.
        ReflectionHelpers.setField(video, "mLeft", 10);
        ReflectionHelpers.setField(video, "mTop", 20);
        ReflectionHelpers.setField(video, "mRight", 110);
        ReflectionHelpers.setField(video, "mBottom", 220);
        final List<MotionEvent> touches = new ArrayList<>();
        video.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // obtain keeps a copy, since the dispatched event may be recycled once onTouch
                // returns.
                touches.add(MotionEvent.obtain(event));
                return true;
            }
        });
        shadowOf(video).getWebViewClient().onPageFinished(video, "http://youtube.com");

        assertEquals(2, touches.size());
        assertEquals(MotionEvent.ACTION_DOWN, touches.get(0).getAction());
        assertEquals(MotionEvent.ACTION_UP, touches.get(1).getAction());
        for (MotionEvent touch : touches) {
            // 60 = (10 + 110) / 2 and 120 = (20 + 220) / 2, the midpoints of the frame's edges set
            // above.
            assertEquals(60, touch.getX(), 0);
            assertEquals(120, touch.getY(), 0);
        }
    }
}
