/*
 * Runs the splash screen's default data setup off the UI thread; it returns nothing to later
 * callbacks.
 */
package com.hz.mf.ks.kongfu;

import android.os.AsyncTask;

final class SplashLoadTask extends AsyncTask<Object,Object,Object>
{
	final SplashScreen screen;
	
	SplashLoadTask(SplashScreen screen)
	{
		this.screen=screen;
	}
	
	@Override
	protected final Object doInBackground(Object... params)
	{
		SplashScreen.initDefaultData(screen);
		return null;
	}
}
