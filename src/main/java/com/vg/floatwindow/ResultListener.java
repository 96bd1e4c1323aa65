/*
 * Each call carries the ad whose finished state DownloadListener has already saved.
 */
package com.vg.floatwindow;

import com.vg.ccp.model.AdBody;

/**
 * Told through ResultListeners when an ad's apk has been downloaded.
 */
interface ResultListener {
    void onResult(AdBody item);
}
