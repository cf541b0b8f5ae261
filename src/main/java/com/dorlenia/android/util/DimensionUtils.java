/*
 * Converts the current theme's action bar height to pixels, adding offset to the resolved value's
 * packed data first, and returns 0 when the theme does not define that attribute.
 */
package com.dorlenia.android.util;

import android.content.Context;
import android.util.TypedValue;

public class DimensionUtils {
    public static int getActionBarSizePx(Context context, int offset) {
        TypedValue typedValue = new TypedValue();

        if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, typedValue, true)) {
            return TypedValue.complexToDimensionPixelSize(typedValue.data + offset,
                    context.getResources().getDisplayMetrics());
        }
        return 0;
    }
}
