/*
 * Finishes showing the ad list once the loader has its data. It sets an adapter over the loader's
 * ad list, then wires up tap handling on the list view, then drops the owner's progress dialog.
 */
package com.hz.mf.ks.kongfu;

final class AdListSetupTask implements Runnable
{
	final AdInfoLoadTask loader;
	
	AdListSetupTask(AdInfoLoadTask loader)
	{
		this.loader=loader;
	}
	
	@Override
	public final void run()
	{
		loader.listView.setAdapter(new AdListAdapter(loader.owner,loader.context,loader.adInfoList));
		loader.listView.setOnItemClickListener(new AdItemClickListener(this));
		
		// A screen destroyed since the list arrived has no dialog left.
		if (loader.owner.progressDialog != null) {
			loader.owner.progressDialog.dismiss();
		}
	}
}
