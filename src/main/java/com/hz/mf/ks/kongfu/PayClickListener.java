/*
 * Starts a payment when the pay button is clicked. The price comes from the input field, or is 2
 * when the field is empty. It is passed with the activity's order fields to PayConnect, along with
 * a timestamp order id and a result handler.
 */
package com.hz.mf.ks.kongfu;

import android.view.View;
import android.widget.EditText;

import com.wanpu.pay.PayConnect;

final class PayClickListener implements View.OnClickListener
{
	final PayActivity activity;
	
	private final EditText input;
	
	PayClickListener(PayActivity activity,EditText input)
	{
		this.activity=activity;
		this.input=input;
	}
	
	@Override
	public final void onClick(View view)
	{
		try
		{
			String str=input.getText().toString();
			if(!"".equals(str))
			{
				activity.goodsPrice=Float.valueOf(str);
			}
			else
			{
				activity.goodsPrice=2;
			}
			
			PayConnect.getInstance(activity).pay(activity,new TimestampPayOrder(activity),activity.deviceId,activity.goodsPrice,activity.goodsName,activity.orderDetails,activity.statusText,new PayResultHandler(activity));
		}
		catch(NumberFormatException e)
		{
			e.printStackTrace();
		}
	}
}
