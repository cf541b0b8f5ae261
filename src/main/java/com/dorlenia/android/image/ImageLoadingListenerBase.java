/*
 * Inherits every Universal Image Loader callback unchanged from SimpleImageLoadingListener. The
 * controller is kept in a private field set once.
 */
package com.dorlenia.android.image;

/**
 * Keeps the controller it was built for.
 */
public class ImageLoadingListenerBase extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
    private ImageListController controller;

    public ImageLoadingListenerBase(ImageListController controller) {
        this.controller = controller;
    }
}
