/*
 * Builds the order id from the current time in milliseconds and stores it on the activity, so the
 * activity keeps the id used by the latest payment.
 */
package com.hz.mf.ks.kongfu;

import com.wanpu.pay.PayOrder;

final class TimestampPayOrder extends PayOrder
{
	final PayActivity activity;
	
	TimestampPayOrder(PayActivity activity)
	{
		this.activity=activity;
	}
	
	@Override
	public final String createOrderId()
	{
		activity.merchantOrderId=new StringBuilder(String.valueOf(System.currentTimeMillis())).toString();
		return activity.merchantOrderId;
	}
}
