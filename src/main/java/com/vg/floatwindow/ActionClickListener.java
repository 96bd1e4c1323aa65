/*
 * Reads the ad and the Activity from its DownloadController at each click. The branches are tried
 * in order, so an installed app is launched even while its apk is still cached.
 */
package com.vg.floatwindow;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.vg.ccp.model.AdBody;
import com.vg.ccp.resource.AppHelper;

import java.io.File;

/**
 * The detail page's action button: launches the installed app, else opens the downloaded apk for
 * installing, else downloads it (state 2, saved).
 */
final class ActionClickListener implements View.OnClickListener {
    final DownloadController owner;

    ActionClickListener(DownloadController controller) {
        owner = controller;
    }

    @Override
    public final void onClick(View v) {
        AdBody item = owner.item;
        // The same path downloadApk writes to, so a finished download is found here.
        File apk = AppHelper.getCacheFile(AppHelper.getApkFileName(item), item.advertId);
        if (AppHelper.isPackageInstalled(owner.activity, item.apkPackage)) {
            AppHelper.launchApp(owner.activity, item.apkPackage);
        } else if (apk.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The package-archive MIME type hands the file to the system installer.
            intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
            owner.activity.startActivity(intent);
        } else {
            item.appState = 2;
            // The state is stored before the download starts, and the page refresh comes after
            // both.
            AppHelper.updateAdState(owner.activity, item);
            AppHelper.downloadApk(owner.activity, item);
            owner.refreshStatus();
        }
    }
}
