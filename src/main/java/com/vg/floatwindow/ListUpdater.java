/*
 * Holds the array given at construction and passes it to the controller's view on whatever thread
 * runs it; the caller's array is kept, not a copy.
 */
package com.vg.floatwindow;

import com.vg.ccp.model.RecommendAdBody;

/**
 * Lists the loaded recommendations on the detail page.
 */
final class ListUpdater implements Runnable {
    final DownloadController owner;
    final RecommendAdBody[] items;

    ListUpdater(DownloadController controller, RecommendAdBody[] items) {
        owner = controller;
        this.items = items;
    }

    @Override
    public final void run() {
        owner.view.setItems(items);
    }
}
