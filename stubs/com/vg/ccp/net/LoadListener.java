package com.vg.ccp.net;

import com.vg.ccp.model.RecommendAdBody;

/**
 * Stand-in for the ad library's recommendation callback: caller is the advertId given to
 * RecommendLoader.load.
 */
public interface LoadListener {
    void onItemsLoaded(RecommendAdBody[] items, int caller);
}
