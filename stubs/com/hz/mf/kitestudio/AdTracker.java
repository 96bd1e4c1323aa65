package com.hz.mf.kitestudio;

// Stand-in for the ad network client's banner tracker that AdView creates and hands to
// AppConnect.attachTracker; the project calls nothing on it.

import android.content.Context;

public class AdTracker
{
    private Context context;

    public AdTracker(Context context)
    {
        this.context = context;
    }
}
