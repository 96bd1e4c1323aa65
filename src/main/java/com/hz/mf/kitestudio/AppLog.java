/*
 * Thin wrapper over android.util.Log; every method forwards a message only while a single static
 * switch is on, so one call silences all logging through it.
 */
package com.hz.mf.kitestudio;

import android.util.Log;

public class AppLog
{
    private static boolean showLog = true;

    public static void d(String tag, String msg)
    {
        if (showLog)
            Log.d(tag, msg);
    }

    public static void e(String tag, String msg)
    {
        if (showLog)
            Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr)
    {
        if (showLog)
            Log.e(tag, msg, tr);
    }

    public static void enableLogging(boolean showLog)
    {
        // The flag is static, so this turns logging on or off for every caller in the process; it
        // starts enabled.
        AppLog.showLog = showLog;
    }

    public static void i(String tag, String msg)
    {
        if (showLog)
            Log.i(tag, msg);
    }

    public static void v(String tag, String msg)
    {
        if (showLog)
            Log.v(tag, msg);
    }

    public static void w(String tag, String msg)
    {
        if (showLog)
            Log.w(tag, msg);
    }

    public static void w(String tag, String msg, Throwable tr)
    {
        if (showLog)
            Log.w(tag, msg, tr);
    }
}
