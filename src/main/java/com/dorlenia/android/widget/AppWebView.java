/*
 * Adds only a public mutable flag, false by default. The two-argument constructor is the one used
 * when the view is inflated from XML layout.
 */
package com.dorlenia.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView of the web screens. refreshing is read by WebBaseActivity's reload check; nothing sets it.
 */
public class AppWebView extends WebView {

    public boolean refreshing = false;

    public AppWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
