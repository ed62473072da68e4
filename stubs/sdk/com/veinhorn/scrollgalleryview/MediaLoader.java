/*
 * Stand-in for ScrollGalleryView (com.veinhorn.scrollgalleryview), which the registry does not
 * serve. Loads one media item into an ImageView; the app's PicassoImageLoader implements it.
 */
package com.veinhorn.scrollgalleryview;

import android.content.Context;
import android.widget.ImageView;

public interface MediaLoader {
    void loadMedia(Context context, ImageView imageView);
}
