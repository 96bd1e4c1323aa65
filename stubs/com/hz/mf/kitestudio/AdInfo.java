/*
 * Holds four values set once by the package-private constructor, with getters only.
 */
package com.hz.mf.kitestudio;

// Stand-in for the ad network client's ad-list item (one entry of AppConnect.getAdInfoList),
// built by the AppConnect stand-in from its data file ads.txt.

import android.graphics.Bitmap;

public class AdInfo
{
    private String adId;
    private String adName;
    private String adText;
    private Bitmap adIcon;

    AdInfo(String adId, String adName, String adText, Bitmap adIcon)
    {
        this.adId = adId;
        this.adName = adName;
        this.adText = adText;
        this.adIcon = adIcon;
    }

    public String getAdId()
    {
        return this.adId;
    }

    public String getAdName()
    {
        return this.adName;
    }

    public String getAdText()
    {
        return this.adText;
    }

    public Bitmap getAdIcon()
    {
        return this.adIcon;
    }
}
