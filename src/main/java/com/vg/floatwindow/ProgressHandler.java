/*
 * Turns download progress messages into status text on the detail view and ignores messages for
 * other ads. The bundle keys come from StringTable, and a missing advertId reads as -1.
 */
package com.vg.floatwindow;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.vg.ccp.resource.StringTable;

final class ProgressHandler extends Handler {
    final DownloadController owner;

    ProgressHandler(DownloadController controller) {
        super();
        owner = controller;
    }

    @Override
    public final void handleMessage(Message msg) {
        Bundle bundle = msg.getData();
        int advertId = bundle.getInt(StringTable.getString(85), -1);
        boolean finish = bundle.getBoolean(StringTable.getString(96), false);
        boolean downloaded = bundle.getBoolean(StringTable.getString(95), false);
        int percent = bundle.getInt(StringTable.getString(94), 0);

        if (owner.item.advertId == advertId) {
            // finish takes priority over downloaded; otherwise the text is the progress label, the
            // percent and a percent sign, such as "label 42 %".
            if (finish) {
                owner.view
                        .setStatusText(StringTable
                                .getString(49));
            } else if (downloaded) {
                owner.view
                        .setStatusText(StringTable
                                .getString(88));
            } else {
                owner.view
                        .setStatusText(StringTable
                                .getString(47)
                                + " " + percent + " %");
            }
        }
    }
}
