/*
 * Stand-in for ScrollGalleryView (com.veinhorn.scrollgalleryview), which the registry does not
 * serve. A large image over a strip of square thumbnails, one per media item; tapping a thumbnail
 * shows its item in the large image. Each item is drawn by its MediaLoader. The stand-in uses
 * plain views, so it needs no fragments and offers no zoom.
 */
package com.veinhorn.scrollgalleryview;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

public class ScrollGalleryView extends LinearLayout {

    private final ImageView image;
    private final LinearLayout thumbnails;
    private int thumbnailSize;

    public ScrollGalleryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        thumbnails = new LinearLayout(context);
        HorizontalScrollView strip = new HorizontalScrollView(context);
        strip.addView(thumbnails);
        addView(strip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** In pixels. */
    public ScrollGalleryView setThumbnailSize(int size) {
        thumbnailSize = size;
        return this;
    }

    public ScrollGalleryView setZoom(boolean zoom) {
        return this;
    }

    public ScrollGalleryView setFragmentManager(FragmentManager fragmentManager) {
        return this;
    }

    public ScrollGalleryView addMedia(List<MediaInfo> infos) {
        for (final MediaInfo info : infos) {
            ImageView thumbnail = new ImageView(getContext());
            thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
            thumbnails.addView(thumbnail, new LayoutParams(thumbnailSize, thumbnailSize));
            info.getLoader().loadMedia(getContext(), thumbnail);
            thumbnail.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    info.getLoader().loadMedia(getContext(), image);
                }
            });
            if (thumbnails.getChildCount() == 1) {
                info.getLoader().loadMedia(getContext(), image);
            }
        }
        return this;
    }
}
