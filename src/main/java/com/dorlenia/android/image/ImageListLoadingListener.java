/*
 * Constructor only. The controller goes to ImageLoadingListenerBase, and every callback stays as
 * inherited.
 */
package com.dorlenia.android.image;

/**
 * Adds nothing to ImageLoadingListenerBase and only passes the controller up.
 */
public class ImageListLoadingListener extends ImageLoadingListenerBase {

    public ImageListLoadingListener(ImageListController controller) {
        super(controller);
    }
}
