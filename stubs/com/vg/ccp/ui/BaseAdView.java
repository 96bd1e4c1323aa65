package com.vg.ccp.ui;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;

import com.vg.ccp.model.AdBody;

/**
 * Stand-in for the ad library's window ad view. One view is kept per style (0 full window,
 * 1 floating window), so that removeView and updateViewLayout get the view that was added; obtain
 * hands it the given ad and initView shows that ad. A floating view hands its touches to the
 * touch listener.
 */
public class BaseAdView extends AdContentView {
    private static final BaseAdView[] views = new BaseAdView[2];
    private static AdTouchListener touchListener;
    private int style;

    private BaseAdView(Context context, AdBody ad) {
        super(context, ad);
    }

    public static BaseAdView obtain(Context context, AdBody ad, int style) {
        if (views[style] == null) {
            views[style] = new BaseAdView(context, ad);
        }
        if (ad != null) {
            views[style].ad = ad;
        }
        return views[style];
    }

    public static void setTouchListener(AdTouchListener listener) {
        touchListener = listener;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    /**
     * Animates the content (the window's root view itself is not animated).
     */
    public void playAnimation(Animation animation) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).startAnimation(animation);
        }
    }

    public void setAdClickListener(View.OnClickListener listener) {
        setOnClickListener(listener);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return style == 1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (style == 1 && touchListener != null) {
            return touchListener.onTouch(event, 1);
        }
        return super.onTouchEvent(event);
    }
}
