/*
 * load stores fetched ads and tries to show one; each closed ad schedules the next through a
 * main-thread handler, and showNext walks the stored ads from lastIndex for one still at -1.
 * pendingAd holds off a second ad while images download; in mode 2 show runs only after every
 * image task has ended. Storage and windows use the application context, dialogs the Activity
 * context from the latest load.
 */
package com.vg.floatwindow;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.vg.ccp.download.DownloadCallback;
import com.vg.ccp.download.DownloadTask;
import com.vg.ccp.model.AdBody;
import com.vg.ccp.model.PlayPolicy;
import com.vg.ccp.resource.AppHelper;

/**
 * Keeps the fetched ads with AppHelper and shows them one at a time through FloatWindowManager,
 * by their type (0 full window, 1 floating window, else dialog). It follows the play policy: mode
 * 0 shows nothing, mode 2 also fetches the images first, at most showCount ads per load, the next
 * one intervalSec after the last closes (notifyListener), going round from lastIndex. Only ads
 * never shown (appState -1) are shown; FloatWindowManager stores them as shown.
 */
public final class OfflineLoader implements Runnable, DownloadCallback {
    private static OfflineLoader instance = null;
    private final Context appContext;
    /**
     * Delayed showNext and the post-download show both run on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The Activity that started the library; dialogs are shown on it.
     */
    private Context context;
    private PlayPolicy policy;
    /**
     * Ads shown since the last load, checked against showCount.
     */
    private int shown;
    /**
     * The ad waiting for its images, and how many are still on the way.
     */
    private AdBody pendingAd;
    private int pending;

    private OfflineLoader(Context c) {
        appContext = c.getApplicationContext();
        context = c;
    }

    public static OfflineLoader getInstance(Context c) {
        if (instance == null) {
            // Only the first caller's context becomes appContext; later calls return the same
            // instance.
            instance = new OfflineLoader(c);
        }
        return instance;
    }

    /**
     * Stores the ads not stored yet (a stored one keeps its state) and shows the first one due.
     */
    public final void load(Context c, AdBody[] ads, PlayPolicy playPolicy) {
        context = c;
        policy = playPolicy;
        shown = 0;
        AdBody[] stored = storedAds();
        for (AdBody ad : ads) {
            boolean known = false;
            for (AdBody old : stored) {
                known |= old.advertId == ad.advertId;
            }
            if (!known) {
                AppHelper.updateAdState(appContext, ad);
            }
        }
        showNext();
    }

    /**
     * The shown ad has closed: the next one comes intervalSec later.
     */
    public final void notifyListener() {
        if (policy != null) {
            // Removing first leaves a single pending showNext even if notifyListener runs twice;
            // intervalSec 3 gives a 3000 ms delay.
            handler.removeCallbacks(this);
            handler.postDelayed(this, policy.intervalSec * 1000L);
        }
    }

    @Override
    public final void run() {
        showNext();
    }

    private AdBody[] storedAds() {
        AdBody[] first = AppHelper.getFirstTypeAds(appContext);
        AdBody[] second = AppHelper.getSecondTypeAds(appContext);
        AdBody[] all = new AdBody[first.length + second.length];
        System.arraycopy(first, 0, all, 0, first.length);
        System.arraycopy(second, 0, all, first.length, second.length);
        return all;
    }

    private void showNext() {
        // Any of these holds the show back: no policy before load, mode 0, the budget used up, an
        // ad still waiting for images, or a window already up.
        if (policy == null || policy.mode == 0 || shown >= policy.showCount || pendingAd != null
                || FloatWindowManager.getInstance(appContext).isShowing()) {
            return;
        }
        AdBody[] ads = storedAds();
        for (int i = 1; i <= ads.length; i++) {
            // Starting at i = 1 tries the ad after lastIndex first and lastIndex itself last: with
            // 4 ads and lastIndex 2, the indices are 3, 0, 1, 2. The second modulo keeps a
            // negative lastIndex in range, and an empty store skips the loop, so there is no
            // division by zero.
            int index = (((policy.lastIndex + i) % ads.length) + ads.length) % ads.length;
            if (ads[index].appState == -1) {
                // Written back into the policy, so the next pass starts after this ad.
                policy.lastIndex = index;
                prepare(ads[index]);
                return;
            }
        }
    }

    /**
     * In mode 2 the icon and captures are fetched into the ad's cache first; a failed one is
     * skipped.
     */
    private void prepare(AdBody ad) {
        String[] captures = AppHelper.split(ad.captureUrls, ";");
        // urls[0] is the icon, then the captures in order: captureUrls "a;b" gives icon, a, b.
        String[] urls = new String[1 + (captures == null ? 0 : captures.length)];
        urls[0] = ad.iconUrl;
        for (int i = 1; i < urls.length; i++) {
            urls[i] = captures[i - 1];
        }
        pendingAd = ad;
        if (policy.mode != 2) {
            show();
            return;
        }
        // Set before any task starts, so an early completion cannot bring the count to zero too
        // soon.
        pending = urls.length;
        for (int i = 0; i < urls.length; i++) {
            DownloadTask task = new DownloadTask(urls[i], AppHelper.getCacheFile(AppHelper.getFileName(urls[i]), ad.advertId), 0);
            task.setTag(Integer.valueOf(i - 1));
            TaskUtils.loadItem(appContext, task, this);
        }
    }

    @Override
    public final void onStateChanged(DownloadTask task, int state) {
        // States 4 and 5 both end a task for this count; only the callback that brings it to zero
        // posts show, and the lock keeps two callbacks from seeing the same count.
        if (state == 4 || state == 5) {
            synchronized (this) {
                if (--pending != 0) {
                    return;
                }
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    show();
                }
            });
        }
    }

    @Override
    public final void onProgress(DownloadTask task, int percent) {
    }

    private void show() {
        AdBody ad = pendingAd;
        // Clearing pendingAd first unblocks showNext; a second show call finds null and returns.
        pendingAd = null;
        if (ad == null) {
            return;
        }
        FloatWindowManager manager = FloatWindowManager.getInstance(appContext);
        if (ad.type == 0) {
            manager.showFullWindow(ad);
        } else if (ad.type == 1) {
            manager.showWindow(ad);
        } else {
            manager.showDialog(context, ad);
        }
        shown++;
    }
}
