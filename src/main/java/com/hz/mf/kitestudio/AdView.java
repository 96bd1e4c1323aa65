/*
 * Shows a web banner inside a caller's LinearLayout. init resolves the client id, appends it to
 * the show URL, attaches a tracker and loads the shared prompt texts. If a stored flag allows,
 * DisplayAd then replaces any earlier banner layout with a new one that holds a newly built
 * WebView, and a background AdLoadThread handles its loading. The WebView does not follow links
 * tapped in the page; handleUrl takes them instead and either starts a download or opens the
 * offers activity. A load error hides the banner and clears enabled.
 */
package com.hz.mf.kitestudio;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.util.Map;

public class AdView
{
    Context context;
    private LinearLayout container;
    private AdTracker tracker = null;
    private AdViewCloseListener closeListener;
    RelativeLayout adLayout = null;
    int adType = 1;
    boolean showing = false;
    final Handler mHandler = new Handler();
    protected boolean enabled = true;
    boolean visible = true;
    int retryCount = 0;
    private float scaleFactor = 6.4F;
    private WebView webView;
    /**
     * Static fields are set before instance fields, so adShowPath is ready here; init then appends
     * the client id once per instance.
     */
    String adUrl = AdServerUrls.getServerUrl() + adShowPath;
    private String clientId = "";

    private static String adShowPath = "ad/show?";

    /**
     * Shared by all instances and loaded only when still null or empty.
     */
    private static Map prompts = null;
    protected Thread refreshThread = null;
    long startTime;

    public AdView(Context context, LinearLayout layout)
    {
        init(context, layout, null);
    }

    public AdView(Context context, LinearLayout layout, AdViewCloseListener listener)
    {
        init(context, layout, listener);
    }

    private WebView createWebView()
    {
        WebView view = new WebView(this.context);
        WebSettings settings = view.getSettings();
        // Width comes from SDKUtils; height wraps the page content.
        view.setLayoutParams(new ViewGroup.LayoutParams(new SDKUtils(this.context).initAdWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setWebChromeClient(new WebChromeClient());
        view.setWebViewClient(new AdWebViewClient());
        
        SDKUtils adUtils = new SDKUtils(this.context, this.mHandler, this.adLayout, this.container, this.closeListener);
        // Exposes adUtils to page scripts under the name "SDKUtils"; failures here are swallowed,
        // so the view is still returned, possibly with JavaScript off.
        try
        {
            view.addJavascriptInterface(adUtils, "SDKUtils");
            settings.setJavaScriptEnabled(true);
        } catch (Exception e) {
        }
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        WebView.enablePlatformNotifications();
        view.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        view.setHorizontalScrollBarEnabled(false);
        view.setVerticalScrollBarEnabled(false);
        view.setBackgroundColor(0);
        
        // The start time is recorded just before the loader thread starts, and that thread gets
        // both this AdView and the new view.
        this.startTime = System.currentTimeMillis();

        this.refreshThread = new AdLoadThread(this, view);
        this.refreshThread.start();
        return view;
    }

    private void init(Context context, LinearLayout layout, AdViewCloseListener listener)
    {
        this.context = context;
        this.container = layout;
        this.clientId = AppConnect.clientId;
        // Falls back to reading a stored id when the static one is empty.
        if (Downloader.isEmpty(this.clientId)) {
            this.clientId = new AppConnect().readClientId(context);
        }
        this.adUrl += this.clientId;
        this.tracker = new AdTracker(context);
        
        AppConnect.attachTracker(context, this.tracker);
        
        if ((prompts == null) || (prompts.size() == 0)) {
            prompts = AppConnect.loadPrompts(context);
        }
        if (listener != null)
            this.closeListener = listener;
    }

    final void handleUrl(String url)
    {
        if (url.contains("down?"))
        {
            String appName = "App" + System.currentTimeMillis();
            // The name is everything after "&name=" to the end of the URL;
            // ".../down?id=3&name=Kite" gives "Kite". Without that parameter, a timestamp-based
            // name is used.
            if (url.contains("&name=")) {
                appName = url.substring(url.indexOf("&name=") + 6);
            }
            Downloader downloader = new Downloader(this.context);
            downloader.download(this.context, url, appName);
            // The toast text comes from the shared prompts map under "prepare_to_download".
            Toast.makeText(this.context, (CharSequence)prompts.get("prepare_to_download"), Toast.LENGTH_LONG).show();
        }
        else
        {
            // Other links open the activity class that AppConnect reports, with the URL and a view
            // tag as extras.
            Intent i = new Intent(this.context, AppConnect.getOffersActivityClass(this.context));
            i.putExtra("URL", url);
            i.putExtra("offers_webview_tag", "OffersWebView");
            if (url.contains("down?")) {
                i.putExtra("isFinshClose", "true");
            }
            this.context.startActivity(i);
        }
    }

    public void DisplayAd()
    {
        DisplayAd(this.adType);
    }

    public void DisplayAd(int type)
    {
        SharedPreferences prefs = this.context.getSharedPreferences("ShowAdFlag", Context.MODE_PRIVATE);
        // A missing flag counts as true, so ads show until the preference is stored as false;
        // exceptions while building are printed, not rethrown.
        if (prefs.getBoolean("show_ad_flag", true))
            try
            {
                // A banner shown before gives way to the new one.
                if (this.adLayout != null) {
                    this.container.removeView(this.adLayout);
                }
                this.adLayout = new RelativeLayout(this.context);
                // The banner layout starts with zero height.
                LinearLayout.LayoutParams adLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 0);
                this.adLayout.setLayoutParams(adLayoutParams);
                
                this.webView = createWebView();
                this.adLayout.addView(this.webView);
                this.container.addView(this.adLayout);
            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    private class AdWebViewClient extends WebViewClient
    {
        private AdWebViewClient()
        {
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
        {
            // Any load error hides the banner and sets enabled to false.
            AdView.this.adLayout.setVisibility(View.GONE);
            AdView.this.enabled = false;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            AdView.this.handleUrl(url);
            // Returning true keeps the WebView from navigating by itself, so every link goes
            // through handleUrl.
            return true;
        }
    }
}
