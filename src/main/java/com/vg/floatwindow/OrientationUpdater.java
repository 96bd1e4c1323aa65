/*
 * Runs each second on the manager's handler after TickTask posts it. It compares screen width and
 * height with the stored orientation and, only when these differ, stores the new orientation and
 * recentres the floating window. A screen wider than tall counts as landscape, and a square one as
 * portrait.
 */
package com.vg.floatwindow;

import com.vg.ccp.resource.AppHelper;
import com.vg.ccp.ui.BaseAdView;

final class OrientationUpdater implements Runnable {
    final TickTask task;

    OrientationUpdater(TickTask task) {
        this.task = task;
    }

    private void updateOrientation() {
        // Before any ad has been shown there is no window to move.
        if (task.owner.currentItem == null) {
            return;
        }
        BaseAdView adView = BaseAdView.obtain(task.owner.context, task.owner.currentItem, 1);

        // 更新浮动窗口位置参数
        task.owner.updatePosition();
        // Throws when this view is not attached to the window manager; the exception is ignored.
        try {
            task.owner.windowManager.updateViewLayout(adView, task.owner.layoutParams); // 刷新显示
        } catch (Exception e) {
        }

    }

    @Override
    public final void run() {
        int width = AppHelper.getScreenWidth(task.context);
        int height = AppHelper.getScreenHeight(task.context);
        boolean portrait = true;
        if (width > height) {
            portrait = false;
        } else {
            portrait = true;
        }
        if (portrait != task.owner.portrait) {
            if (portrait) {
                task.owner.portrait = true;
                updateOrientation();
            } else {
                task.owner.portrait = false;
                updateOrientation();
            }

        }

    }

}
