/*
 * Applies downloaded images to the detail view on the handler's thread. A file is used only when
 * the id parsed from its path equals the controller's advertId. Tag -1 sets the icon, and a tag of
 * 0 or more sets the screenshot at that index, matching the tags set in queueDownloads.
 */
package com.vg.floatwindow;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.vg.ccp.ui.ImageCompression;

final class ImageHandler extends Handler {
    final DownloadController owner;

    ImageHandler(DownloadController controller) {
        super();
        owner = controller;
    }

    @Override
    public final void handleMessage(Message msg) {
        Bundle bundle = msg.getData();
        int tag = bundle.getInt("tag");
        String filePath = bundle.getString("filePath");

        if (DownloadController.parseAdvertId(filePath) == owner.item.advertId) {
            // 保证是当前的路径
            if (tag == -1) {
                owner.view
                        .setIcon(ImageCompression
                                .decodeFile(filePath));
            } else if (tag >= 0) {
                // 照片
                owner.view
                        .setCapture(ImageCompression
                                .decodeFile(filePath),
                                tag);
            }
        }
    }
}
