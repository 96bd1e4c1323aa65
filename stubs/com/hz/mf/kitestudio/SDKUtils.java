package com.hz.mf.kitestudio;

// Stand-in for the ad network client's utility class: banner width, a connectivity check, and the
// object the banner WebView exposes to its page script as "SDKUtils" (the script's calls are not
// known, so it offers the page none).

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class SDKUtils
{
    private Context context;
    private Handler handler;
    private RelativeLayout adLayout;
    private LinearLayout container;
    private AdViewCloseListener closeListener;

    public SDKUtils(Context context)
    {
        this.context = context;
    }

    public SDKUtils(Context context, Handler handler, RelativeLayout adLayout, LinearLayout container, AdViewCloseListener closeListener)
    {
        this.context = context;
        this.handler = handler;
        this.adLayout = adLayout;
        this.container = container;
        this.closeListener = closeListener;
    }

    /** The banner spans the screen's width in pixels. */
    public int initAdWidth()
    {
        return this.context.getResources().getDisplayMetrics().widthPixels;
    }

    public boolean isConnect()
    {
        ConnectivityManager manager = (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
