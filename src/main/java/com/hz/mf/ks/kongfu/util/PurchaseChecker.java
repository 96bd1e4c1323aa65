/*
 * Delegates wholly to a fresh NetworkChecker and unboxes its answer; no stored option or other
 * condition is consulted.
 */
package com.hz.mf.ks.kongfu.util;

import android.content.Context;

/**
 * Decides whether the pay or offer-wall flow may start: it needs a network, checked at each call.
 */
public final class PurchaseChecker {
	private Context context;

	public PurchaseChecker(Context context) {
		this.context = context;
	}

	public final boolean canPurchase() {
		return new NetworkChecker(context).isConnected().booleanValue();
	}
}
