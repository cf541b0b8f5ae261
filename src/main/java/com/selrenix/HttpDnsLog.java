/*
 * A static switch, off by default. init turns it on for the whole process and nothing turns it
 * off. Messages are written at debug level.
 */
package com.selrenix;

import android.util.Log;

/**
 * Logs to android.util.Log under the caller's tag. Nothing is written before init has been called.
 */
public final class HttpDnsLog
{
    private static boolean enabled = false;

    public static void init()
    {
        enabled = true;
    }

    public static void log(String tag, String msg)
    {
        if(enabled)
            Log.d(tag, msg);
    }
}
