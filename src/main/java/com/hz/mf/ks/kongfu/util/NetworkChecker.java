/*
 * Asks the connectivity service for the active network on each call and keeps nothing between
 * calls.
 */
package com.hz.mf.ks.kongfu.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether a network is connected right now. Needs ACCESS_NETWORK_STATE.
 */
public final class NetworkChecker {
	private Context context;

	public NetworkChecker(Context context) {
		this.context = context;
	}

	public final Boolean isConnected() {
		final ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing service and a missing active network both count as not connected.
		final NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return Boolean.valueOf(info != null && info.isConnected());
	}
}
