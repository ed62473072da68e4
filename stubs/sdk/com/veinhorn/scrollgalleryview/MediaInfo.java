/*
 * Stand-in for ScrollGalleryView (com.veinhorn.scrollgalleryview), which the registry does not
 * serve. One gallery item: the loader that shows it.
 */
package com.veinhorn.scrollgalleryview;

public class MediaInfo {

    private final MediaLoader loader;

    private MediaInfo(MediaLoader loader) {
        this.loader = loader;
    }

    public static MediaInfo mediaLoader(MediaLoader loader) {
        return new MediaInfo(loader);
    }

    MediaLoader getLoader() {
        return loader;
    }
}
