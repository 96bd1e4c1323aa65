/*
 * Runs the first LoadStep passed in: execute runs on a background thread, then onFinished runs
 * back on the UI thread. Any later steps are ignored.
 */
package com.hz.mf.ks.kongfu.resources;

import android.os.AsyncTask;

public final class BackgroundTask extends AsyncTask
{
	LoadStep[] tasks;

	@Override
	protected final Object doInBackground(final Object params[]) {
		tasks = (LoadStep[]) params;
		tasks[0].execute();
		return Boolean.valueOf(true);
	}

	@Override
	protected final void onPostExecute(final Object result) {
		tasks[0].onFinished();
	}
}
