/*
 * Replaces the single-target pull check of SwipeRefreshLayout with one that looks up several child
 * views by id at every check. This lets one layout host more than one scrollable child.
 */
package com.dorlenia.android.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;

/**
 * SwipeRefreshLayout that starts a refresh only when none of the given children can scroll up.
 */
public class MultiSwipeRefreshLayout extends SwipeRefreshLayout {

    private int[] swipeableChildren;

    public MultiSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwipeableChildren(int... ids) {
        swipeableChildren = ids;
    }

    @Override
    public boolean canChildScrollUp() {
        // With no ids set, the default check applies. An empty id list returns false, so pulling
        // is always allowed.
        if (swipeableChildren != null) {
            for (int id : swipeableChildren) {
                View view = findViewById(id);
                // Children that are absent or not shown are skipped. canScrollVertically(-1) is
                // true while a view is scrolled away from its top.
                if (view != null && view.isShown() && view.canScrollVertically(-1)) {
                    return true;
                }
            }
            return false;
        }
        return super.canChildScrollUp();
    }
}
