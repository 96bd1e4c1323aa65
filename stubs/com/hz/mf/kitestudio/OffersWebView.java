package com.hz.mf.kitestudio;

// Stand-in for the ad network client's offers page Activity (MyAdView extends it): it shows the
// page named by the extra "URL" in a WebView.

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class OffersWebView extends Activity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        WebView view = new WebView(this);
        setContentView(view);
        String url = getIntent().getStringExtra("URL");
        if (url != null)
            view.loadUrl(url);
    }
}
