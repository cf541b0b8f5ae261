package com.dorlenia.android.image;

/**
 * Adds nothing to ScrollListenerBase and only passes the controller up.
 */
public class ImageScrollListener extends ScrollListenerBase {

    public ImageScrollListener(ImageListController controller) {
        super(controller);
    }
}
