/*
 * Abstract AndEngine activity that puts up a loading screen while resources load. It builds a
 * landscape engine with a ShakeCamera at a fixed 480 by 320 resolution, turns on music and sound,
 * and loads a single loading image. It then shows a scene where a red bar slides in over 35
 * seconds while a BackgroundTask runs a LoadingCallback. Screen size, context, camera and scene
 * are static, so other classes read them without an instance. onLoading returns a copy of a raw
 * stream with every byte shifted down by one. Subclasses supply prepareResources and
 * createStageScene.
 */
package com.hz.mf.ks.kongfu;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

import com.hz.mf.ks.kongfu.resources.BackgroundTask;
import com.hz.mf.ks.kongfu.resources.LoadStep;
import com.hz.mf.ks.kongfu.resources.ShakeCamera;
import com.hz.mf.ks.kongfu.util.MusicManager;
import com.hz.mf.ks.kongfu.util.SoundManager;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.andengine.engine.Engine;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.WakeLockOptions;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.modifier.MoveByModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.ui.activity.SimpleBaseGameActivity;

public abstract class LoadingStage extends SimpleBaseGameActivity {
    // ===========================================================
    // Fields
    // ===========================================================
    public static int screenWidth = 480;
    /**
     * Together with screenWidth, this sets both the camera size and the RatioResolutionPolicy. The
     * view is therefore scaled to keep a 3:2 shape, with borders added where the display's
     * proportions differ.
     */
    public static int screenHeight = 320;
    public static Context appContext;
    public static ShakeCamera camera;
    protected Engine engine;
    public MusicManager musicPlayer;
    public SoundManager soundPlayer;
    private Handler handler = new Handler();
    private TextureRegion loadingRegion;
    private TiledTextureRegion tiledTextureRegion;
    private Rectangle progressBar;
    protected boolean stageReady;
    /**
     * Static, so a single scene is shared by every instance. onCreateScene replaces it, and
     * onDestroy strips it of children, modifiers, touch areas and update handlers.
     */
    public static Scene mainScene;

    /**
     * Queues a LoadingSceneTask on the engine's update thread instead of running it on the
     * caller's thread.
     */
    static void runUpdateTask(LoadingStage stage) {
        stage.runOnUpdateThread(new LoadingSceneTask(stage));
    }

    // ===========================================================
    // Methods for/from SuperClass/Interfaces
    // ===========================================================

    @Override
    public EngineOptions onCreateEngineOptions() {
        // Stores this activity statically so code without a Context reference can reach one.
        LoadingStage.appContext = this;
        DisplayMetrics dMetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dMetrics);

        LoadingStage.camera = new ShakeCamera(LoadingStage.screenWidth, LoadingStage.screenHeight);

        final EngineOptions engineOptions = new EngineOptions(true,
                ScreenOrientation.LANDSCAPE_SENSOR,
                new RatioResolutionPolicy(LoadingStage.screenWidth,
                        LoadingStage.screenHeight),
                LoadingStage.camera);
        engineOptions.getAudioOptions().setNeedsMusic(true);
        engineOptions.getAudioOptions().setNeedsSound(true);
        engineOptions.setOnLoading(false);
        engineOptions.setWakeLockOptions(WakeLockOptions.SCREEN_ON);
        // Touch events are delivered at most every 5 ms, and multi-touch is on so several fingers
        // are tracked at once.
        engineOptions.getTouchOptions().setTouchEventIntervalMilliseconds(5);
        engineOptions.getTouchOptions().setNeedsMultiTouch(true);

        this.engine = new Engine(engineOptions);
        // Both managers are obtained from the application context, not the activity.
        musicPlayer = MusicManager.getInstance(getApplicationContext());
        soundPlayer = SoundManager.getInstance(getApplicationContext());

        return engineOptions;
    }

    @Override
    protected void onCreateResources() {
        /* Textures. */
        final BitmapTextureAtlas splashscreenTextureAtlas = new BitmapTextureAtlas(
                this.getTextureManager(), 1024, 1024);
        this.loadingRegion = BitmapTextureAtlasTextureRegionFactory
                .createFromAsset(splashscreenTextureAtlas,
                        LoadingStage.this, "gfx/loading/loading.png", 0, 0);
        splashscreenTextureAtlas.load();
        // StartAdTask is posted to the UI thread instead of running on the thread that creates
        // resources.
        runOnUiThread(new StartAdTask(this));

    }

    @Override
    public Scene onCreateScene() {
        this.mainScene = new Scene();
        Sprite loadingImage = new Sprite(0, 0, this.loadingRegion, this.getVertexBufferObjectManager());
        // Stretches the image to the full 480 by 320 view, whatever its own size.
        loadingImage.setSize(LoadingStage.screenWidth,LoadingStage.screenHeight);
        SpriteBackground bg = new SpriteBackground(loadingImage);

        // A black strip 10 pixels high across the bottom edge, at y = 320 − 10 = 310.
        Rectangle loadingBar = new Rectangle(0, LoadingStage.screenHeight - 10, LoadingStage.screenWidth, 10, this.getVertexBufferObjectManager());
        loadingBar.setColor(0, 0, 0);
        // Starts at x = −482 inside its parent, with width 478, so the red bar begins entirely
        // left of the screen.
        this.progressBar = new Rectangle(-LoadingStage.screenWidth - 2, 1, LoadingStage.screenWidth - 2, 8, this.getVertexBufferObjectManager());
        this.progressBar.setColor(1, 0, 0);
        loadingBar.attachChild(this.progressBar);

        this.mainScene.setBackground(bg);
        this.mainScene.attachChild(loadingBar);

        // Moves the bar right by 478 over 35 seconds, ending at x = −4, where it covers the strip
        // from the left edge to x = 474.
        this.progressBar.registerEntityModifier(new MoveByModifier(35.0f, LoadingStage.screenWidth - 2, 0));


        LoadingCallback cb = new LoadingCallback(LoadingStage.this);
        // Looper.prepare throws if the current thread already has a Looper, so this line must run
        // only once per thread.
        Looper.prepare();

        // Loading continues in the background while the scene is returned at once, so the bar
        // animates during the load.
        new BackgroundTask().execute(new LoadStep[] { cb });
        return this.mainScene;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The scene is static and would outlive this activity, so it is emptied here.
        LoadingStage.mainScene.detachChildren();
        LoadingStage.mainScene.clearEntityModifiers();
        LoadingStage.mainScene.clearTouchAreas();
        LoadingStage.mainScene.clearUpdateHandlers();

        // Textures are unloaded only if they are present on the hardware, which skips any never
        // created or already freed.
        if (this.loadingRegion != null && this.loadingRegion.getTexture().isLoadedToHardware()) {
            this.loadingRegion.getTexture().unload();
        }
        if (this.tiledTextureRegion != null && this.tiledTextureRegion.getTexture().isLoadedToHardware()) {
            this.tiledTextureRegion.getTexture().unload();
        }
        System.gc();
    }

    /**
     * Copies up to contentSize − 6 bytes in 1024-byte chunks. For contentSize 2000, the limit is
     * 1994, the remainder is 970 and the chunk count is 1 + 1 = 2, so the second chunk is cut to
     * 970 bytes. The count assumes each read fills the whole buffer. A read returning 0 or −1 ends
     * the copy early, and an IOException keeps whatever was already collected.
     */
    @Override
    public InputStream onLoading(long contentSize, InputStream rawStream) {
        List<Byte> byteList = new ArrayList<Byte>();
        byte buffer[] = new byte[1024];
        contentSize = (contentSize - 6);

        int bytesRead = 0;
        int remainderBytes = (int) (contentSize % 1024);
        int count = (int) (contentSize >> 10);

        if (remainderBytes != 0) {
            count++;
        }
        try {

            for (int i = 1; i <= count; i++) {
                if ((bytesRead = rawStream.read(buffer)) > 0) {
                    if ((remainderBytes != 0) && (i == count)) {
                        bytesRead = remainderBytes;
                    }
                    // Every byte is lowered by one: 0 becomes −1, 5 becomes 4, and −128 wraps to
                    // 127 when cast back to byte.
                    for (int j = 0; j < bytesRead; j++) {
                        int temp = buffer[j];
                        if (temp == 0) {
                            temp = -1;
                        } else {
                            temp = temp - 1;
                        }
                        byteList.add((byte) temp);
                    }
                } else {
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The whole result is held in memory, first as boxed Bytes and then as an array, before
        // being wrapped in a stream.
        byte[] buff = new byte[byteList.size()];
        int i = 0;
        Iterator<Byte> it = byteList.iterator();
        while (it.hasNext()) {
            buff[i] = it.next().byteValue();
            i++;
        }
        return new ByteArrayInputStream(buff);
    }

    // ===========================================================
    // Methods
    // ===========================================================

    protected abstract void prepareResources();


    /**
     * Subclasses build their own stage scene here; the loading scene is built separately in
     * onCreateScene.
     */
    protected abstract Scene createStageScene();

}
