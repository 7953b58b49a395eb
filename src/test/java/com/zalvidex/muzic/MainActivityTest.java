/*
 * Starts MainActivity in Robolectric and checks three things: both pager pages exist with the
 * playlist first, the settings page's tips list holds its three tips, and the help button raises
 * the contact dialog. start drains the main looper after setup, so posted work has run before any
 * assertion.
 */
package com.zalvidex.muzic;

import android.app.AlertDialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.zalvidex.muzic.fragments.PlaylistFragment;
import com.zalvidex.muzic.fragments.SettingsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity start() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void showsPlaylistAndSettingsPagesWithTheTips() {
        MainActivity activity = start();
        List<Class<?>> pages = new ArrayList<>();
        // ViewPager by default keeps one page beside the current one, so both fragments exist
        // right after start; that is also why the settings page's list can be found by ID below.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments())
            pages.add(fragment.getClass());
        assertEquals(PlaylistFragment.class, pages.get(0));
        assertEquals(SettingsFragment.class, pages.get(1));
        assertTrue(activity.findViewById(R.id.pager).isShown());

        ListView tips = (ListView) activity.findViewById(R.id.frequently);
        assertEquals(3, tips.getAdapter().getCount());
        assertEquals("1) To refresh library  - swipe from the top", tips.getAdapter().getItem(0));
        assertEquals("2) To add songs click on the checkbox to far right of the song", tips.getAdapter().getItem(1));
        assertEquals("3) To remove songs search the song in search tab and uncheck the box to far right", tips.getAdapter().getItem(2));
    }

    @Test
    public void helpOpensTheContactDialog() {
        MainActivity activity = start();
        // performClick runs the button's click listener at once, and ShadowAlertDialog records the
        // dialog it shows.
        activity.findViewById(R.id.buttonHelp).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Contact us", shadowOf(dialog).getTitle());
        assertEquals("Email : contact@app.example", shadowOf(dialog).getMessage());
    }
}
