/*
 * One static progress handler serves every apk download, so progress goes to the detail page that
 * registered last, whatever ad it shows; the advertId in each message lets the receiver match it.
 * Completion saves the new state before progress and ResultListeners are told, so anyone reading
 * the store then sees it.
 */
package com.vg.floatwindow;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.vg.ccp.download.DownloadCallback;
import com.vg.ccp.download.DownloadTask;
import com.vg.ccp.model.AdBody;
import com.vg.ccp.resource.AppHelper;
import com.vg.ccp.resource.StringTable;

/**
 * Listens to an ad's downloads. With an image handler the tasks are images: each one done is sent
 * there ("tag", "filePath"). Without one the task is the apk: its progress goes to the progress
 * handler (keys as ProgressHandler reads them), and once done the ad is saved with state 3 and ResultListeners
 * tells the detail pages. While the string table is empty the four keys are all "", so only the
 * last value (percent) stays and ProgressHandler passes the message by; the page still shows the
 * finished download through ResultListeners.
 */
public final class DownloadListener implements DownloadCallback {
    /**
     * Set by the last detail page made; null until then.
     */
    private static Handler progressHandler;
    final Context context;
    final AdBody item;
    final Handler imageHandler;

    public DownloadListener(Context context, AdBody item, Handler imageHandler) {
        this.context = context;
        this.item = item;
        this.imageHandler = imageHandler;
    }

    /**
     * Replacing the handler redirects the progress of downloads already running.
     */
    static void setProgressHandler(Handler handler) {
        progressHandler = handler;
    }

    @Override
    public final void onStateChanged(DownloadTask task, int state) {
        if (imageHandler != null) {
            if (state == 4) {
                Message msg = imageHandler.obtainMessage();
                Bundle bundle = new Bundle();
                // The task's tag must be an Integer; any other tag fails this cast.
                bundle.putInt("tag", (Integer) task.getTag());
                bundle.putString("filePath", task.getFile().getPath());
                msg.setData(bundle);
                msg.sendToTarget();
            }
        } else if (state == 4) {
            item.appState = 3;
            AppHelper.updateAdState(context, item);
            sendProgress(false, true, 100);
            ResultListeners.notifyResult(item);
        } else if (state == 5) {
            // State 5 sends a finish message with downloaded false and percent 0, leaving the
            // stored state as it was.
            sendProgress(true, false, 0);
        }
    }

    @Override
    public final void onProgress(DownloadTask task, int percent) {
        // Image downloads report no progress.
        if (imageHandler == null) {
            sendProgress(false, false, percent);
        }
    }

    private void sendProgress(boolean finish, boolean downloaded, int percent) {
        // Read once into a local, so a concurrent setProgressHandler cannot change it between the
        // null check and its use.
        Handler handler = progressHandler;
        if (handler == null) {
            return;
        }
        Message msg = handler.obtainMessage();
        Bundle bundle = new Bundle();
        bundle.putInt(StringTable.getString(85), item.advertId);
        bundle.putBoolean(StringTable.getString(96), finish);
        bundle.putBoolean(StringTable.getString(95), downloaded);
        bundle.putInt(StringTable.getString(94), percent);
        msg.setData(bundle);
        msg.sendToTarget();
    }
}
