package com.hz.mf.kitestudio;

// Stand-in for the ad network client's facade (offer wall, banner client id, ad list, points,
// pop-up ad, remote config) that the project calls as com.hz.mf.kitestudio.AppConnect; its real
// client is not in the tree and no registry serves it. It serves its ad list from the data file
// ads.txt beside this class, keeps a points balance that is 0 unless a test's own call sets it,
// and answers a config key with its default unless the system property "kitestudio.config.<key>"
// gives it a value. Its pages are at AdServerUrls.getServerUrl() (loopback).

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppConnect
{
    public static String clientId = "";

    private static AppConnect instance = null;
    private static AdTracker tracker = null;
    private static String adViewClassName = null;
    private static int points = 0;

    private Context context;
    private boolean crashReport = true;
    private List adInfoList = null;
    private final List clickedAdIds = new ArrayList();

    public AppConnect()
    {
    }

    public static synchronized AppConnect getInstance(Context context)
    {
        if (instance == null)
            instance = new AppConnect();
        if (instance.context == null)
            instance.context = context.getApplicationContext();
        return instance;
    }

    public static AppConnect getInstance(String appKey, String channel, Context context)
    {
        clientId = "app_id=" + appKey + "&channel=" + channel;
        return getInstance(context);
    }

    public String readClientId(Context context)
    {
        return "app_id=" + context.getPackageName();
    }

    static void attachTracker(Context context, AdTracker adTracker)
    {
        tracker = adTracker;
    }

    static Map loadPrompts(Context context)
    {
        Map map = new HashMap();
        map.put("prepare_to_download", "\u6b63\u5728\u51c6\u5907\u4e0b\u8f7d...");
        return map;
    }

    static Class getOffersActivityClass(Context context)
    {
        try
        {
            if (adViewClassName != null)
                return Class.forName(adViewClassName);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return OffersWebView.class;
    }

    public void setAdViewClassName(String className)
    {
        adViewClassName = className;
    }

    public void setCrashReport(boolean report)
    {
        this.crashReport = report;
    }

    // No pop-up ad is served by this stand-in: these show nothing.
    public void initPopAd(Context context)
    {
    }

    public void showPopAd(Context context)
    {
    }

    public void showOffers(Context context)
    {
        openOffers(context, "offers?" + clientId);
    }

    public void showAppOffers(Context context)
    {
        openOffers(context, "offers/app?" + clientId);
    }

    public void showGameOffers(Context context)
    {
        openOffers(context, "offers/game?" + clientId);
    }

    private void openOffers(Context context, String path)
    {
        Intent i = new Intent(context, getOffersActivityClass(context));
        i.putExtra("URL", AdServerUrls.getServerUrl() + path);
        i.putExtra("offers_webview_tag", "OffersWebView");
        if (!(context instanceof Activity))
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }

    /** Reads the ad list from ads.txt (one ad a line: id, name, text, separated by tabs). */
    public void initAdInfo()
    {
        List list = new ArrayList();
        try
        {
            InputStream in = AppConnect.class.getResourceAsStream("ads.txt");
            if (in != null)
            {
                BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
                String line;
                while ((line = reader.readLine()) != null)
                {
                    String[] fields = line.split("\t");
                    if (fields.length < 3)
                        continue;
                    Bitmap icon = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
                    icon.eraseColor(Color.GRAY);
                    list.add(new AdInfo(fields[0], fields[1], fields[2], icon));
                }
                reader.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.adInfoList = list;
    }

    public List getAdInfoList()
    {
        return this.adInfoList;
    }

    /** Records the click and opens the ad's page in the offers Activity. */
    public void clickAd(String adId)
    {
        this.clickedAdIds.add(adId);
        openOffers(this.context, "ad/click?id=" + adId + "&" + clientId);
    }

    /** The ad ids clicked so far, for tests. */
    public List getClickedAdIds()
    {
        return this.clickedAdIds;
    }

    public void getPoints(UpdatePointsNotifier notifier)
    {
        notifier.getUpdatePoints("points", points);
    }

    public void spendPoints(int amount, UpdatePointsNotifier notifier)
    {
        synchronized (AppConnect.class)
        {
            if (amount < 0 || amount > points)
            {
                notifier.getUpdatePointsFailed("not enough points");
                return;
            }
            points -= amount;
        }
        notifier.getUpdatePoints("points", points);
    }

    /** Sets the points balance; only tests call this. */
    public static synchronized void setPointsForTest(int balance)
    {
        points = balance;
    }

    public String getConfig(String key, String defaultValue)
    {
        return System.getProperty("kitestudio.config." + key, defaultValue);
    }

    /** Releases the client's context; the next getInstance(Context) sets it again. */
    @Override
    public void finalize()
    {
        this.context = null;
    }
}
