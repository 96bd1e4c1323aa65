/*
 * Builds an AdBody from the intent extra and hands it to a DownloadController that attaches the
 * page's view. onResume refreshes the controller's status and onDestroy removes it from
 * ResultListeners, so a closed page hears of no more downloads.
 */
package com.vg.floatwindow;

import android.app.Activity;
import android.os.Bundle;

import com.vg.ccp.model.AdBody;
import com.vg.ccp.resource.StringTable;
import com.vg.ccp.ui.DetailView;

/**
 * The ad's detail page. It reads the serialized AdBody from the extra FloatWindowManager writes
 * (key StringTable 36) and shows it through a DownloadController; without a readable ad it
 * closes.
 */
public final class MA extends Activity {
    private DownloadController controller;
    DetailView detailView;
    AdBody ad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String fields = getIntent().getStringExtra(StringTable.getString(36));
        AdBody item = new AdBody();
        // A missing extra, or one that parseFields rejects, closes the page before any controller
        // exists, which is why onResume and onDestroy check for null.
        if (fields == null || !item.parseFields(fields)) {
            finish();
            return;
        }
        // The recommendations leave out the ad's own package.
        controller = new DownloadController(this, item, item.apkPackage);
        controller.attachView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The app may have been installed meanwhile.
        if (controller != null) {
            controller.refreshStatus();
        }
    }

    @Override
    protected void onDestroy() {
        if (controller != null) {
            ResultListeners.removeListener(controller);
        }
        super.onDestroy();
    }

    final void setDetailView(DetailView view) {
        detailView = view;
    }

    final void setAd(AdBody item) {
        ad = item;
    }
}
