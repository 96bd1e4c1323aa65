package com.hz.mf.ks.kongfu;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.ListView;

import com.hz.mf.kitestudio.AppConnect;
import com.hz.mf.kitestudio.SDKUtils;

import java.util.List;

/**
 * Polls for the ad list every 200 ms while connected and the screen is up. When the list arrives,
 * AdListSetupTask is posted; if the connection drops first, a failure toast is posted.
 */
final class AdInfoLoadTask extends AsyncTask {
	final AdListViewActivity owner;

	Context context;
	ListView listView;
	List adInfoList;

	AdInfoLoadTask(AdListViewActivity activity, Context context, ListView listView) {
		super();
		owner = activity;
		this.context = context;
		this.listView = listView;
	}

	private Boolean loadAdInfo() {
		try {
			// Ends when the list arrives, the connection is lost or the screen has been left.
			while (new SDKUtils(context).isConnect()) {
				if (owner.isDestroyed()) {
					return null;
				}
				adInfoList = AppConnect.getInstance(context).getAdInfoList();
				if (adInfoList != null) {
					owner.uiHandler.post(new AdListSetupTask(this));
					return null;
				} else {
					try {
						Thread.sleep(200);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}

			owner.uiHandler.post(new LoadFailToastRunnable(this));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return loadAdInfo();
	}
}
