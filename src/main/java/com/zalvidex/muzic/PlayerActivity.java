/*
 * Plays the saved library one video after another in a WebView. Every database row becomes a list
 * item; the list is sorted by title and shown, and each video is loaded as an embedded player
 * page. Two Runnables on one Handler drive playback: updateTimer starts from the launch position
 * and updateOnClickListTimer from a tapped row. Each advances its own index (i or posTimer) before
 * reading, parses that row's duration, loads the video and reposts itself after the duration plus
 * a margin. Both write the shared timer field, so only one chain is kept running at a time.
 */
package com.zalvidex.muzic;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.zalvidex.muzic.adpater.LibraryVideoItemAdapter;
import com.zalvidex.muzic.libraryActivity.LibraryVideoItem;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

public class PlayerActivity extends AppCompatActivity {

    WebView video;
    Map<String, String> extraHeaders;
    String mimeType;
    String encoding;
    DatabaseHelper myDb;
    Cursor res;
    LibraryVideoItem item;
    ArrayList<LibraryVideoItem> list;
    private ListView myVideos;
    /**
     * Index of the video the automatic chain loaded last; it starts one below the first video to
     * play.
     */
    int i=0;
    Handler customHandler;
    /**
     * timer is the delay in milliseconds before the next video, and both chains write it; posTimer
     * is the tap chain's index.
     */
    int timer,posTimer=0;
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);

        video = (WebView) findViewById(R.id.videoView);

        myDb = new DatabaseHelper(getApplicationContext());
        myVideos= (ListView) findViewById(R.id.videoList);
        list = new ArrayList<LibraryVideoItem>();

        MobileAds.initialize(getApplicationContext(),"ca-app-pub-0000000000000000~0000000000");
        mAdView = (AdView) findViewById(R.id.adViewplayer);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        res = myDb.getAllData();
        // An empty library only shows the dialog; with an empty list, updateTimer's first run
        // resets i and posts nothing more.
        if (res.getCount() == 0) {
            //show message
            showMessage("Oops", "You have not added songs to your library");
        }
        //append data to list view

        while (res.moveToNext()) {
            // Columns are read by position in table order: id, title, thumbnail, time.
            item = new LibraryVideoItem(res.getString(0),res.getString(1),res.getString(2),res.getString(3));
            list.add(item);
        }
        res.close();

        final LibraryVideoItemAdapter adapter = new LibraryVideoItemAdapter(getApplicationContext(), R.layout.library_video_item, list);
        myVideos.setAdapter(adapter);
        adapter.sort(new Comparator<LibraryVideoItem>() {
            @Override
            public int compare(LibraryVideoItem o1, LibraryVideoItem o2) {
                // String.compareTo is case-sensitive, so titles starting with an uppercase letter
                // sort before those starting with a lowercase one.
                return o1.getTitle().compareTo(o2.getTitle());
            }
        });


        Intent intent = getIntent();
        // Defaults to 1 when the extra is missing; setSelection scrolls that row into view.
        final int videoPos = intent.getIntExtra("VIDEO_POS",1);
        myVideos.setSelection(videoPos);

        addClickListener();

            // JavaScript is needed by the embedded player, and the gesture requirement is lifted
            // so playback can start without the user touching the view.
            video.getSettings().setJavaScriptEnabled(true);
            video.getSettings().setMediaPlaybackRequiresUserGesture(false);
            mimeType = "text/html";
            encoding = "UTF-8";
            extraHeaders = new HashMap<>();
            extraHeaders.put("Referer", "http://youtube.com");

        // Set one below VIDEO_POS because updateTimer increments before reading: with VIDEO_POS 3,
        // i becomes 2 and the first run plays list index 3.
        i = getIntent().getIntExtra("VIDEO_POS", 1) - 1;
        customHandler = new Handler();
        // A delay of 0 runs the first pass on a later turn of the main message loop, after
        // onCreate has returned.
        customHandler.postDelayed(updateTimer, 0);

    }
    private Runnable updateTimer = new Runnable() {
        public void run() {

            // Past the last item, i returns to 0 and nothing is reposted, so the automatic chain
            // ends.
            if (i + 1 >= list.size()) {
                i=0;
            } else {
                i++;
                // Duration is stored as "PT<minutes>M<seconds>S"
                String time = list.get(i).getTime();
                // The time must start with "PT". For "PT4M13S", splitting on "PT" gives
                // ["", "4M13S"]; a missing hours, minutes or seconds part is filled in as zero,
                // giving "0H4M13S", then splitting on "H", "M" and "S" leaves "0", "4" and "13".
                String timeParts[] = time.split("PT");
                time = fillMissingParts(timeParts[1]);

                timeParts = time.split("H");
                String hours = timeParts[0];
                time = timeParts[1];

                timeParts = time.split("M");
                String minutes = timeParts[0];
                time = timeParts[1];

                timeParts = time.split("S");
                String seconds = timeParts[0];

                // For "PT1H2M5S": (1 * 60 + 2) * 60 = 3720, plus 5 gives 3725 s, times 1000 gives
                // 3725000 ms, plus the margin gives 3735000 ms.
                timer = (Integer.parseInt(hours) * 60 + Integer.parseInt(minutes)) * 60;
                timer += Integer.parseInt(seconds);
                timer *= 1000;
                // Holds off the next video until 10 s after this one's running time has passed.
                timer += 10000;

                String GITFrame = getHTML(list.get(i).getId());
                // The page gets the youtube.com origin as its base URL; mimeType and encoding were
                // set in onCreate before this Runnable was first posted.
                video.loadDataWithBaseURL("http://youtube.com", GITFrame, mimeType, encoding, "");

                // Each pass installs a new client, replacing the previous one; loading is
                // asynchronous, so this client is the one that receives onPageFinished.
                video.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        // Simulate a tap in the centre of the view to start playback
                        long downTime = SystemClock.uptimeMillis();
                        // Integer division before the float conversion, so an odd width rounds
                        // down: 1081 gives 540.
                        float width = view.getWidth() / 2;
                        float height = view.getHeight() / 2;
                        width += view.getLeft();
                        height += view.getTop();
                        // The down event is timed 100 ms after downTime and the up event 2 ms
                        // later, forming one short tap at the same point.
                        MotionEvent tapDownEvent = MotionEvent.obtain(downTime, downTime + 100, MotionEvent.ACTION_DOWN, width, height, 0);
                        tapDownEvent.setSource(InputDevice.SOURCE_CLASS_POINTER);
                        MotionEvent tapUpEvent = MotionEvent.obtain(downTime, downTime + 100 + 2, MotionEvent.ACTION_UP, width, height, 0);
                        tapUpEvent.setSource(InputDevice.SOURCE_CLASS_POINTER);
                        view.dispatchTouchEvent(tapDownEvent);
                        view.dispatchTouchEvent(tapUpEvent);
                    }
                });
                // Runs again when the timer expires, until the last item, a tap on a row, or
                // onDestroy removes it.
                customHandler.postDelayed(this, timer);
            }
        }
    };
    /** Writes a missing hours, minutes or seconds part as zero: "45S" becomes "0H0M45S". */
    private String fillMissingParts(String time) {
        // Hours are filled first so the replace below always finds an "H" to put the minutes
        // after: "4M" becomes "0H4M", and then "0H4M0S".
        if (!time.contains("H")) time = "0H" + time;
        // "1H30S" becomes "1H0M30S".
        if (!time.contains("M")) time = time.replace("H", "H0M");
        if (!time.endsWith("S")) time += "0S";
        return time;
    }

    @Override
    protected void onDestroy() {
        // Drops both playback chains, so no run loads a video into the closed screen.
        customHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Uri.encode percent-encodes characters such as quotes and ampersands in the id, so they can't
     * end the src attribute or add query parameters; autoplay=1 and fs=0 are passed to the player.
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
     * Shows a dialog without buttons; setCancelable(true) lets the back key dismiss it.
     */
    public void showMessage(String title, String message){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.show();
    }


    private void addClickListener() {
        myVideos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {


                // Stops the automatic chain and any earlier tap's pending run first, so no two
                // timers ever both advance playback.
                customHandler.removeCallbacks(updateTimer);
                customHandler.removeCallbacks(updateOnClickListTimer);
                // Set one below the tapped position because the runnable increments before
                // reading, so tapping row 4 plays list index 4.
                posTimer = i-1;
                customHandler.postDelayed(updateOnClickListTimer, 0);


            }
        });

    }

    /**
     * Works like updateTimer but starts from a tapped row and uses a 5 s margin; at the end of the
     * list it leaves posTimer unchanged.
     */
    private Runnable updateOnClickListTimer = new Runnable() {
        public void run() {

            // At the last item nothing is loaded or reposted, so the tap chain stops here.
            if (posTimer + 1 >= list.size()) {

            } else {
                posTimer++;
                // Duration is stored as "PT<minutes>M<seconds>S"
                String time = list.get(posTimer).getTime();
                String timeParts[] = time.split("PT");
                time = fillMissingParts(timeParts[1]);

                timeParts = time.split("H");
                String hours = timeParts[0];
                time = timeParts[1];

                timeParts = time.split("M");
                String minutes = timeParts[0];
                time = timeParts[1];

                timeParts = time.split("S");
                String seconds = timeParts[0];

                timer = (Integer.parseInt(hours) * 60 + Integer.parseInt(minutes)) * 60;
                timer += Integer.parseInt(seconds);
                timer *= 1000;
                // For "PT3M20S": 200 s becomes 200000 ms, plus 5000 gives 205000 ms.
                timer += 5000;

                String GITFrame = getHTML(list.get(posTimer).getId());
                video.loadDataWithBaseURL("http://youtube.com", GITFrame, mimeType, encoding, "");

                video.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        // Simulate a tap in the centre of the view to start playback
                        long downTime = SystemClock.uptimeMillis();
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
                // Continues until the last item, another tap, or onDestroy removes it.
                customHandler.postDelayed(this, timer);
            }
        }
    };
}
