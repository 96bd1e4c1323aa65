package com.vg.ccp.resource;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;

import com.vg.floatwindow.TaskUtils;
import com.vg.ccp.model.AdBody;
import com.vg.ccp.net.UsageReporter;

import java.io.File;

/**
 * 状态栏提醒类
 * <p/>
 */
public final class NotificationSender {
    // 广告类型（1或2）
    private int type;
    // 需要提醒的广告状态
    private int status;

    /**
     * 根据广告类型构造实例
     * <p/>
     * 需要提醒的广告状态为3
     */
    public NotificationSender(int type) {
        this.type = type;
        // Only ads whose appState is 3 are notified.
        status = 3;
    }

    /**
     * 对安装包文件存在且状态符合的广告发送提醒
     *
     * @param context 上下文环境
     */
    public final void notifyPending(Context context) {
        AdBody[] bodies;
        if (type == 1) {
            bodies = AppHelper.getFirstTypeAds(context);
        } else {
            bodies = AppHelper.getSecondTypeAds(context);
        }

        // 遍历检测
        if (bodies != null) {
            RecordStore store = new RecordStore();

            for (AdBody body : bodies) {
                // 该广告对应的app必须存在，且状态符合
                if (!AppHelper.isPackageInstalled(context, body.apkPackage)
                        || body.appState != status) {
                    // Ads whose package is not installed, or whose state differs, are skipped
                    // without touching the record file.
                    continue;
                }

                String apkFileName = AppHelper.getApkFileName(body);
                // 获取安装包缓存文件，并且该文件必须存在
                File apkFile = AppHelper.getCacheFile(apkFileName, body.advertId);
                if (apkFile == null || !apkFile.exists()) {
                    continue;
                }

                String packageName = body.apkPackage;
                // The check runs once per ad, before the record is written below, so each package
                // name is appended at most once per pass.
                boolean hasKey = store.containsKey(packageName);
                // 发送提醒
                Intent intent = AppHelper.getLaunchIntent(context, body.apkPackage);
                Notification notification = new Notification(android.R.drawable.ic_menu_agenda, "",
                            System.currentTimeMillis());
                String message = StringTable.getString(35);
                TaskUtils.showNotification(context, notification, body.apkName, body.advertId, 16,
                            (intent == null ? new Intent() : intent), message, -1);

                // 删除安装包文件
                apkFile.delete();

                // Both branches set state 4. They differ only in which number is
                // reported.
                if (type == 1) {
                    body.appState = 4;
                    AppHelper.updateAdState(context, body);
                    new UsageReporter().report(context, 1);
                } else {
                    body.appState = 4;
                    AppHelper.updateAdState(context, body);
                    new UsageReporter().report(context, 2);
                }

                // 包名写入记录
                if (!hasKey) {
                    store.append(packageName);
                }
            }
        }
    }
}
