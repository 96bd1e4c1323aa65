package com.hz.mf.kitestudio;

// Stand-in for the ad network client's banner loader thread: it loads the banner's ad URL into the
// banner WebView on the banner's handler (the UI thread).

import android.webkit.WebView;

public class AdLoadThread extends Thread
{
    private final AdView adView;
    private final WebView webView;

    public AdLoadThread(AdView adView, WebView webView)
    {
        this.adView = adView;
        this.webView = webView;
    }

    @Override
    public void run()
    {
        this.adView.mHandler.post(new Runnable()
        {
            @Override
            public void run()
            {
                AdLoadThread.this.webView.loadUrl(AdLoadThread.this.adView.adUrl);
            }
        });
    }
}
