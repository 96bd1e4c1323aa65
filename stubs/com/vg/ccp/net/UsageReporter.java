package com.vg.ccp.net;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the ad library's usage reporter. The ad server is not rebuilt, so a report is
 * counted on this device instead of sent: SharedPreferences "vg_stats", key "report" + kind.
 */
public final class UsageReporter {

    public void report(Context context, int kind) {
        SharedPreferences prefs = context.getSharedPreferences("vg_stats", Context.MODE_PRIVATE);
        prefs.edit().putInt("report" + kind, prefs.getInt("report" + kind, 0) + 1).commit();
    }
}
