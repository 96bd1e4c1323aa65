package com.vg.ccp.ui;

import android.view.MotionEvent;

/**
 * Stand-in for the ad library's touch callback of the floating ad view: BaseAdView hands every
 * touch of a floating (style 1) view to it, with the style as action.
 */
public interface AdTouchListener {
    boolean onTouch(MotionEvent event, int action);
}
