// Stand-in for AndEngine's BaseGameActivity: creates the Engine, loads the game once on a plain thread, then lets the engine tick while resumed.
package org.andengine.ui.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.io.InputStream;

import org.andengine.engine.Engine;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.WakeLockOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * onCreate: onCreateEngineOptions, onCreateEngine, a plain content view that hands touches to the
 * engine, then onCreateResources and onCreateScene on a separate thread without a Looper (onCreate
 * waits for it, so the load order is fixed). The scene becomes the engine's scene and
 * isGameLoaded() turns true. The engine ticks from onResume to onPause and stops on onDestroy.
 */
public abstract class BaseGameActivity extends Activity {
    protected Engine mEngine;
    private volatile boolean mGameLoaded;

    public abstract EngineOptions onCreateEngineOptions();

    public Engine onCreateEngine(final EngineOptions pEngineOptions) {
        return new Engine(pEngineOptions);
    }

    /**
     * This step takes no callback here, while AndEngine's BaseGameActivity passes an
     * OnCreateResourcesCallback that must be invoked before loading goes on.
     */
    protected abstract void onCreateResources();

    /**
     * AndEngine's version also takes a callback and is followed by an onPopulateScene step, and
     * neither exists here.
     */
    protected abstract Scene onCreateScene();

    @Override
    protected void onCreate(final Bundle pSavedInstanceState) {
        super.onCreate(pSavedInstanceState);
        final EngineOptions engineOptions = this.onCreateEngineOptions();
        this.mEngine = this.onCreateEngine(engineOptions);
        if (engineOptions.isFullscreen()) {
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (engineOptions.getWakeLockOptions() == WakeLockOptions.SCREEN_ON) {
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        if (engineOptions.getScreenOrientation() == ScreenOrientation.LANDSCAPE_SENSOR) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
        // A plain View takes the place of AndEngine's RenderSurfaceView, and it only passes its
        // size and touches to the engine.
        this.setContentView(new View(this) {
            @Override
            protected void onSizeChanged(final int pWidth, final int pHeight, final int pOldWidth, final int pOldHeight) {
                BaseGameActivity.this.mEngine.setSurfaceSize(pWidth, pHeight);
            }

            @Override
            public boolean onTouchEvent(final MotionEvent pMotionEvent) {
                return BaseGameActivity.this.mEngine.onTouchEvent(pMotionEvent);
            }
        });

        final Throwable[] failure = new Throwable[1];
        // Resources and the scene load on a thread that onCreate starts and joins, so onCreate
        // blocks until loading is done, while AndEngine runs these steps on its GL thread once the
        // render surface exists.
        final Thread loader = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    BaseGameActivity.this.onCreateResources();
                    BaseGameActivity.this.mEngine.setScene(BaseGameActivity.this.onCreateScene());
                    BaseGameActivity.this.mGameLoaded = true;
                } catch (final Throwable t) {
                    failure[0] = t;
                }
            }
        }, "GameLoader");
        loader.start();
        try {
            loader.join();
        } catch (final InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (failure[0] instanceof RuntimeException) {
            throw (RuntimeException) failure[0];
        } else if (failure[0] instanceof Error) {
            throw (Error) failure[0];
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (this.mGameLoaded) {
            this.mEngine.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (this.mEngine != null) {
            this.mEngine.stop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.mEngine != null) {
            this.mEngine.onDestroy();
        }
    }

    public Engine getEngine() {
        return this.mEngine;
    }

    public boolean isGameLoaded() {
        return this.mGameLoaded;
    }

    public VertexBufferObjectManager getVertexBufferObjectManager() {
        return this.mEngine.getVertexBufferObjectManager();
    }

    public TextureManager getTextureManager() {
        return this.mEngine.getTextureManager();
    }

    public void runOnUpdateThread(final Runnable pRunnable) {
        this.mEngine.runOnUpdateThread(pRunnable);
    }

    /** Asset streams pass through here before decoding when EngineOptions.setOnLoading(true); the base hands them back unchanged. */
    public InputStream onLoading(final long pContentSize, final InputStream pRawStream) {
        return pRawStream;
    }
}
