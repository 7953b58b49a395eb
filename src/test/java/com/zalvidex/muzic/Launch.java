/*
 * Builds an Intent for the activity named by the activity system property (MainActivity by
 * default) and adds the VIDEO_POS and VIDEO_ID extras only when those properties are set. It then
 * runs the activity through create, start and resume. After the main looper is drained, print
 * walks the window's view tree depth first and writes out each visible text and each WebView page.
 * A final line reports the latest dialog if it is still showing.
 */
package com.zalvidex.muzic;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in Robolectric, the host here, and prints what the screen shows:
 * mvn -B test -Dtest=Launch [-Dactivity=PlayerActivity -DVIDEO_POS=0] [-Dactivity=SearchPlayer -DVIDEO_ID=...]
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void launch() throws Exception {
        Class<?> cls = Class.forName("com.zalvidex.muzic." + System.getProperty("activity", "MainActivity"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        // VIDEO_POS goes in as an int, so a non-numeric value throws NumberFormatException before
        // the activity is built.
        if (System.getProperty("VIDEO_POS") != null)
            intent.putExtra("VIDEO_POS", Integer.parseInt(System.getProperty("VIDEO_POS")));
        if (System.getProperty("VIDEO_ID") != null)
            intent.putExtra("VIDEO_ID", System.getProperty("VIDEO_ID"));
        Activity activity = (Activity) Robolectric.buildActivity((Class) cls, intent).setup().get();
        // Draining the looper runs the work the activity posted during setup, so the printout
        // reflects it.
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("== " + cls.getSimpleName());
        print(activity.getWindow().getDecorView());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null && dialog.isShowing())
            System.out.println("dialog: " + shadowOf(dialog).getTitle() + " / " + shadowOf(dialog).getMessage());
    }

    private static void print(View view) {
        // isShown is false when this view or any ancestor is not visible, and returning here skips
        // the whole subtree too.
        if (!view.isShown())
            return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println(view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        if (view instanceof WebView && shadowOf((WebView) view).getLastLoadDataWithBaseURL() != null)
            System.out.println("WebView: " + shadowOf((WebView) view).getLastLoadDataWithBaseURL().data.trim());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i));
    }
}
