/*
 * Plays one video, whose id arrives in the VIDEO_ID intent extra, after a full-screen interstitial
 * ad. The ad is requested in onCreate and shown as soon as it loads. Closing it turns on
 * JavaScript and autoplay in the WebView, loads the embedded player page and installs a client
 * that taps the view's centre once the page finishes. The video is loaded only from onAdClosed, so
 * playback waits until the ad has been shown and closed.
 */
package com.zalvidex.muzic;

import android.app.AlertDialog;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.HashMap;
import java.util.Map;

public class SearchPlayer extends AppCompatActivity {

    WebView video;
    Map<String, String> extraHeaders;
    String mimeType;
    String encoding;
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_player);

        video = (WebView) findViewById(R.id.searchvideoView);
        MobileAds.initialize(getApplicationContext(),"ca-app-pub-0000000000000000~0000000000");
        // The interstitial is bound to this activity, which is the screen it is shown over.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        mInterstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {
                // Shows the ad the moment it is ready, with no user action needed.
                mInterstitialAd.show();
                super.onAdLoaded();
            }

            @Override
            public void onAdClosed() {
                // The WebView keeps its default settings until the ad closes, because they are
                // applied only here.
                video.getSettings().setJavaScriptEnabled(true);
                video.getSettings().setMediaPlaybackRequiresUserGesture(false);
                mimeType = "text/html";
                encoding = "UTF-8";
                extraHeaders = new HashMap<>();
                extraHeaders.put("Referer", "http://youtube.com");

                // The id is read from the launching intent only at this point, after the ad has
                // been closed.
                String GITFrame = getHTML(getIntent().getStringExtra("VIDEO_ID"));
                video.loadDataWithBaseURL("http://youtube.com", GITFrame, mimeType, encoding, "");

                video.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        // Simulate a tap in the centre of the view to start playback
                        long downTime = SystemClock.uptimeMillis();
                        // Integer division before the float conversion; the view's left and top
                        // are added to the half width and half height.
                        float width = view.getWidth() / 2;
                        float height = view.getHeight() / 2;
                        width += view.getLeft();
                        height += view.getTop();
                        MotionEvent tapDownEvent = MotionEvent.obtain(downTime, downTime + 100, MotionEvent.ACTION_DOWN, width, height, 0);
                        tapDownEvent.setSource(InputDevice.SOURCE_CLASS_POINTER);
                        MotionEvent tapUpEvent = MotionEvent.obtain(downTime, downTime + 100 + 2, MotionEvent.ACTION_UP, width, height, 0);
                        tapUpEvent.setSource(InputDevice.SOURCE_CLASS_POINTER);
                        view.dispatchTouchEvent(tapDownEvent);
                        view.dispatchTouchEvent(tapUpEvent);
                    }
                });
                super.onAdClosed();
            }
        });
    }

    /**
     * Builds the same embedded player markup as PlayerActivity.getHTML, with the id
     * percent-encoded by Uri.encode.
     */
    public String getHTML(String videoId)
    {
        String html = "<iframe class=\"youtube-player\" " +
                "style=\"border: 0; width: 100%; height: 95%;" +
                "padding:0px; margin:0px\" id=\"ytplayer\" " +
                "type=\"text/html\" " +
                "src=\"http://www.youtube.com/embed/"
                + Uri.encode(videoId)
                +"?autoplay=1&fs=0\" frameborder=\"0\" allowfullscreen autobuffer " +
                "</iframe>\n";

        return html;
    }

    /**
     * Shows a buttonless dialog that the back key can dismiss.
     */
    public void showMessage(String title, String message){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.show();
    }

    /**
     * Adds nothing to the default pause handling.
     */
    @Override
    protected void onPause() {
        super.onPause();
    }
}
