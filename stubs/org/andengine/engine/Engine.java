// Stand-in for AndEngine's Engine: holds camera, scene and managers, and runs updates and touches on its own update thread.
package org.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Ticks are posted on the main Looper (so its clock drives the game); each tick's work runs on the
 * engine's update thread (a plain thread without a Looper) and the tick waits for it. Touches are
 * handed over the same way. Nothing starts before start().
 */
public class Engine {
    /**
     * AndEngine's Engine has no such fixed interval. Its update thread steps once per drawn frame.
     */
    private static final long UPDATE_INTERVAL_MILLISECONDS = 20;

    private final EngineOptions mEngineOptions;
    private final Camera mCamera;
    private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();
    private final TextureManager mTextureManager = new TextureManager();
    private final FontManager mFontManager = new FontManager();
    private final CopyOnWriteArrayList<IUpdateHandler> mUpdateHandlers = new CopyOnWriteArrayList<IUpdateHandler>();
    private final ConcurrentLinkedQueue<Runnable> mUpdateThreadRunnables = new ConcurrentLinkedQueue<Runnable>();
    private volatile Scene mScene;
    private Handler mHandler;
    private ExecutorService mUpdateThread;
    private boolean mRunning;
    private boolean mDestroyed;
    private long mLastTickMillis;
    private int mSurfaceWidth;
    private int mSurfaceHeight;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            final float secondsElapsed;
            synchronized (Engine.this) {
                if (!Engine.this.mRunning) {
                    return;
                }
                final long now = SystemClock.uptimeMillis();
                secondsElapsed = (now - Engine.this.mLastTickMillis) / 1000f;
                Engine.this.mLastTickMillis = now;
            }
            Engine.this.runOnUpdateThreadAndWait(new Runnable() {
                @Override
                public void run() {
                    Engine.this.onUpdate(secondsElapsed);
                }
            });
            synchronized (Engine.this) {
                if (Engine.this.mRunning) {
                    Engine.this.mHandler.postDelayed(this, UPDATE_INTERVAL_MILLISECONDS);
                }
            }
        }
    };

    public Engine(final EngineOptions pEngineOptions) {
        this.mEngineOptions = pEngineOptions;
        this.mCamera = pEngineOptions.getCamera();
    }

    public EngineOptions getEngineOptions() {
        return this.mEngineOptions;
    }

    public Camera getCamera() {
        return this.mCamera;
    }

    public void setScene(final Scene pScene) {
        this.mScene = pScene;
    }

    public VertexBufferObjectManager getVertexBufferObjectManager() {
        return this.mVertexBufferObjectManager;
    }

    public TextureManager getTextureManager() {
        return this.mTextureManager;
    }

    public FontManager getFontManager() {
        return this.mFontManager;
    }

    public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
        this.mUpdateHandlers.add(pUpdateHandler);
    }

    public boolean unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) {
        return this.mUpdateHandlers.remove(pUpdateHandler);
    }

    /** Queued from any thread; runs at the start of the next update. */
    public void runOnUpdateThread(final Runnable pRunnable) {
        this.mUpdateThreadRunnables.add(pRunnable);
    }

    public synchronized void start() {
        if (this.mRunning || this.mDestroyed) {
            return;
        }
        if (this.mHandler == null) {
            this.mHandler = new Handler(Looper.getMainLooper());
        }
        this.mRunning = true;
        this.mLastTickMillis = SystemClock.uptimeMillis();
        this.mHandler.postDelayed(this.mTick, UPDATE_INTERVAL_MILLISECONDS);
    }

    public synchronized void stop() {
        this.mRunning = false;
        if (this.mHandler != null) {
            this.mHandler.removeCallbacks(this.mTick);
        }
    }

    /** Stops ticking for good and ends the update thread; queued runnables stay unrun. */
    public synchronized void onDestroy() {
        this.stop();
        this.mDestroyed = true;
        if (this.mUpdateThread != null) {
            this.mUpdateThread.shutdown();
        }
    }

    /** One update (on the update thread): queued runnables, update handlers, camera, scene. */
    protected void onUpdate(final float pSecondsElapsed) {
        // Only the runnables queued so far; those they queue wait for the next update.
        for (int count = this.mUpdateThreadRunnables.size(); count > 0; count--) {
            final Runnable runnable = this.mUpdateThreadRunnables.poll();
            if (runnable == null) {
                break;
            }
            runnable.run();
        }
        for (final IUpdateHandler updateHandler : this.mUpdateHandlers) {
            updateHandler.onUpdate(pSecondsElapsed);
        }
        this.mCamera.onUpdate(pSecondsElapsed);
        final Scene scene = this.mScene;
        if (scene != null) {
            scene.onUpdate(pSecondsElapsed);
        }
    }

    public synchronized void setSurfaceSize(final int pSurfaceWidth, final int pSurfaceHeight) {
        this.mSurfaceWidth = pSurfaceWidth;
        this.mSurfaceHeight = pSurfaceHeight;
    }

    /**
     * View coordinates are scaled into the camera (letterboxed to keep its ratio) and handed to the
     * scene on the update thread. A view without a size passes them through unscaled.
     */
    public boolean onTouchEvent(final MotionEvent pMotionEvent) {
        final Scene scene = this.mScene;
        if (scene == null) {
            return false;
        }
        float x = pMotionEvent.getX();
        float y = pMotionEvent.getY();
        synchronized (this) {
            if (this.mSurfaceWidth > 0 && this.mSurfaceHeight > 0) {
                final float scale = Math.min(this.mSurfaceWidth / this.mCamera.getWidth(), this.mSurfaceHeight / this.mCamera.getHeight());
                x = (x - (this.mSurfaceWidth - this.mCamera.getWidth() * scale) * 0.5f) / scale;
                y = (y - (this.mSurfaceHeight - this.mCamera.getHeight() * scale) * 0.5f) / scale;
            }
        }
        final TouchEvent touchEvent = new TouchEvent(x + this.mCamera.getXMin(), y + this.mCamera.getYMin(),
                pMotionEvent.getActionMasked(), pMotionEvent);
        this.runOnUpdateThreadAndWait(new Runnable() {
            @Override
            public void run() {
                scene.onSceneTouchEvent(touchEvent);
            }
        });
        return true;
    }

    /** Exceptions thrown on the update thread are rethrown to the caller, as a crash would be. */
    private void runOnUpdateThreadAndWait(final Runnable pRunnable) {
        final ExecutorService updateThread;
        synchronized (this) {
            if (this.mDestroyed) {
                return;
            }
            if (this.mUpdateThread == null) {
                this.mUpdateThread = Executors.newSingleThreadExecutor(runnable -> {
                    final Thread thread = new Thread(runnable, "UpdateThread");
                    thread.setDaemon(true);
                    return thread;
                });
            }
            updateThread = this.mUpdateThread;
        }
        try {
            updateThread.submit(pRunnable).get();
        } catch (final InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (final ExecutionException e) {
            final Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new RuntimeException(cause);
        }
    }
}
