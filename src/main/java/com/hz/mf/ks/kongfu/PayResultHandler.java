/*
 * Handles the payment result. On success it shows the returned message with the amount, closes the
 * pay view and applies the purchase; on failure it shows the error text.
 */
package com.hz.mf.ks.kongfu;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.hz.mf.ks.kongfu.util.GameStorage;
import com.wanpu.pay.PayConnect;
import com.wanpu.pay.PayResultListener;

final class PayResultHandler implements PayResultListener
{
	final PayActivity activity;
	
	PayResultHandler(PayActivity activity)
	{
		this.activity=activity;
	}
	
	@Override
	public final void onPayFinish(Context payViewContext,int result,String errorMsg,int payType,float payAmount)
	{
		if(result==0)
		{
			Toast.makeText(activity.getApplicationContext(),new StringBuilder(String.valueOf(errorMsg)).append("\uff1a").append(payAmount).append("\u5143").toString(),Toast.LENGTH_LONG).show();
			
			PayConnect.getInstance(activity).closePayView(payViewContext);
			
			// payType 0 buys experience at 10000 per 2 paid, so paying 6 adds 30000 and closes the
			// screen.
			if(activity.payType==0)
			{
				new GameStorage(activity.getApplicationContext()).addExp((int)(10000*(payAmount/2)));
				activity.finish();
			}
			else if(payAmount>=2)
			{
				new GameStorage(activity.getApplicationContext()).setActivated();
				activity.setResult(Activity.RESULT_OK,activity.getIntent());
				activity.finish();
			}
		}
		else
		{
			Toast.makeText(activity.getApplicationContext(),errorMsg,Toast.LENGTH_LONG).show();
		}
	}
}
