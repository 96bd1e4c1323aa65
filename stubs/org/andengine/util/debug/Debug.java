// Stand-in for AndEngine's Debug: logging through android.util.Log.
package org.andengine.util.debug;

import android.util.Log;

public class Debug {
    private static final String TAG = "AndEngine";

    /**
     * Logs without AndEngine's debug-level check.
     */
    public static void d(final String pMessage) {
        Log.d(TAG, pMessage);
    }

    public static void w(final String pMessage) {
        Log.w(TAG, pMessage);
    }

    public static void e(final Throwable pThrowable) {
        Log.e(TAG, String.valueOf(pThrowable.getMessage()), pThrowable);
    }
}
