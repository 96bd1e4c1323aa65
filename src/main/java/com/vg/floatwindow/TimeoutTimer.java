/*
 * Countdown that hides the ad when its display time ends. It ticks every second without acting
 * and, on finishing, calls dismiss with the action it was built for: 0 full screen, 1 window, 2
 * dialog.
 */
package com.vg.floatwindow;

import android.os.CountDownTimer;

final class TimeoutTimer extends CountDownTimer {
    final FloatWindowManager owner;
    final int action;

    TimeoutTimer(FloatWindowManager manager, long duration, int action) {
        super(duration, 1000);
        owner = manager;
        this.action = action;
    }

    @Override
    public final void onFinish() {
        // 取消当前view
        owner.dismiss(action);
    }

    @Override
    public final void onTick(long millisUntilFinished) {

    }
}
