/*
 * Shows a scrollable, zoomable gallery of the images whose file names arrive in the "images"
 * intent extra. Each name is appended to a fixed base URL and wrapped in a MediaInfo that loads
 * through PicassoImageLoader. The list is then handed to ScrollGalleryView with 100-pixel
 * thumbnails and zoom on. An analytics event is saved only when the extra is present.
 */
package com.fenneren.rimsapp.activities;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.fenneren.rimsapp.R;
import com.fenneren.rimsapp.utils.AppAnalyzer;
import com.fenneren.rimsapp.utils.Logger;
import com.fenneren.rimsapp.utils.PicassoImageLoader;
import com.veinhorn.scrollgalleryview.MediaInfo;
import com.veinhorn.scrollgalleryview.ScrollGalleryView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShowImages extends FragmentActivity {

    private final String TAG = this.getClass().getSimpleName();
    /**
     * Starts empty so that the loop below always has a list to walk.
     */
    private ArrayList<String> images = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_images);

        if(getIntent() != null && getIntent().getStringArrayListExtra("images") != null) {
            AppAnalyzer appAnalyzer = new AppAnalyzer(ShowImages.this);
            Map<String, String> parameters = new HashMap<>();
            parameters.put("action", TAG + ":: ShowImages OPENED");

            appAnalyzer.saveAnalytics(parameters);
            images = getIntent().getStringArrayListExtra("images");
            Logger.info("--images.size()--", String.valueOf(images.size()));
        } else {
            Toast.makeText(ShowImages.this, "No images", Toast.LENGTH_SHORT).show();
            // finish() does not return from onCreate, so the code below still runs with the empty
            // list and adds no media.
            finish();
        }

        List<MediaInfo> infosList = new ArrayList<>(images.size());
        for (String image : images) {

            // Each entry is the fixed base URL followed directly by the file name, with no
            // separator added.
            infosList.add(MediaInfo.mediaLoader(new PicassoImageLoader("http://files.example/scripts/files/clients_docks/" + image)));

        }
        ScrollGalleryView scrollGalleryView = findViewById(R.id.scroll_gallery_view);
        scrollGalleryView
                .setThumbnailSize(100)
                .setZoom(true)
                .setFragmentManager(getSupportFragmentManager())
                .addMedia(infosList);

    }


    /**
     * The cast fails for a drawable resource that is not a BitmapDrawable, such as a vector or
     * shape drawable.
     */
    private Bitmap toBitmap(int image) {
        /*return bitmap of a drawable resource*/
        return ((BitmapDrawable) getResources().getDrawable(image)).getBitmap();
    }

}
