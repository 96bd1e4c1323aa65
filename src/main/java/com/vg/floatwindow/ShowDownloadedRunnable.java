/*
 * Only calls refreshStatus on its controller, leaving the choice of thread to whoever runs it.
 */
package com.vg.floatwindow;

/**
 * Shows the detail page's status again once its apk is downloaded.
 */
final class ShowDownloadedRunnable implements Runnable {
    final DownloadController owner;

    ShowDownloadedRunnable(DownloadController controller) {
        owner = controller;
    }

    @Override
    public final void run() {
        owner.refreshStatus();
    }
}
