/*
 * One shared instance keeps the first caller's application context and ignores appKey and channel.
 * getPushAd always posts under id 1, so a later call replaces the notification instead of adding
 * one.
 */
package cn.adsofts;

// Stand-in for the push/detail ad client's facade that the project calls as cn.adsofts.AppTools;
// its real client is not in the tree and no registry serves it. getPushAd posts one status-bar
// notification that opens the detail Activity registered by setDetailClassName (MyAdPView).

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public class AppTools
{
    private static AppTools instance = null;

    private Context context;
    private String detailClassName = null;

    public static synchronized AppTools getInstance(Context context)
    {
        if (instance == null)
            instance = new AppTools();
        if (instance.context == null)
            instance.context = context.getApplicationContext();
        return instance;
    }

    public static AppTools getInstance(String appKey, String channel, Context context)
    {
        return getInstance(context);
    }

    public void setDetailClassName(String className)
    {
        this.detailClassName = className;
    }

    public void getPushAd()
    {
        if (this.detailClassName == null)
            return;
        Intent intent = new Intent();
        intent.setClassName(this.context, this.detailClassName);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pending = PendingIntent.getActivity(this.context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        NotificationManager manager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26)
        {
            manager.createNotificationChannel(new NotificationChannel("push_ad", "Push ads", NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(this.context, "push_ad");
        }
        else
            builder = new Notification.Builder(this.context);
        builder.setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(this.context.getApplicationInfo().loadLabel(this.context.getPackageManager()))
                .setContentText("\u63a8\u8350\u5e94\u7528")
                .setContentIntent(pending)
                .setAutoCancel(true);
        manager.notify(1, builder.build());
    }

    /** Releases the client: the registered detail class is forgotten. */
    @Override
    public void finalize()
    {
        this.detailClassName = null;
    }
}
