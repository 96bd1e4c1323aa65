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

/**
 * Launch screen. When online it initialises the ad, payment and push SDKs, and it seeds data on
 * first launch. After a delay it opens StartScreen.
 */
public class SplashScreen extends Activity implements Runnable {
	
	//********************************************SDK
	private String appKey="YOUR_APP_KEY";
    //渠道名称
    private String channelName="mumayi";

	Animation fadeInAnimation, fadeOutAnimation;
	ImageView logoView;

	Handler handler = new Handler();

	// On first launch, store the default actions before moving on.
	static void initDefaultData(SplashScreen screen) {
		GameStorage storage = new GameStorage(screen);
		// Five actions are seeded with ascending prices; only ACTION_TYPE_QUAN starts unlocked.
		// Experience starts at 200.
		if (storage.isFirstLaunch()) {
			storage.addExp(200);
			SaveData quanData = new SaveData();
			quanData.setLevel(1);
			quanData.setPrice(200);
			quanData.setAttack(8);
			quanData.setRange(4);
			quanData.setActionType("ACTION_TYPE_QUAN");
			quanData.setFrames(new int[]{1, 2, 4, 11});
			quanData.setUnlocked(1);
			storage.saveAction(quanData.getActionType(), quanData);
			SaveData daoData = new SaveData();
			daoData.setLevel(1);
			daoData.setPrice(700);
			daoData.setAttack(7);
			daoData.setRange(3);
			daoData.setActionType("ACTION_TYPE_DAO");
			daoData.setFrames(new int[]{1, 2, 8});
			daoData.setUnlocked(0);
			storage.saveAction(daoData.getActionType(), daoData);
			SaveData shuangData = new SaveData();
			shuangData.setLevel(1);
			shuangData.setPrice(1700);
			shuangData.setAttack(8);
			shuangData.setRange(3);
			shuangData.setActionType("ACTION_TYPE_SHUANG");
			shuangData.setFrames(new int[]{1, 2, 10});
			shuangData.setUnlocked(0);
			storage.saveAction(shuangData.getActionType(), shuangData);
			SaveData jianData = new SaveData();
			jianData.setLevel(1);
			jianData.setPrice(2300);
			jianData.setAttack(10);
			jianData.setRange(4);
			jianData.setActionType("ACTION_TYPE_JIAN");
			jianData.setFrames(new int[]{1, 2, 3, 11});
			jianData.setUnlocked(0);
			storage.saveAction(jianData.getActionType(), jianData);
			SaveData gunData = new SaveData();
			gunData.setLevel(1);
			gunData.setPrice(2800);
			gunData.setAttack(11);
			gunData.setRange(3);
			gunData.setActionType("ACTION_TYPE_GUN");
			gunData.setFrames(new int[]{1, 8, 9});
			gunData.setUnlocked(0);
			storage.saveAction(gunData.getActionType(), gunData);
			// handler was created on the UI thread, so run() executes there: after 500 ms on first
			// launch and 1000 ms otherwise.
			screen.handler.postDelayed(screen, 500L);
		} else {
			screen.handler.postDelayed(screen, 1000L);
		}
	}
	
	@Override
	public void onBackPressed(){
		// All three SDKs are released before the process exits.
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
			// Loads AsyncTask from the main thread before any background code first uses it.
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

	         // Offline, no SDK is initialised, and later getInstance(this) calls get no key or
	         // channel.
	         if (isNetworkAvailable){	        	 
	             //初始化SDK
	        	 AppConnect.getInstance(appKey, channelName, this);
	      		 AppConnect.getInstance(this).setAdViewClassName("com.hz.mf.ks.kongfu.MyAdView");
	      		 AppConnect.getInstance(this).initPopAd(this);	      		 
	             //不捕捉异常信息
                 AppConnect.getInstance(this).setCrashReport(false);
                 
				//支付初始化
                 //第一个参数 是 appKey
                 PayConnect.getInstance(appKey, channelName, this);
				
                //初始化列表/详情推送广告
                 AppTools.getInstance(appKey, channelName, this);
                 // Must match the full class name of MyAdPView.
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
		// finish() keeps the splash out of the back stack.
		logoView.startAnimation(fadeOutAnimation);		
		Intent mainActivity = new Intent(this, StartScreen.class);
		startActivity(mainActivity);
		finish();
	}
}
