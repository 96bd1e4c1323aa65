/*
 * DetailView subclass that adds nothing; SplashScreen names it as AppTools' detail class.
 */
package com.hz.mf.ks.kongfu;

import android.os.Bundle;

import cn.adsofts.DetailView;

public class MyAdPView extends DetailView {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
}
