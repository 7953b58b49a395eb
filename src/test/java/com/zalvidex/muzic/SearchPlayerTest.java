/*
 * Opens SearchPlayer with a video ID that contains a space, then checks the page its WebView loads
 * and that JavaScript is enabled.
 */
package com.zalvidex.muzic;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchPlayerTest {

    @Test
    public void playsTheEncodedVideoOnceTheAdIsClosed() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchPlayer.class);
        intent.putExtra("VIDEO_ID", "abc 12");
        SearchPlayer activity = Robolectric.buildActivity(SearchPlayer.class, intent).setup().get();
        // Draining the looper runs the callbacks posted to it, including the InterstitialAd
        // listener's loaded and closed calls, before the WebView is read.
        shadowOf(Looper.getMainLooper()).idle();

        WebView video = (WebView) activity.findViewById(R.id.searchvideoView);
        String data = shadowOf(video).getLastLoadDataWithBaseURL().data;
        // The space in "abc 12" must appear as %20 in the embed URL.
        assertTrue(data, data.contains("src=\"http://www.youtube.com/embed/abc%2012?"));
        assertTrue(video.getSettings().getJavaScriptEnabled());
    }
}
