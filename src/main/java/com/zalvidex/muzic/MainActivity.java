/*
 * Sets the activity's layout and fills its pager with two pages, each built by a static create
 * call on its fragment class. FragmentPagerAdapter asks getItem only for a position whose fragment
 * the manager doesn't already hold, so a kept page is reused and not rebuilt.
 */
package com.zalvidex.muzic;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.zalvidex.muzic.fragments.PlaylistFragment;
import com.zalvidex.muzic.fragments.SettingsFragment;

/**
 * The launcher: a pager with the playlist page first and the settings page second.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Any position other than 0 gets the settings page, and getCount limits positions
                // to 0 and 1.
                if (position == 0)
                    return PlaylistFragment.create();
                return SettingsFragment.create();
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
    }
}
