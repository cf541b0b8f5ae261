/*
 * Wraps the image loader that ImageCacheFactory creates, for list screens. The constructor builds
 * and initializes the loader, attachScrollListener pauses loading during list flings, and stop
 * halts pending loads.
 */
package com.dorlenia.android.image;

import android.content.Context;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenrobex.android.common.runtime.ImageLoaderConfig;

public class ImageListController {
    private static final String TAG = ImageListController.class.getName();
    private ImageLoader imageLoader;
    private ImageLoaderConfig config;
    private ImageListLoadingListener loadingListener;

    public ImageListController(Context context, ImageCacheFactory factory, ImageLoaderConfig config) {
        imageLoader = factory.createImageLoader(context, config, false);
        this.config = config;
        loadingListener = new ImageListLoadingListener(this);
    }

    public void stop() {
        if (imageLoader != null) {
            imageLoader.stop();
        }
    }

    public void attachScrollListener(ListView listView) {
        // The arguments pauseOnScroll false and pauseOnFling true keep loading while the user
        // drags and pause it only during a fling. Calling this replaces any scroll listener
        // already set on the list.
        listView.setOnScrollListener(new com.nostra13.universalimageloader.core.listener.PauseOnScrollListener(imageLoader, false, true));
    }
}
