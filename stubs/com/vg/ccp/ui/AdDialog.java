package com.vg.ccp.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.vg.ccp.model.AdBody;

/**
 * Stand-in for the ad library's ad dialog: a plain Dialog titled with the ad's title, whose
 * dismissal (by dismiss(), back or cancel) reaches the DismissListener.
 */
public class AdDialog extends Dialog {

    public AdDialog(Context context, AdBody ad) {
        super(context);
        setTitle(ad.title);
    }

    public void setDismissListener(final DismissListener listener) {
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                listener.onDismiss();
            }
        });
    }
}
