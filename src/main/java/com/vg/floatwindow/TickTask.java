/*
 * Runs each second on the Timer's background thread and posts the orientation check to the
 * manager's handler, so view changes happen on that handler's thread.
 */
package com.vg.floatwindow;

import android.content.Context;

import java.util.TimerTask;

final class TickTask extends TimerTask {
    final FloatWindowManager owner;
    Context context;

    public TickTask(FloatWindowManager floatWindowManager, Context context) {
        owner = floatWindowManager;
        this.context = context;
    }

    @Override
    public void run() {
        owner.handler.post(new OrientationUpdater(this));
    }
}
