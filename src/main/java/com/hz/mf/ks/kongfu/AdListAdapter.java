/*
 * Builds one row view per ad from a list of AdInfo objects: an icon on the left and, beside it, a
 * vertical stack of the ad's name over its text. AdListSetupTask installs this adapter on the list
 * view, and AdItemClickListener reads the same list, so row positions line up with ad indices.
 */
package com.hz.mf.ks.kongfu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hz.mf.kitestudio.AdInfo;

import java.util.List;

final class AdListAdapter extends BaseAdapter
{
	Context context;
	List ads;
	
	final AdListViewActivity activity;
	
	public AdListAdapter(AdListViewActivity activity,Context context,List ads)
	{
		this.activity=activity;
		this.context=context;
		this.ads=ads;
	}
	
	@Override
	public int getCount()
	{
		return ads.size();
	}
	
	@Override
	public Object getItem(int position)
	{
		return ads.get(position);
	}
	
	@Override
	public long getItemId(int position)
	{
		// The row position doubles as the id because the list items carry no other key.
		return position;
	}
	
	@Override
	public View getView(int position,View convertView,ViewGroup parent)
	{
		// A new row is built on every call and convertView is never reused, so scrolling allocates
		// fresh views each time.
		RelativeLayout.LayoutParams lytpm_right=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,RelativeLayout.LayoutParams.FILL_PARENT);
		AdInfo info=(AdInfo)ads.get(position);
		
		RelativeLayout relativeLayout=new RelativeLayout(context);
		ImageView imageView=new ImageView(this.context);
		// The icon needs a nonzero id so the text column can be placed to its right through the
		// RIGHT_OF rule below.
		imageView.setId(1);
		TextView textViewAdName=new TextView(this.context);
		// Fixed 95 by 95 pixel icon box in raw pixels, not scaled for screen density.
		ViewGroup.LayoutParams params=new ViewGroup.LayoutParams(95,95);
		imageView.setLayoutParams(params);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		lytpm_right.addRule(RelativeLayout.RIGHT_OF,imageView.getId());
		// Vertically centres the name and text column against the icon within the row.
		lytpm_right.addRule(RelativeLayout.CENTER_VERTICAL);
		imageView.setImageDrawable(new BitmapDrawable(info.getAdIcon()));
		imageView.setPadding(5,5,5,5);
		textViewAdName.setText(info.getAdName());
		textViewAdName.setTextSize(18);
		textViewAdName.setTextColor(Color.WHITE);
		textViewAdName.setPadding(10,0,0,0);
		TextView textViewAdTxt=new TextView(this.context);
		textViewAdTxt.setTextColor(Color.BLACK);
		textViewAdTxt.setText(info.getAdText());
		textViewAdTxt.setPadding(10,0,0,0);
		LinearLayout ll=new LinearLayout(context);
		ll.setOrientation(LinearLayout.VERTICAL);
		ll.addView(textViewAdName);
		ll.addView(textViewAdTxt);
		relativeLayout.addView(imageView);
		relativeLayout.addView(ll,lytpm_right);
		relativeLayout.setTag(relativeLayout);
		
		return relativeLayout;
	}
}
