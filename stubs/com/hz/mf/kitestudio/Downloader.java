package com.hz.mf.kitestudio;

// Stand-in for the ad network client's string helper and app downloader: a download is handed to
// the system DownloadManager.

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;

public class Downloader
{
    private Context context;

    public Downloader(Context context)
    {
        this.context = context;
    }

    public static boolean isEmpty(String s)
    {
        return s == null || s.length() == 0;
    }

    public void download(Context context, String url, String appName)
    {
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(appName);
        manager.enqueue(request);
    }
}
