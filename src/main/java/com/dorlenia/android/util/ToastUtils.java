/*
 * Shows short or long toasts through the application context, skipping null messages and
 * suppressing a quick repeat of the last message shown.
 */
package com.dorlenia.android.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    /**
     * lastMessage and lastShownAt are static and shared by showShort and showLong. A long toast
     * therefore blocks an identical short one within the window, while a different message shown
     * in between resets the check.
     */
    private static String lastMessage;
    private static long lastShownAt = 0;

    public static void showShort(Context context, String message) {
        showToast(context, message, false);
    }

    private static void showToast(Context context, String message, boolean longTime) {
        if (message == null) {
            return;
        }
        long now = System.currentTimeMillis();
        // the same message is not shown again within two seconds
        if (message.equals(lastMessage) && now - lastShownAt <= 2000) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), message,
                longTime ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
        lastMessage = message;
        lastShownAt = now;
    }

    public static void showLong(Context context, String message) {
        showToast(context, message, true);
    }
}
