package com.fenneren.rimsapp.utils;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.veinhorn.scrollgalleryview.MediaLoader;

/**
 * Gallery loader for one image URL: Picasso fetches it into whichever view the gallery asks for.
 */
public class PicassoImageLoader implements MediaLoader {

    private final String url;

    public PicassoImageLoader(String url) {
        this.url = url;
    }

    @Override
    public void loadMedia(Context context, ImageView imageView) {
        Picasso.with(context).load(url).into(imageView);
    }
}
