/*
 * Title-less start screen whose image tap is handled by StartClickListener. The gameStarted flag
 * is set through markGameStarted and cleared on every resume.
 */
package com.hz.mf.ks.kongfu;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;

import com.hz.mf.ks.kongfu.util.NetworkChecker;

public class StartScreen extends Activity {

        boolean gameStarted;

        /**
         * Static, so code holding only the screen can set the package-private flag.
         */
        static void markGameStarted(StartScreen screen) {
                screen.gameStarted = true;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
                this.requestWindowFeature(Window.FEATURE_NO_TITLE);
                super.onCreate(savedInstanceState);
                setContentView(R.layout.layout_start_screen);
                new NetworkChecker(getApplicationContext()).isConnected().booleanValue();

                ImageView splashImageView = (ImageView) findViewById(R.id.loading_imv);
                splashImageView.setOnClickListener(new StartClickListener(this));

        }

        @Override
        public void onPause() {
                super.onPause();
        }

        @Override
        protected void onResume() {
                super.onResume();
                // Cleared on each resume, so the flag reflects only taps made since this screen
                // last came to the front.
                gameStarted = false;
        }
}
