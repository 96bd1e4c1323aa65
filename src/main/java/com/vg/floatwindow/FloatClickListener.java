package com.vg.floatwindow;

import android.view.View;

/**
 * Click listener for the dialog content. Action 2 makes handleClick close the dialog.
 */
final class FloatClickListener implements View.OnClickListener {
    final FloatWindowManager owner;

    FloatClickListener(FloatWindowManager owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        owner.handleClick(2);
    }
}
