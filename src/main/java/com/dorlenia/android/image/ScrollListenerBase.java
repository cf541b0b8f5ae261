package com.dorlenia.android.image;

/**
 * Keeps the controller it was built for.
 */
public class ScrollListenerBase extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
    private ImageListController controller;

    public ScrollListenerBase(ImageListController controller) {
        this.controller = controller;
    }
}
