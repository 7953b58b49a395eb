/*
 * Binds each LibraryVideoItem to a row showing its title as text and its thumbnail loaded from a
 * URL with Picasso. The ArrayAdapter base holds the items, and getView builds each row from the
 * layout resource passed to the constructor.
 */
package com.zalvidex.muzic.adpater;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.zalvidex.muzic.R;
import com.zalvidex.muzic.libraryActivity.LibraryVideoItem;

import java.util.ArrayList;

public class LibraryVideoItemAdapter extends ArrayAdapter<LibraryVideoItem>{

    private Context mContext;
    /**
     * Layout resource id inflated for every row in getView.
     */
    int mResource;

    public LibraryVideoItemAdapter(@NonNull Context context, int resource, @NonNull ArrayList<LibraryVideoItem> objects) {
        super(context, resource, objects);
        mContext=context;
        mResource = resource;

    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

        String title = getItem(position).getTitle();
        String thumbnail = getItem(position).getThumbnailURL();

        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Passing parent lets the row root use the parent's layout params, while attachToRoot is
        // false because the ListView adds the returned view itself.
        View converter = inflater.inflate(mResource, parent, false);

        // The row layout must contain the ids my_title and my_thumbnail, or findViewById returns
        // null and the calls below throw.
        TextView myTitle = (TextView) converter.findViewById(R.id.my_title);
        ImageView myThumbnail = (ImageView) converter.findViewById(R.id.my_thumbnail);

        myTitle.setText(title);

        // Picasso fetches the image in the background and sets it on the ImageView once it has
        // loaded.
        Picasso.with(getContext())
                .load(thumbnail)
                .into(myThumbnail);

        return converter;
    }
}
