/*
 * Stored ads round-trip through AdBody.serialize on write and parseFields on read, keyed by the
 * advertId as text, so saving an ad whose id is already stored replaces it. The path helpers build
 * the cache locations under the external storage root that downloads write to and the detail page
 * checks. Device and screen queries go to system services or resources on each call and hold no
 * state.
 */
package com.vg.ccp.resource;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.vg.ccp.download.DownloadTask;
import com.vg.ccp.model.AdBody;
import com.vg.floatwindow.DownloadListener;
import com.vg.floatwindow.TaskUtils;

import java.io.File;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Pattern;

/**
 * Helpers of the ad library: the ad store, packages, screen, device data and cache files.
 * <p/>
 * Ads are kept in SharedPreferences "vg_ads", one serialized AdBody per advertId. Ads of type 0
 * and 1 (full and floating window) are the first type, the others (dialog) the second. Cached
 * files live in vg/advertId/ on external storage.
 */
public final class AppHelper {

    private static SharedPreferences ads(Context context) {
        return context.getSharedPreferences("vg_ads", Context.MODE_PRIVATE);
    }

    private static SharedPreferences settings(Context context) {
        return context.getSharedPreferences("vg", Context.MODE_PRIVATE);
    }

    /**
     * Splits on sep taken literally; trailing empty parts are dropped. Null gives null.
     */
    public static String[] split(String s, String sep) {
        // Pattern.quote makes separators such as "." or "|" match literally; split("a;b;", ";")
        // gives ["a", "b"].
        return s == null ? null : s.split(Pattern.quote(sep));
    }

    public static String getMacAddress(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // A missing Wi-Fi service or connection info gives null.
        WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
        return info == null ? null : info.getMacAddress();
    }

    public static String getImsi(Context context) {
        try {
            // Without the phone permission getSubscriberId throws SecurityException, which becomes
            // null here.
            return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
        } catch (SecurityException e) {
            return null;
        }
    }

    /**
     * ConnectivityManager's type of the active network, -1 when offline.
     */
    public static int getConnectType(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info == null ? -1 : info.getType();
    }

    public static void setChannel(Context context, String channel) {
        // commit writes synchronously, so the channel is on disk when this returns.
        settings(context).edit().putString("channel", channel).commit();
    }

    public static String getChannel(Context context) {
        return settings(context).getString("channel", null);
    }

    public static String getUserId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static AdBody[] getFirstTypeAds(Context context) {
        return getAds(context, true);
    }

    public static AdBody[] getSecondTypeAds(Context context) {
        return getAds(context, false);
    }

    /**
     * The stored ads of one type, by advertId.
     */
    private static AdBody[] getAds(Context context, boolean first) {
        // Keyed by advertId, the TreeMap returns ads in ascending id order whatever order getAll
        // gives: ids 7, 3, 12 come back as 3, 7, 12.
        TreeMap<Integer, AdBody> found = new TreeMap<Integer, AdBody>();
        for (Map.Entry<String, ?> entry : ads(context).getAll().entrySet()) {
            AdBody ad = new AdBody();
            // Entries that fail to parse are skipped; comparing with first keeps types 0 and 1
            // when first is true and every other type when it is false.
            if (ad.parseFields((String) entry.getValue()) && (ad.type == 0 || ad.type == 1) == first) {
                found.put(ad.advertId, ad);
            }
        }
        return found.values().toArray(new AdBody[found.size()]);
    }

    /**
     * Stores the ad with its state, in place of the one with the same advertId.
     */
    public static void updateAdState(Context context, AdBody ad) {
        ads(context).edit().putString("" + ad.advertId, ad.serialize()).commit();
    }

    public static boolean isPackageInstalled(Context context, String pkg) {
        try {
            // Any exception, not only an unknown package, counts as not installed.
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static Intent getLaunchIntent(Context context, String pkg) {
        // A null package gives null without asking the package manager.
        return pkg == null ? null : context.getPackageManager().getLaunchIntentForPackage(pkg);
    }

    public static void launchApp(Context context, String pkg) {
        Intent intent = getLaunchIntent(context, pkg);
        if (intent != null) {
            // NEW_TASK lets a context that is not an Activity start the app.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Downloads the ad's apk (its url) to its cache file, reporting through a DownloadListener.
     */
    public static void downloadApk(Context context, AdBody ad) {
        // The apk goes to vg/advertId/apkPackage.apk, the path ActionClickListener checks; the
        // null image handler makes the listener treat the task as the apk.
        DownloadTask task = new DownloadTask(ad.url, getCacheFile(getApkFileName(ad), ad.advertId), 0);
        TaskUtils.loadItem(context, task, new DownloadListener(context, ad, null));
    }

    public static String getApkFileName(AdBody ad) {
        return ad.apkPackage + ".apk";
    }

    /**
     * The last path segment of url; "" for null.
     */
    public static String getFileName(String url) {
        // With no slash lastIndexOf gives -1, so the whole string comes back; for "a/b/c.png" the
        // result is "c.png".
        return url == null ? "" : url.substring(url.lastIndexOf('/') + 1);
    }

    /**
     * The ad's cache directory: its name is the advertId (DownloadController.parseAdvertId reads it).
     */
    public static File getImageDir(AdBody ad) {
        return new File(Environment.getExternalStorageDirectory(), "vg/" + ad.advertId);
    }

    public static File getCacheFile(String name, int advertId) {
        // The file lies inside getImageDir of the ad with the same advertId.
        return new File(Environment.getExternalStorageDirectory(), "vg/" + advertId + "/" + name);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dip2px(Context context, int dip) {
        // Adding 0.5 before the cast rounds to nearest: 3 dip at density 1.5 gives 4.5 + 0.5 = 5,
        // where plain truncation would give 4.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
