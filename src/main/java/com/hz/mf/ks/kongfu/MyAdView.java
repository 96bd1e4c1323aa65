/*
 * OffersWebView subclass with no added behaviour; SplashScreen registers its class name with
 * AppConnect.
 */
package com.hz.mf.ks.kongfu;

import android.os.Bundle;

import com.hz.mf.kitestudio.OffersWebView;

public class MyAdView extends OffersWebView {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

}
