/*
 * Playlist screen that supplies fragment_playlist as its layout resource id and adds nothing in
 * the inOnCreateView hook, so it shows only what that layout declares; create returns a new
 * instance.
 */
package com.zalvidex.muzic.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.zalvidex.muzic.R;

public class PlaylistFragment extends BaseFragment {

    public static PlaylistFragment create()
    {
        return new PlaylistFragment();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_playlist;
    }

    @Override
    public void inOnCreateView(View root, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

    }
}
