/*
 * Settings screen that shows a fixed list of usage tips, loads a banner ad and opens a contact
 * dialog from a help button. inOnCreateView looks up views by id in the given root, fills a simple
 * list adapter, initializes the Mobile Ads SDK before requesting the ad and wires the button to
 * showMessage. The layout from getLayoutResId must hold the ids buttonHelp, frequently and
 * adViewsetting.
 */
package com.zalvidex.muzic.fragments;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.zalvidex.muzic.R;

import java.util.ArrayList;

public class SettingsFragment extends BaseFragment {

    private Button help;
    ArrayList<String> list;
    private ListView listView;
    private Button removeAds;

    public static SettingsFragment create()
    {
        return new SettingsFragment();
    }

    private AdView mAdView;
    @Override
    public int getLayoutResId() {
        return R.layout.fragment_settings;
    }

    @Override
    public void inOnCreateView(View root, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        help = (Button) root.findViewById(R.id.buttonHelp);
        // A fresh list is built on each call, so the three tips are not added twice when the view
        // is recreated.
        list = new ArrayList<>();
        listView =  (ListView) root.findViewById(R.id.frequently);


        list.add("1) To refresh library  - swipe from the top");
        list.add("2) To add songs click on the checkbox to far right of the song");
        list.add("3) To remove songs search the song in search tab and uncheck the box to far right");

        // The untyped ArrayAdapter with simple_list_item_1 shows each string in a single TextView
        // row.
        ArrayAdapter arrayAdapter = new ArrayAdapter(getContext(), android.R.layout.simple_list_item_1,list);
        listView.setAdapter(arrayAdapter);

        // SDK initialization runs before the ad request below is built and loaded.
        MobileAds.initialize(getContext(), "YOUR_ADMOB_APP_ID");

        mAdView = (AdView) root.findViewById(R.id.adViewsetting);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showMessage("Contact us","Email : contact@app.example");

            }
        });

    }

    /**
     * Builds a dialog with only a title and message and no buttons, cancelable by back press or
     * outside tap; getContext is null when the fragment is detached.
     */
    public void showMessage(String title, String Message){
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setCancelable(true);
        builder.setTitle(title);
        builder.setMessage(Message);
        builder.show();
    }
}
