/*
 * A span placed on a range of text. A click calls onLinkClick with the id and tag given at
 * construction, and a null listener makes the click do nothing. Drawing keeps ClickableSpan's
 * default link style and replaces only the colour. Listeners keep a Context for their own use.
 */
package com.dorlenia.android.widget;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * Clickable text in the given colour that reports its id and tag to the listener.
 */
public class LinkSpan extends ClickableSpan {

    private int id;
    private String tag;
    private OnLinkClickListener listener;
    private int color;

    public LinkSpan(int id, String tag, OnLinkClickListener listener, int color) {
        this.id = id;
        this.tag = tag;
        this.listener = listener;
        this.color = color;
    }

    @Override
    public void onClick(View widget) {
        if (listener != null) {
            listener.onLinkClick(id, tag);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // Setting the colour after super makes the given colour win over the link colour super
        // applies.
        ds.setColor(color);
    }

    public abstract static class OnLinkClickListener {
        /**
         * Stored for subclasses to use inside onLinkClick.
         */
        protected Context context;

        public OnLinkClickListener(Context context) {
            this.context = context;
        }

        public abstract void onLinkClick(int id, String tag);
    }
}
