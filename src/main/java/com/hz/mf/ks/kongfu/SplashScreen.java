/*
 * Opens the app by fading in the logo and starting a SplashLoadTask. When the network is up, it
 * also sets up AppConnect (ad view class, pop-up ad, crash reporting off), PayConnect and AppTools
 * (detail class, push ad). initDefaultData writes starting data for five action types on first
 * launch and schedules run after 500 ms, or after 1000 ms on later launches. run fades the logo
 * out, opens StartScreen and finishes. A back press releases all three SDKs and ends the process.
 */
package com.hz.mf.ks.kongfu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import cn.adsofts.AppTools;

import com.hz.mf.kitestudio.AppConnect;
import com.hz.mf.ks.kongfu.combat.SaveData;
import com.hz.mf.ks.kongfu.util.GameStorage;
import com.hz.mf.ks.kongfu.util.NetworkChecker;
import com.wanpu.pay.PayConnect;

public class SplashScreen extends Activity implements Runnable {
	
	//********************************************SDK
	private String appKey="YOUR_APP_KEY";
    //渠道名称
    private String channelName="mumayi";

	Animation fadeInAnimation, fadeOutAnimation;
	ImageView logoView;

	/**
	 * Created on the main thread, so the delayed run executes there, where starting animations and
	 * activities is allowed.
	 */
	Handler handler = new Handler();

	// On first launch, store the default actions before moving on.
	static void initDefaultData(SplashScreen screen) {
		GameStorage storage = new GameStorage(screen);
		// isFirstLaunch decides both whether the five entries are written and which delay is used.
		// Either way, run is scheduled once per call.
		if (storage.isFirstLaunch()) {
			storage.addExp(200);
			SaveData quanData = new SaveData();
			quanData.setScore(1);
			quanData.setStage(200);
			quanData.setCoins(8);
			quanData.setLives(4);
			quanData.setName("ACTION_TYPE_QUAN");
			quanData.setBonusIds(new int[]{1, 2, 4, 11});
			quanData.setCombo(1);
			storage.saveLevel(quanData.getName(), quanData);
			SaveData daoData = new SaveData();
			daoData.setScore(1);
			daoData.setStage(700);
			daoData.setCoins(7);
			daoData.setLives(3);
			daoData.setName("ACTION_TYPE_DAO");
			daoData.setBonusIds(new int[]{1, 2, 8});
			daoData.setCombo(0);
			storage.saveLevel(daoData.getName(), daoData);
			SaveData shuangData = new SaveData();
			shuangData.setScore(1);
			shuangData.setStage(1700);
			shuangData.setCoins(8);
			shuangData.setLives(3);
			shuangData.setName("ACTION_TYPE_SHUANG");
			shuangData.setBonusIds(new int[]{1, 2, 10});
			shuangData.setCombo(0);
			storage.saveLevel(shuangData.getName(), shuangData);
			SaveData jianData = new SaveData();
			jianData.setScore(1);
			jianData.setStage(2300);
			jianData.setCoins(10);
			jianData.setLives(4);
			jianData.setName("ACTION_TYPE_JIAN");
			jianData.setBonusIds(new int[]{1, 2, 3, 11});
			jianData.setCombo(0);
			storage.saveLevel(jianData.getName(), jianData);
			SaveData gunData = new SaveData();
			gunData.setScore(1);
			gunData.setStage(2800);
			gunData.setCoins(11);
			gunData.setLives(3);
			gunData.setName("ACTION_TYPE_GUN");
			gunData.setBonusIds(new int[]{1, 8, 9});
			gunData.setCombo(0);
			storage.saveLevel(gunData.getName(), gunData);
			screen.handler.postDelayed(screen, 500L);
		} else {
			screen.handler.postDelayed(screen, 1000L);
		}
	}
	
	@Override
	public void onBackPressed(){
		// System.exit ends the process immediately, without further lifecycle callbacks, so the
		// SDKs are released before it.
		AppTools.getInstance(SplashScreen.this).finalize();
		AppConnect.getInstance(this).finalize();
		PayConnect.getInstance(this).finalize();
		finish();
		System.exit(0);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		try {
			// Loading AsyncTask here runs its static initialization on the UI thread before any
			// background code can touch the class.
			Class.forName("android.os.AsyncTask");
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		
		setContentView(R.layout.layout_splash_screen);

       //background task
         new SplashLoadTask(this).execute();
       
		// Load animations and start
		fadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_in);
		fadeOutAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_out);
		logoView = (ImageView) findViewById(R.id.imageView1);
		logoView.startAnimation(fadeInAnimation);	
		
		boolean isNetworkAvailable = new NetworkChecker(getApplicationContext()).isConnected().booleanValue();

	         if (isNetworkAvailable){	        	 
	             //初始化SDK
	        	 AppConnect.getInstance(appKey, channelName, this);
	      		 // These classes are named by string, so renaming or moving MyAdView or MyAdPView
	      		 // requires changing the strings here and below.
	      		 AppConnect.getInstance(this).setAdViewClassName("com.hz.mf.ks.kongfu.MyAdView");
	      		 AppConnect.getInstance(this).initPopAd(this);	      		 
	             //不捕捉异常信息
                 AppConnect.getInstance(this).setCrashReport(false);
                 
				//支付初始化
                 //第一个参数 是 appKey
                 PayConnect.getInstance(appKey, channelName, this);
				
                //初始化列表/详情推送广告
                 AppTools.getInstance(appKey, channelName, this);
                 AppTools.getInstance(this).setDetailClassName("com.hz.mf.ks.kongfu.MyAdPView");
                 AppTools.getInstance(this).getPushAd();
         }
	}

	

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void run() {
		// The fade-out starts, but StartScreen is opened and this activity finished right away.
		// Calling finish keeps the splash out of the back stack.
		logoView.startAnimation(fadeOutAnimation);		
		Intent mainActivity = new Intent(this, StartScreen.class);
		startActivity(mainActivity);
		finish();
	}
}
