/*
 * Shows an offer-wall screen with a banner ad and three tab buttons, each opening a different
 * AppConnect offer list. On creation, if the network is up, it shows a pop-up ad, starts an
 * AdInfoLoadTask and shows a cancelable progress dialog; otherwise it shows a toast. Each resume
 * asks AppConnect for the points balance, which arrives in getUpdatePoints. Depending on the TYPE
 * extra, the points become game experience or, from 10000 up, activate the game, and are then
 * spent. onDestroy releases the SDK and drops the handler, list and button references.
 */
package com.hz.mf.ks.kongfu;

import android.app.Dialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.hz.mf.kitestudio.AdView;
import com.hz.mf.kitestudio.AppConnect;
import com.hz.mf.kitestudio.UpdatePointsNotifier;
import com.hz.mf.ks.kongfu.util.GameStorage;
import com.hz.mf.ks.kongfu.util.NetworkChecker;

import java.util.List;

public class AdListViewActivity extends ListActivity implements View.OnClickListener, UpdatePointsNotifier {

    /**
     * AdInfoLoadTask posts its results through this handler. It is built when the activity is
     * constructed on the main thread, so those posts run on the UI thread.
     */
    Handler uiHandler = new Handler();
    private Button comprehensiveTabButton;
    private Button appTabButton;

    ProgressDialog progressDialog;


    /**
     * Read from the TYPE extra, default 0. A value of 0 turns points into experience; any other
     * value treats them as an activation payment.
     */
    private int pointsMode;
    private String infoText;

    private Button gameTabButton;

    private List adList;
    Dialog dialog = null;

    /**
     * Receives a balance from the AppConnect calls that pass this activity as notifier. For
     * example, in mode 0 with 150 points, 150 experience is added and 150 points are spent. In any
     * other mode, 9999 points do nothing, while 10000 activate the game, are spent and set
     * RESULT_OK. Zero or negative balances are always ignored.
     */
    @Override
    public void getUpdatePoints(String arg0, int points) {
        if (points > 0) {
            if (pointsMode == 0) {
                GameStorage s = new GameStorage(this);
                s.addExp(points);
                AppConnect.getInstance(this).spendPoints(points, this);
            }else {
                if(points>=10000) {
                    GameStorage s = new GameStorage(this);
                    s.setActivated();
                    AppConnect.getInstance(this).spendPoints(points, this);
                    // Hands the starting intent back with RESULT_OK, so a caller that started this
                    // screen for a result can see that activation happened.
                    setResult(RESULT_OK, getIntent());
                }
            }
        }
    }

    @Override
    public void getUpdatePointsFailed(String error) {
    }



    /**
     * The tapped tab opens its list and gets bg_button_h2, while the other two get bg_button_h1.
     * Views with any other id fall through the switch untouched.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn1:
                AppConnect.getInstance(this).showOffers(this);
                comprehensiveTabButton.setBackgroundResource(R.drawable.bg_button_h2);
                appTabButton.setBackgroundResource(R.drawable.bg_button_h1);
                gameTabButton.setBackgroundResource(R.drawable.bg_button_h1);
                break;
            case R.id.btn2:
                AppConnect.getInstance(this).showAppOffers(this);
                comprehensiveTabButton.setBackgroundResource(R.drawable.bg_button_h1);
                appTabButton.setBackgroundResource(R.drawable.bg_button_h2);
                gameTabButton.setBackgroundResource(R.drawable.bg_button_h1);
                break;
            case R.id.btn3:
                AppConnect.getInstance(this).showGameOffers(this);
                comprehensiveTabButton.setBackgroundResource(R.drawable.bg_button_h1);
                appTabButton.setBackgroundResource(R.drawable.bg_button_h1);
                gameTabButton.setBackgroundResource(R.drawable.bg_button_h2);
                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView. The custom title
        // layout can only be set with setFeatureInt after the content is in place.
        this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.listview);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.adtitlebtn);
        pointsMode=getIntent().getIntExtra("TYPE", 0);
        infoText=getIntent().getStringExtra("INFO");
        LinearLayout layout = (LinearLayout) findViewById(R.id.AdLinearLayout);
        AdView adView = new AdView(this, layout);
        adView.DisplayAd();

        // Starts the ad info request before the load task begins polling getAdInfoList for its
        // result.
        AppConnect.getInstance(this).initAdInfo();

        comprehensiveTabButton = (Button) findViewById(R.id.btn1);
        comprehensiveTabButton.setBackgroundResource(R.drawable.bg_button_h1);
        comprehensiveTabButton.setText("综合推荐");
        comprehensiveTabButton.setOnClickListener(this);

        appTabButton = (Button) findViewById(R.id.btn2);
        appTabButton.setBackgroundResource(R.drawable.bg_button_h1);
        appTabButton.setText("精品应用");
        appTabButton.setOnClickListener(this);

        gameTabButton = (Button) findViewById(R.id.btn3);
        gameTabButton.setBackgroundResource(R.drawable.bg_button_h1);
        gameTabButton.setText("精品游戏");
        gameTabButton.setOnClickListener(this);

        boolean isNetworkAvailable = new NetworkChecker(getApplicationContext()).isConnected().booleanValue();

        if (isNetworkAvailable) {

           AppConnect.getInstance(this).showPopAd(this);

            // The task gets the application context, so its polling loop does not hold this
            // activity as its Context.
            new AdInfoLoadTask(this, getApplicationContext(), getListView()).execute();

            progressDialog = ProgressDialog.show(this, "请稍等...", "正在加载...", true);
            progressDialog.setCancelable(true);
        } else {
            Toast.makeText(this, "请检查网络连接", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppConnect.getInstance(this).finalize();// 释放SDK
        // A load task still running stops at its next poll; one that posts before then reaches a
        // null handler, and loadAdInfo catches the resulting exception.
        uiHandler=null;
        if (adList != null) {
            adList.clear();
            adList = null;
        }
        progressDialog=null;
        comprehensiveTabButton=null;
        appTabButton=null;
        gameTabButton=null;
    }

    /**
     * Asking for the balance on every resume means points earned on an offer page are handled as
     * soon as the user comes back here.
     */
    @Override
    protected void onResume() {
        AppConnect.getInstance(this).getPoints(this);
        super.onResume();
    }

}
