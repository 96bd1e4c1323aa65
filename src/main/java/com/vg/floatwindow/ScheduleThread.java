/*
 * Thread whose only job is to start the once-a-second TickTask. run creates the manager's Timer if
 * it is absent, schedules the task with a one-second initial delay, and returns, leaving the
 * Timer's own thread to tick.
 */
package com.vg.floatwindow;

import android.content.Context;

import java.util.Timer;

public final class ScheduleThread extends Thread {
    private Context context;
    final FloatWindowManager owner;

    public ScheduleThread(FloatWindowManager floatWindowManager, Context context) {

        owner = floatWindowManager;
        this.context = context;
    }

    @Override
    public final void run() {
        super.run();
        TickTask timerTask = new TickTask(owner, context);
        if (owner.timer == null) {
            owner.timer = new Timer();
        }
        // 始终延迟一小段时间再开始调用
        owner.timer.schedule(timerTask, 1000, 1000);
    }
}
