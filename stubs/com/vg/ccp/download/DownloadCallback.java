package com.vg.ccp.download;

/**
 * Stand-in for the ad library's download callback. States: 0 new, 1 waiting, 2 downloading,
 * 3 stopped, 4 done, 5 failed. Called on the download's own thread, except where TaskUtils calls
 * it directly.
 */
public interface DownloadCallback {
    void onStateChanged(DownloadTask task, int state);

    void onProgress(DownloadTask task, int percent);
}
