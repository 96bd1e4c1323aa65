/*
 * Static helpers for the package: reading the active network type, posting or updating a download
 * notification, and adding a download task to the shared DownloadTaskManager while reusing a
 * matching existing task.
 */
package com.vg.floatwindow;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.vg.ccp.download.DownloadCallback;
import com.vg.ccp.download.DownloadTask;
import com.vg.ccp.download.DownloadTaskManager;

/**
 * 放置此包内的用到的工具方法的类
 */
public final class TaskUtils {

    public TaskUtils() {
    }

    /**
     * 获取当前网络的连接状态类型
     *
     * @return 如果无网络。返回null
     */
    public static String getNetworkType(Context ctx) {
        ConnectivityManager connectivityManager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        // Returns the platform type name, such as "WIFI" or "MOBILE"; handleClick compares it
        // case-insensitively with "wifi".
        return activeNetInfo == null ? null : activeNetInfo.getTypeName();
    }

    /**
     * Task下载时用的notification
     *
     * @param appName      应用名称
     * @param advertId     id
     * @param flag         特殊的flag，如果为-99，则不重新修改flag属性
     * @param intent       意图
     * @param showText     通知栏信息
     * @param percent      百分比，在0到100之间时显示在信息前
     */
    public static void showNotification(Context context, Notification notification, String appName, int advertId,
                                        int flag, Intent intent, String showText, int percent) {
        // The request code and notification id are both 400000 + advertId, so each ad has one
        // notification that later calls replace. For example, advertId 7 uses 400007.
        // FLAG_UPDATE_CURRENT refreshes the existing pending intent's extras.
        int req = 400000 + advertId;
        PendingIntent pendingIntent = PendingIntent.getActivity(context, req, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        if (flag != -99) {
            notification.flags = flag;
        }

        StringBuffer showTextForPercent = new StringBuffer();
        //设置了百分比显示
        if (percent >= 0 && percent <= 100) {
            // A percent of 42 gives "42%    " followed by the text; a value outside 0..100, such
            // as -1, shows the text alone.
            showTextForPercent.append(percent).append("%    ").append(showText);
        } else {
            showTextForPercent.append(showText);
        }
        notification.setLatestEventInfo(context, appName, showTextForPercent.toString(), pendingIntent);
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.notify(req, notification);
    }

    /**
     * @param item     需要添加的任务目标，如果此任务已经存在，则会继续这个已经存在的任务
     * @param callback item上附加的此任务的监听器，在任务的状态改变的时候。监听器也会进行响应回调。
     */
    public static void loadItem(Context context, DownloadTask item, DownloadCallback callback) {
        // Creates the manager with the given context when none exists yet.
        DownloadTaskManager taskMgr = DownloadTaskManager.getInstance();
        if (taskMgr == null) {
            taskMgr = DownloadTaskManager.create(context);
        }
        // When a matching task already exists, it is reused and item is never started.
        DownloadTask target = taskMgr.findTask(item);
        if (target != null) {
            // Tasks in states 5 or 4 take the new tag and callback and are resumed. A state-4 task
            // whose file no longer exists is first moved to state 3. The callback hears the
            // current state immediately, so its display matches before further events.
            if (target.getState() == 5 || target.getState() == 4) {
                target.setTag(item.getTag());
                if (!target.getFile().exists() && target.getState() == 4) {
                    target.setState(3);
                }

                if (callback != null) {
                    target.setCallback(callback);
                    callback.onStateChanged(target, target.getState());
                }
                target.resume();

            } else {
                // In any other state the task is left as it is, apart from the new tag and
                // callback. The callback is set even when null, and it is told the current state
                // only when non-null.
                target.setTag(item.getTag());
                target.setCallback(callback);
                if (callback != null) {
                    callback.onStateChanged(target, target.getState());
                }
            }
        } else {
            // A new task gets the callback only when one is given, then starts.
            if (callback != null) {
                item.setCallback(callback);
            }
            item.start();
        }
    }

}
