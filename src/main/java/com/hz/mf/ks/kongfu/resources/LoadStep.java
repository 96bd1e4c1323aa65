/*
 * One loading job. BackgroundTask calls execute off the UI thread, then calls onFinished.
 */
package com.hz.mf.ks.kongfu.resources;

public abstract interface LoadStep
{
	public abstract void onFinished();

	public abstract void execute();
}
