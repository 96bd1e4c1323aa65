package com.vg.ccp.ui;

/**
 * Stand-in for the ad library's dialog-dismiss callback: AdDialog calls onDismiss however the
 * dialog closes.
 */
public interface DismissListener {
    void onDismiss();
}
