package com.dorlenia.android.image;

/**
 * Keeps the controller it was built for.
 */
public class ScrollListenerBase extends com.c.a.b.e.c {
    private ImageListController controller;

    public ScrollListenerBase(ImageListController controller) {
        this.controller = controller;
    }
}
