/*
 * Clears the manager's showing flag when the ad dialog reports dismissal, cancels any running
 * display countdown, and notifies the offline loader.
 */
package com.vg.floatwindow;

import com.vg.ccp.ui.DismissListener;

final class DismissCallback implements DismissListener {
    final FloatWindowManager owner;

    DismissCallback(FloatWindowManager owner) {
        this.owner = owner;
    }

    @Override
    public final void onDismiss() {
        owner.showing = false;
        if (owner.countDownTimer != null) {
            owner.countDownTimer.cancel();
        }
        OfflineLoader.getInstance(owner.context).notifyListener();
    }
}
