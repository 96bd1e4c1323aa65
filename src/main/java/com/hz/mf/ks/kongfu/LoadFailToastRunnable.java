/*
 * Shows a long toast saying the data fetch failed, then finishes the activity held as the task
 * owner's owner.
 */
package com.hz.mf.ks.kongfu;

import android.widget.Toast;

final class LoadFailToastRunnable implements Runnable {
	final AdInfoLoadTask owner;
	LoadFailToastRunnable(AdInfoLoadTask owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		Toast.makeText(owner.context, "数据获取失败,请检查网络重新加载", Toast.LENGTH_LONG).show();
		owner.owner.finish();
	}
}
