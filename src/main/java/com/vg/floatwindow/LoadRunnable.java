/*
 * Runs on imageHandler 400 ms after the controller is built. It starts the recommendation load for
 * the path and the ad's advertId with the controller as listener, then shows the loading
 * indicator.
 */
package com.vg.floatwindow;

import com.vg.ccp.net.RecommendLoader;

final class LoadRunnable implements Runnable {
    final DownloadController owner;
    final String path;

    LoadRunnable(DownloadController controller, String path) {
        owner = controller;
        this.path = path;
    }

    @Override
    public final void run() {
        RecommendLoader loader = new RecommendLoader(owner.activity);
        loader.load(path, owner.item.advertId);
        loader.setListener(owner);
        owner.view.showLoading();
    }
}
