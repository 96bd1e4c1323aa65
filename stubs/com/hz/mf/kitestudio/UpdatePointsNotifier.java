package com.hz.mf.kitestudio;

// Stand-in for the ad network client's points callback (AdListViewActivity implements it).

public interface UpdatePointsNotifier
{
    void getUpdatePoints(String currencyName, int points);

    void getUpdatePointsFailed(String error);
}
