/*
 * Handles a tap on a row of the ad list by looking up the ad at that position in the loader's list
 * and passing its id to AppConnect, using the loader's owner as context.
 */
package com.hz.mf.ks.kongfu;

import android.view.View;
import android.widget.AdapterView;

import com.hz.mf.kitestudio.AdInfo;
import com.hz.mf.kitestudio.AppConnect;

final class AdItemClickListener implements AdapterView.OnItemClickListener
{
	final AdListSetupTask setupTask;
	
	AdItemClickListener(AdListSetupTask setupTask)
	{
		this.setupTask=setupTask;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent,View view,int position,long id)
	{
		// The position indexes the same list the adapter was built from, so each row maps straight
		// to its ad.
		AppConnect.getInstance(setupTask.loader.owner).clickAd(((AdInfo)setupTask.loader.adInfoList.get(position)).getAdId());
	}
}
