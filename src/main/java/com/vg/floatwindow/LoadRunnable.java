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
        RecommendLoader info = new RecommendLoader(owner.activity);
        // Passes advertId so onItemsLoaded can drop results for other ads. This runs on
        // imageHandler's thread.
        info.load(path, owner.item.advertId);
        info.setListener(owner);
        owner.view.showLoading();
    }
}
