/*
 * Shows a purchase form built from the launching intent: the goods name, an editable price, the
 * current time and an order description, plus the device id from PayConnect. The submit button
 * passes the amount field to a PayClickListener along with this activity. The fields are
 * package-private, so that listener can reach them from the same package. onDestroy releases
 * PayConnect.
 */
package com.hz.mf.ks.kongfu;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.wanpu.pay.PayConnect;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PayActivity extends Activity{
	
	String merchantOrderId="";  // 订单号
	String deviceId="";  //设备id
	String goodsName="";  //商品名称
	float goodsPrice=2;  //金额
	String orderTime="";  //当前时间

	String orderDetails="";  //订单详情
	String statusText="";
	int payType=0;
	
 	//初始化控件
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay);
		
		// A missing GOODS_NAME extra leaves this null, and the description then reads as the
		// prefix followed by "null".
		goodsName=getIntent().getStringExtra("GOODS_NAME");
		// Defaults to 2 if the extra is absent. A price of 6 appears in the field as "6.0",
		// because String.valueOf formats floats that way.
		goodsPrice=getIntent().getFloatExtra("GOODS_PRICE", 2);
		payType=getIntent().getIntExtra("TYPE", 0);
		
		TextView goodsNameTextView=(TextView)this.findViewById(R.id.goodsName);
		goodsNameTextView.setText(goodsName);
		
		EditText amountEditText=(EditText)this.findViewById(R.id.amount);
		amountEditText.setText(String.valueOf(goodsPrice));
		
		TextView timeTextView=(TextView)this.findViewById(R.id.time);		
		// Stamps the order with the local time at which the screen was created, not the time of
		// submission.
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date=new Date();		
		orderTime=sdf.format(date);		
		timeTextView.setText(orderTime);
		
		TextView detailsTextView=(TextView)this.findViewById(R.id.details);
		orderDetails="购买"+goodsName;
		detailsTextView.setText(orderDetails);
		
		//获取设备id
		deviceId = PayConnect.getInstance(this).getDeviceId(this);

		Button top=(Button)this.findViewById(R.id.submitBtn);
		top.setOnClickListener(new PayClickListener(this,amountEditText));
	}
	
	//销毁时 关闭支付
	@Override
	protected void onDestroy(){
		PayConnect.getInstance(this).finalize();
		super.onDestroy();
	}
}
