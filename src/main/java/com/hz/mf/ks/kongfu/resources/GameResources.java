/*
 * Keeps one shared set of AndEngine texture regions and fonts for the game's story, map, menu,
 * level and combat screens, and loads and frees them as a group. init stores the engine, Android
 * context and handler and resets state. loadTextures then reads asset images into texture atlases,
 * uploads them and fills the public fields, which other code reads directly. unloadTextures walks
 * the same fields, unloads each texture still on hardware, clears the field and posts message 1000
 * to the handler. loadStageResources passes this object and a boss id to a new BossTextureLoader
 * and starts it. init must come first, because the other methods use engine, context and handler.
 */
package com.hz.mf.ks.kongfu.resources;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;

import com.a.a.c.texture.MaskedTextureRegion;
import com.a.a.c.texture.MaskedTextureRegionFactory;
import com.a.a.c.texture.TiledMaskedTextureRegion;
import com.hz.mf.ks.kongfu.util.GameStorage;

import org.andengine.engine.Engine;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder.TextureAtlasBuilderException;
import org.andengine.opengl.texture.bitmap.BitmapTextureFormat;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.util.debug.Debug;

/**
 * No constructor is declared, so Java supplies a public one. Even so, loadTextures and
 * unloadTextures read and write the fields of the static instance rather than of the receiver,
 * apart from this.context in loadTextures and this.handler in unloadTextures. Calling them through
 * getInstance keeps both sets the same object.
 */
public final class GameResources {

    /**
     * Created eagerly when the class is initialized, so getInstance never returns null. Every
     * reference field starts as null and state as 0 until init and loadTextures run.
     */
    private static final GameResources instance = new GameResources();
    //--------------------------------------------------------------
    // ENGINE
    //--------------------------------------------------------------
    public Engine engine;
    //--------------------------------------------------------------
    // CONTEXT
    //--------------------------------------------------------------
    public Context context;
    /**
     * unloadTextures sends message 1000 through this field at its end, so init must have set it
     * first or that call throws a NullPointerException.
     */
    public Handler handler;
    //--------------------------------------------------------------
    // HELPERS
    //--------------------------------------------------------------
    public ScrollBackground stageBackground;
    //--------------------------------------------------------------
    // TEXTURES & TEXTURE REGIONS OF GAME STORY
    //--------------------------------------------------------------
    public TextureRegion storyPage11;
    /**
     * These story page regions, like storyPage11 above, are assigned only when GameStorage reports
     * a first run. On later runs they stay null or keep an earlier value, so readers must check
     * them before use.
     */
    public TextureRegion storyPage12;
    public TextureRegion storyPage13;
    public TextureRegion storyPage14;
    public TextureRegion storyPage15;
    public TextureRegion storyPage16;
    public TextureRegion storyPage17;
    public TextureRegion storyPage18;
    /**
     * Packed into the same 1024 by 1024 atlas as the other eight story pages, so all nine share
     * one texture.
     */
    public TextureRegion storyPage2;
    //--------------------------------------------------------------
    // TEXTURES & TEXTURE REGIONS OF GAME MAP && OPTION
    //--------------------------------------------------------------
    public TextureRegion mapBg;
    /**
     * Tiled as 1 column by 2 rows, which gives two tiles with indices 0 and 1.
     */
    public TiledTextureRegion mapSelect;
    public TextureRegion helpBg;
    /**
     * Tiled as 3 columns by 2 rows, which gives six tiles with indices 0 to 5.
     */
    public TiledTextureRegion levelIcons;
    public TextureRegion optionBg;
    /**
     * Tiled as 1 column by 2 rows, so it has two tiles.
     */
    public TiledTextureRegion optionSwitch;
    /**
     * Shares the map atlas with mapBg, mapSelect, helpBg, levelIcons, optionBg and optionSwitch,
     * so all seven are backed by one texture.
     */
    public TextureRegion allClean;
    //--------------------------------------------------------------
    // OTHERS
    //--------------------------------------------------------------
    public int state;

    /**
     * Returns the eagerly built object with no lazy creation or locking. The fields it exposes are
     * plain public fields with no synchronization.
     */
    public static GameResources getInstance() {
        return instance;
    }

    /**
     * Creates a BossTextureLoader for this object and the given boss id, calls start on it and
     * returns at once. The id is passed on without any check here.
     */
    public final void loadStageResources(int bossId) {
        new BossTextureLoader(this, bossId).start();
    }

    /**
     * Must run before loadTextures or unloadTextures. loadTextures needs engine for its texture
     * and font managers and context for assets and GameStorage, and unloadTextures needs handler.
     * Calling it again replaces the three references and sets state back to 0, but it leaves
     * already loaded regions in place.
     */
    public final void init(Engine engine, Context context, Handler handler) {
        this.engine = engine;
        this.context = context;
        this.handler = handler;
        // state is reset to 0 here, and nothing else in this class reads or writes it.
        this.state = 0;
    }

    /**
     * Loads the texture groups in a fixed order: story pages (first run only), map, weapon icons
     * and menu texts, item sheets, upgrade screens, two fonts, control panel, level backgrounds,
     * end screens, five weapon sprite sheets and effects. Each buildable atlas follows the same
     * steps: create the atlas, add regions from assets, build to place them, then load to upload.
     * A packing failure is logged and skipped, so the method goes on to the next group instead of
     * throwing.
     */
    public final void loadTextures() {
        // Built from this.context while every later step uses instance.context; the two are the
        // same object when the method is called on the singleton.
        GameStorage storage = new GameStorage(this.context);
        // When GameStorage does not report a first run, the nine story fields are not touched at
        // all.
        if (storage.isFirstRun()) {
            // story pages
            {
                // The atlas is 1024 by 1024 with 32-bit RGBA_8888 pixels. All nine story images,
                // each with its padding, must fit inside it or build throws.
                BuildableBitmapTextureAtlas textureAtlas = new BuildableBitmapTextureAtlas(
                        instance.engine.getTextureManager(), 1024, 1024, BitmapTextureFormat.RGBA_8888);
                // createFromAsset only records the image as a source of the atlas. Its place in
                // the texture is fixed later by build, so the region cannot be drawn correctly
                // until both build and load have run.
                instance.storyPage11 = BitmapTextureAtlasTextureRegionFactory
                        .createFromAsset(textureAtlas, instance.context, "gfx/story/story11.png");
                instance.storyPage12 = BitmapTextureAtlasTextureRegionFactory
                        .createFromAsset(textureAtlas, instance.context, "gfx/story/story12.png");
                instance.storyPage13 = BitmapTextureAtlasTextureRegionFactory
                        .createFromAsset(textureAtlas, instance.context, "gfx/story/story13.png");
                instance.storyPage14 = BitmapTextureAtlasTextureRegionFactory
                        .createFromAsset(textureAtlas, instance.context, "gfx/story/story14.png");
                instance.storyPage15 = BitmapTextureAtlasTextureRegionFactory
                        .createFromAsset(textureAtlas, instance.context, "gfx/story/story15.png");
                instance.storyPage16 = BitmapTextureAtlasTextureRegionFactory
                        .createFromAsset(textureAtlas, instance.context, "gfx/story/story16.png");
                instance.storyPage17 = BitmapTextureAtlasTextureRegionFactory
                        .createFromAsset(textureAtlas, instance.context, "gfx/story/story17.png");
                instance.storyPage18 = BitmapTextureAtlasTextureRegionFactory
                        .createFromAsset(textureAtlas, instance.context, "gfx/story/story18.png");
                instance.storyPage2 = BitmapTextureAtlasTextureRegionFactory
                        .createFromAsset(textureAtlas, instance.context, "gfx/story/story2.png");
                // The builder is given no border spacing, no spacing between sources and 1 pixel
                // of padding around each source. Raising the padding takes more atlas space, which
                // can make a full atlas fail to pack.
                try {
                    // build must come before load. It places every source added above and sets
                    // each region's texture coordinates, and load then hands the finished texture
                    // to the engine's texture manager for upload.
                    textureAtlas.build(new BlackPawnTextureAtlasBuilder(0, 0, 1));
                    textureAtlas.load();
                } catch (TextureAtlasBuilderException e) {
                    // Debug.e logs the failure, for example images that no longer fit, and the
                    // method continues. load is skipped for this group, so its regions stay
                    // unplaced while later groups still load.
                    Debug.e(e);
                }
            }
        }
        // map
        {
            // The map group is loaded on every call, whatever the first-run check decided.
            BuildableBitmapTextureAtlas textureAtlas = new BuildableBitmapTextureAtlas(
                    instance.engine.getTextureManager(), 1024, 1024, BitmapTextureFormat.RGBA_8888);
            instance.mapBg = BitmapTextureAtlasTextureRegionFactory
                    .createFromAsset(textureAtlas, instance.context, "gfx/map/map.png");
            // Tiled as 1 column by 2 rows, so mapSelect has two tiles.
            instance.mapSelect = BitmapTextureAtlasTextureRegionFactory
                    .createTiledFromAsset(textureAtlas, instance.context, "gfx/map/mapselect.png", 1, 2);
            instance.helpBg = BitmapTextureAtlasTextureRegionFactory
                    .createFromAsset(textureAtlas, instance.context, "gfx/map/helpbg.png");
            // Tiled as 3 columns by 2 rows, so levelIcons has six tiles.
            instance.levelIcons = BitmapTextureAtlasTextureRegionFactory
                    .createTiledFromAsset(textureAtlas, instance.context, "gfx/map/levelicon.png", 3, 2);
            instance.optionBg = BitmapTextureAtlasTextureRegionFactory
                    .createFromAsset(textureAtlas, instance.context, "gfx/map/option.png");
            instance.optionSwitch = BitmapTextureAtlasTextureRegionFactory
                    .createTiledFromAsset(textureAtlas, instance.context, "gfx/map/optionswitch.png", 1, 2);
            instance.allClean = BitmapTextureAtlasTextureRegionFactory
                    .createFromAsset(textureAtlas, instance.context, "gfx/map/allclean.png");
            try {
                textureAtlas.build(new BlackPawnTextureAtlasBuilder(0, 0, 1));
                textureAtlas.load();
            } catch (TextureAtlasBuilderException e) {
                Debug.e(e);
            }
        }
        // weapon icons, pop menu and texts
        {
            // A 512 by 512 atlas shared by the five weapon icons, the pop menu background, the
            // weapon select strip and the two text images, nine images in all.
            BuildableBitmapTextureAtlas textureAtlas = new BuildableBitmapTextureAtlas(
                    instance.engine.getTextureManager(), 512, 512, BitmapTextureFormat.RGBA_8888);
            // Each weapon icon is split into 1 column by 2 rows, so each of the five icons has two
            // tiles.
            instance.fistIcon = BitmapTextureAtlasTextureRegionFactory
                    .createTiledFromAsset(textureAtlas, instance.context, "gfx/gamestage/ishou.png", 1, 2);
            instance.bladeIcon = BitmapTextureAtlasTextureRegionFactory
                    .createTiledFromAsset(textureAtlas, instance.context, "gfx/gamestage/idao.png", 1, 2);
            instance.dualIcon = BitmapTextureAtlasTextureRegionFactory
                    .createTiledFromAsset(textureAtlas, instance.context, "gfx/gamestage/ishuang.png", 1, 2);
            instance.swordIcon = BitmapTextureAtlasTextureRegionFactory
                    .createTiledFromAsset(textureAtlas, instance.context, "gfx/gamestage/ijian.png", 1, 2);
            instance.staffIcon = BitmapTextureAtlasTextureRegionFactory
                    .createTiledFromAsset(textureAtlas, instance.context, "gfx/gamestage/igun.png", 1, 2);
            instance.popMenuBg = BitmapTextureAtlasTextureRegionFactory
                    .createFromAsset(textureAtlas, instance.context, "gfx/gamestage/popmenubg.png");
            // Tiled as 1 column by 5 rows, which gives five tiles with indices 0 to 4.
            instance.weaponSelectItem = BitmapTextureAtlasTextureRegionFactory
                    .createTiledFromAsset(textureAtlas, instance.context, "gfx/gamestage/weponselectitem.png", 1, 5);
            instance.expText = BitmapTextureAtlasTextureRegionFactory
                    .createFromAsset(textureAtlas, instance.context, "gfx/gamestage/exptext.png");
            instance.hpText = BitmapTextureAtlasTextureRegionFactory
                    .createFromAsset(textureAtlas, instance.context, "gfx/gamestage/hptext.png");
            try {
                textureAtlas.build(new BlackPawnTextureAtlasBuilder(0, 0, 1));
                textureAtlas.load();
            } catch (TextureAtlasBuilderException e) {
                Debug.e(e);
            }
        }
        // item sheets, placed side by side in one texture
        {
            // A plain BitmapTextureAtlas of 128 by 64 pixels with premultiplied-alpha bilinear
            // options. Unlike the buildable atlases it has no build step. The final createRegion
            // argument rises by 41 for each sheet: 0, 41, then 82.
            BitmapTextureAtlas texture = new BitmapTextureAtlas(instance.engine.getTextureManager(), 128, 64,
                    BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
            // itemSheet1, itemSheet2 and itemSheet3 all come from this one texture, so unloading
            // any of them unloads the texture behind all three.
            instance.itemSheet1 = MaskedTextureRegionFactory
                    .createRegion(texture, instance.context, instance.context.getAssets(), "gfx/gamestage/items1.png", 0);
            instance.itemSheet2 = MaskedTextureRegionFactory
                    .createRegion(texture, instance.context, instance.context.getAssets(), "gfx/gamestage/items2.png", 41);
            instance.itemSheet3 = MaskedTextureRegionFactory
                    .createRegion(texture, instance.context, instance.context.getAssets(), "gfx/gamestage/items3.png", 82);
            // Loaded once, after all three regions are created. No TextureAtlasBuilderException
            // can arise without a build call, so there is no try block here.
            texture.load();
        }
        // upgrade screens and popups
        {
            // A 1024 by 1024 atlas for the weapon upgrade, peek select and technology backgrounds,
            // the upgrade, ungrade and get buttons, and two popups, eight images in all.
            BuildableBitmapTextureAtlas textureAtlas = new BuildableBitmapTextureAtlas(
                    instance.engine.getTextureManager(), 1024, 1024, BitmapTextureFormat.RGBA_8888);
            instance.weaponUpdateBg = BitmapTextureAtlasTextureRegionFactory
                    .createFromAsset(textureAtlas, instance.context, "gfx/map/weaponupdatebg.png");
            instance.peekSelectBg = BitmapTextureAtlasTextureRegionFactory
                    .createFromAsset(textureAtlas, instance.context, "gfx/map/peekselectbg.png");
            instance.technologyBg = BitmapTextureAtlasTextureRegionFactory
                    .createFromAsset(textureAtlas, instance.context, "gfx/map/technologybg.png");
            instance.upgradeBtn = BitmapTextureAtlasTextureRegionFactory
                    .createFromAsset(textureAtlas, instance.context, "gfx/map/upgrade.png");
            instance.ungradeBtn = BitmapTextureAtlasTextureRegionFactory
                    .createFromAsset(textureAtlas, instance.context, "gfx/map/ungrade.png");
            instance.getBtn = BitmapTextureAtlasTextureRegionFactory
                    .createFromAsset(textureAtlas, instance.context, "gfx/map/get.png");
            instance.popup1 = BitmapTextureAtlasTextureRegionFactory
                    .createFromAsset(textureAtlas, instance.context, "gfx/map/pop1.png");
            instance.popup2 = BitmapTextureAtlasTextureRegionFactory
                    .createFromAsset(textureAtlas, instance.context, "gfx/map/pop2.png");
            try {
                textureAtlas.build(new BlackPawnTextureAtlasBuilder(0, 0, 1));
                textureAtlas.load();
            } catch (TextureAtlasBuilderException e) {
                Debug.e(e);
            }
        }
        // fonts: red and gray
        instance.fontRed = FontFactory.createFromAsset(instance.engine.getFontManager(),
                instance.engine.getTextureManager(), 256, 256, TextureOptions.BILINEAR, instance.context.getAssets(),
                "font/font.ttf", 16.0F, true, Color.RED);
        // Each font has its own 256 by 256 texture built from font/font.ttf at size 16 with
        // anti-aliasing on. load hands that texture to the engine, as with the atlases.
        instance.fontRed.load();
        // Uses the same file, size and texture dimensions as fontRed and differs only in
        // Color.GRAY, so the two fonts hold separate textures.
        instance.fontGray = FontFactory.createFromAsset(instance.engine.getFontManager(),
                instance.engine.getTextureManager(), 256, 256, TextureOptions.BILINEAR, instance.context.getAssets(),
                "font/font.ttf", 16.0F, true, Color.GRAY);
        instance.fontGray.load();
        //////// BEGIN GUI CONTROL PANEL TEXTURE LOADING
        {
            // A 512 by 512 atlas for the in-stage control panel: photo background, panel
            // background, left, right and fire buttons, health and rage icons, and the special
            // button strip.
            BuildableBitmapTextureAtlas textureAtlas = new BuildableBitmapTextureAtlas(
                    instance.engine.getTextureManager(), 512, 512, BitmapTextureFormat.RGBA_8888);
            instance.photoBg = BitmapTextureAtlasTextureRegionFactory
                    .createFromAsset(textureAtlas, instance.context, "gfx/gamestage/xxphotobg.png");
            instance.controlPanelBg = BitmapTextureAtlasTextureRegionFactory
                    .createFromAsset(textureAtlas, instance.context, "gfx/gamestage/controllpanel_bg.png");
            instance.leftButton = BitmapTextureAtlasTextureRegionFactory
                    .createFromAsset(textureAtlas, instance.context, "gfx/gamestage/leftbtn.png");
            instance.rightButton = BitmapTextureAtlasTextureRegionFactory
                    .createFromAsset(textureAtlas, instance.context, "gfx/gamestage/rightbtn.png");
            instance.fireButton = BitmapTextureAtlasTextureRegionFactory
                    .createFromAsset(textureAtlas, instance.context, "gfx/gamestage/firebtn.png");
            instance.healthIcon = BitmapTextureAtlasTextureRegionFactory
                    .createFromAsset(textureAtlas, instance.context, "gfx/gamestage/health.png");
            instance.rageIcon = BitmapTextureAtlasTextureRegionFactory
                    .createFromAsset(textureAtlas, instance.context, "gfx/gamestage/rage.png");
            // Tiled as 4 columns by 1 row, which gives four tiles with indices 0 to 3.
            instance.specialButtonBg = BitmapTextureAtlasTextureRegionFactory
                    .createTiledFromAsset(textureAtlas, instance.context, "gfx/gamestage/spbtnbg.png", 4, 1);
            try {
                textureAtlas.build(new BlackPawnTextureAtlasBuilder(0, 0, 1));
                textureAtlas.load();
            } catch (TextureAtlasBuilderException e) {
                Debug.e(e);
            }
        }
        {
            // Level backgrounds are packed two levels per atlas. This one holds the back image and
            // two front images of levels 1 and 2, six images in 1024 by 1024. The next two blocks
            // do the same for levels 3 and 4 and for levels 5 and 6.
            BuildableBitmapTextureAtlas textureAtlas = new BuildableBitmapTextureAtlas(
                    instance.engine.getTextureManager(), 1024, 1024, BitmapTextureFormat.RGBA_8888);
            instance.level1Back = BitmapTextureAtlasTextureRegionFactory
                    .createFromAsset(textureAtlas, instance.context, "gfx/levelbg/level_1_back.png");
            instance.level1Front1 = BitmapTextureAtlasTextureRegionFactory
                    .createFromAsset(textureAtlas, instance.context, "gfx/levelbg/level_1_front_1.png");
            instance.level1Front2 = BitmapTextureAtlasTextureRegionFactory
                    .createFromAsset(textureAtlas, instance.context, "gfx/levelbg/level_1_front_2.png");
            instance.level2Back = BitmapTextureAtlasTextureRegionFactory
                    .createFromAsset(textureAtlas, instance.context, "gfx/levelbg/level_2_back.png");
            instance.level2Front1 = BitmapTextureAtlasTextureRegionFactory
                    .createFromAsset(textureAtlas, instance.context, "gfx/levelbg/level_2_front_1.png");
            instance.level2Front2 = BitmapTextureAtlasTextureRegionFactory
                    .createFromAsset(textureAtlas, instance.context, "gfx/levelbg/level_2_front_2.png");
            try {
                textureAtlas.build(new BlackPawnTextureAtlasBuilder(0, 0, 1));
                textureAtlas.load();
            } catch (TextureAtlasBuilderException e) {
                Debug.e(e);
            }
        }
        {
            // Levels 3 and 4 share this atlas, so unloading any of their six regions unloads the
            // texture behind all six.
            BuildableBitmapTextureAtlas textureAtlas = new BuildableBitmapTextureAtlas(
                    instance.engine.getTextureManager(), 1024, 1024, BitmapTextureFormat.RGBA_8888);
            instance.level3Back = BitmapTextureAtlasTextureRegionFactory
                    .createFromAsset(textureAtlas, instance.context, "gfx/levelbg/level_3_back.png");
            instance.level3Front1 = BitmapTextureAtlasTextureRegionFactory
                    .createFromAsset(textureAtlas, instance.context, "gfx/levelbg/level_3_front_1.png");
            instance.level3Front2 = BitmapTextureAtlasTextureRegionFactory
                    .createFromAsset(textureAtlas, instance.context, "gfx/levelbg/level_3_front_2.png");
            instance.level4Back = BitmapTextureAtlasTextureRegionFactory
                    .createFromAsset(textureAtlas, instance.context, "gfx/levelbg/level_4_back.png");
            instance.level4Front1 = BitmapTextureAtlasTextureRegionFactory
                    .createFromAsset(textureAtlas, instance.context, "gfx/levelbg/level_4_front_1.png");
            instance.level4Front2 = BitmapTextureAtlasTextureRegionFactory
                    .createFromAsset(textureAtlas, instance.context, "gfx/levelbg/level_4_front_2.png");
            try {
                textureAtlas.build(new BlackPawnTextureAtlasBuilder(0, 0, 1));
                textureAtlas.load();
            } catch (TextureAtlasBuilderException e) {
                Debug.e(e);
            }
        }
        {
            // Levels 5 and 6 share this atlas in the same way as the two blocks above.
            BuildableBitmapTextureAtlas textureAtlas = new BuildableBitmapTextureAtlas(
                    instance.engine.getTextureManager(), 1024, 1024, BitmapTextureFormat.RGBA_8888);
            instance.level5Back = BitmapTextureAtlasTextureRegionFactory
                    .createFromAsset(textureAtlas, instance.context, "gfx/levelbg/level_5_back.png");
            instance.level5Front1 = BitmapTextureAtlasTextureRegionFactory
                    .createFromAsset(textureAtlas, instance.context, "gfx/levelbg/level_5_front_1.png");
            instance.level5Front2 = BitmapTextureAtlasTextureRegionFactory
                    .createFromAsset(textureAtlas, instance.context, "gfx/levelbg/level_5_front_2.png");
            instance.level6Back = BitmapTextureAtlasTextureRegionFactory
                    .createFromAsset(textureAtlas, instance.context, "gfx/levelbg/level_6_back.png");
            instance.level6Front1 = BitmapTextureAtlasTextureRegionFactory
                    .createFromAsset(textureAtlas, instance.context, "gfx/levelbg/level_6_front_1.png");
            instance.level6Front2 = BitmapTextureAtlasTextureRegionFactory
                    .createFromAsset(textureAtlas, instance.context, "gfx/levelbg/level_6_front_2.png");
            try {
                textureAtlas.build(new BlackPawnTextureAtlasBuilder(0, 0, 1));
                textureAtlas.load();
            } catch (TextureAtlasBuilderException e) {
                Debug.e(e);
            }
        }
        {
            // The end-of-stage images share this 1024 by 1024 atlas: game over background and
            // label, and the failed and completed backgrounds, four images in all.
            BuildableBitmapTextureAtlas textureAtlas = new BuildableBitmapTextureAtlas(
                    instance.engine.getTextureManager(), 1024, 1024, BitmapTextureFormat.RGBA_8888);
            instance.gameOverBg = BitmapTextureAtlasTextureRegionFactory
                    .createFromAsset(textureAtlas, instance.context, "gfx/gamestage/gameoverbg.png");
            instance.gameOverLabel = BitmapTextureAtlasTextureRegionFactory
                    .createFromAsset(textureAtlas, instance.context, "gfx/gamestage/gameoverren.png");
            instance.failedBg = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureAtlas, instance.context,
                    "gfx/gamestage/failedbg.png");
            instance.completedBg = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureAtlas, instance.context,
                    "gfx/gamestage/complishedbg.png");
            try {
                textureAtlas.build(new BlackPawnTextureAtlasBuilder(0, 0, 1));
                textureAtlas.load();
            } catch (TextureAtlasBuilderException e) {
                Debug.e(e);
            }
        }
        //////// END GUI CONTROL PANEL TEXTURE LOADING
        // weapon sprites
        {
            // Each weapon sprite sheet gets its own texture sized exactly to the sheet, 1936 by
            // 1198 here, in RGBA_4444. That is 1936 x 1198 = 2,319,328 pixels, about 4.6 MB at 2
            // bytes each against about 9.3 MB at RGBA_8888's 4 bytes.
            BitmapTextureAtlas texture = new BitmapTextureAtlas(instance.engine.getTextureManager(), 1936, 1198,
                    BitmapTextureFormat.RGBA_4444, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
            // The texture width and height are passed again as the last two createTiledRegion
            // arguments. If the image size changes, the atlas size and these two numbers must
            // change together.
            instance.quanSprite = MaskedTextureRegionFactory
                    .createTiledRegion(texture, instance.context, instance.context.getAssets(), "gfx/sprite/quan.png", 0,
                            11, 9, 1936, 1198);
            // Loaded straight after the region is created; like the item sheets, this texture has
            // no build step.
            texture.load();
        }
        {
            // The dao sheet is 1935 wide, one pixel narrower than quan, so each block keeps its
            // own width rather than sharing a constant.
            BitmapTextureAtlas texture = new BitmapTextureAtlas(instance.engine.getTextureManager(), 1935, 1198,
                    BitmapTextureFormat.RGBA_4444, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
            instance.daoSprite = MaskedTextureRegionFactory
                    .createTiledRegion(texture, instance.context, instance.context.getAssets(), "gfx/sprite/dao.png", 0,
                            11, 9, 1935, 1198);
            texture.load();
        }
        {
            // At 1937 wide, shuang is the widest of the five sheets.
            BitmapTextureAtlas texture = new BitmapTextureAtlas(instance.engine.getTextureManager(), 1937, 1198,
                    BitmapTextureFormat.RGBA_4444, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
            instance.shuangSprite = MaskedTextureRegionFactory
                    .createTiledRegion(texture, instance.context, instance.context.getAssets(), "gfx/sprite/shuang.png",
                            0, 11, 9, 1937, 1198);
            texture.load();
        }
        {
            // jian uses the same 1935 by 1198 size as dao.
            BitmapTextureAtlas texture = new BitmapTextureAtlas(instance.engine.getTextureManager(), 1935, 1198,
                    BitmapTextureFormat.RGBA_4444, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
            instance.jianSprite = MaskedTextureRegionFactory
                    .createTiledRegion(texture, instance.context, instance.context.getAssets(), "gfx/sprite/jian.png", 0,
                            11, 9, 1935, 1198);
            texture.load();
        }
        {
            // gun also uses 1935 by 1198, and as in every sprite block the size appears twice.
            BitmapTextureAtlas texture = new BitmapTextureAtlas(instance.engine.getTextureManager(), 1935, 1198,
                    BitmapTextureFormat.RGBA_4444, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
            instance.gunSprite = MaskedTextureRegionFactory
                    .createTiledRegion(texture, instance.context, instance.context.getAssets(), "gfx/sprite/gun.png", 0,
                            11, 9, 1935, 1198);
            texture.load();
        }
        // effects
        {
            // A 512 by 512 atlas shared by the two effect animations.
            BuildableBitmapTextureAtlas textureAtlas = new BuildableBitmapTextureAtlas(
                    instance.engine.getTextureManager(), 512, 512, BitmapTextureFormat.RGBA_8888);
            // Tiled as 5 columns by 1 row, which gives five frames with indices 0 to 4.
            instance.effect1Sprites = BitmapTextureAtlasTextureRegionFactory
                    .createTiledFromAsset(textureAtlas, instance.context, "gfx/gamestage/effect1.png", 5, 1);
            // Tiled as 2 columns by 2 rows, which gives four frames with indices 0 to 3.
            instance.effect2Sprites = BitmapTextureAtlasTextureRegionFactory
                    .createTiledFromAsset(textureAtlas, instance.context, "gfx/gamestage/effect2.png", 2, 2);
            try {
                textureAtlas.build(new BlackPawnTextureAtlasBuilder(0, 0, 1));
                textureAtlas.load();
            } catch (TextureAtlasBuilderException e) {
                Debug.e(e);
            }
        }
    }

    /**
     * Goes through every texture region and font field in turn. A field is unloaded and set to
     * null only when it is non-null and its texture reports being loaded to hardware; otherwise it
     * is left as it is. Regions from one atlas share a texture, so unloading the first of them
     * unloads the texture behind the rest as well. If nothing was loaded, every check fails and
     * only the message at the end is sent.
     */
    public final void unloadTextures() {
        // story
        if ((null != instance.storyPage11) && instance.storyPage11.getTexture().isLoadedToHardware()) {
            // The null test comes first so that getTexture is never called on a story field that
            // loadTextures left null on a later run.
            instance.storyPage11.getTexture().unload();
            instance.storyPage11 = null;
        }
        // Each story page repeats the same test, because a field may be null even when an earlier
        // page was freed.
        if ((null != instance.storyPage12) && instance.storyPage12.getTexture().isLoadedToHardware()) {
            instance.storyPage12.getTexture().unload();
            instance.storyPage12 = null;
        }
        if ((null != instance.storyPage13) && instance.storyPage13.getTexture().isLoadedToHardware()) {
            instance.storyPage13.getTexture().unload();
            instance.storyPage13 = null;
        }
        if ((null != instance.storyPage14) && instance.storyPage14.getTexture().isLoadedToHardware()) {
            instance.storyPage14.getTexture().unload();
            instance.storyPage14 = null;
        }
        if ((null != instance.storyPage15) && instance.storyPage15.getTexture().isLoadedToHardware()) {
            instance.storyPage15.getTexture().unload();
            instance.storyPage15 = null;
        }
        if ((null != instance.storyPage16) && instance.storyPage16.getTexture().isLoadedToHardware()) {
            instance.storyPage16.getTexture().unload();
            instance.storyPage16 = null;
        }
        if ((null != instance.storyPage17) && instance.storyPage17.getTexture().isLoadedToHardware()) {
            instance.storyPage17.getTexture().unload();
            instance.storyPage17 = null;
        }
        if ((null != instance.storyPage18) && instance.storyPage18.getTexture().isLoadedToHardware()) {
            instance.storyPage18.getTexture().unload();
            instance.storyPage18 = null;
        }
        if ((null != instance.storyPage2) && instance.storyPage2.getTexture().isLoadedToHardware()) {
            instance.storyPage2.getTexture().unload();
            instance.storyPage2 = null;
        }
        // map and options
        if ((null != instance.mapBg) && instance.mapBg.getTexture().isLoadedToHardware()) {
            // The map and option regions share one atlas texture, the same one loadTextures built
            // in its map group.
            instance.mapBg.getTexture().unload();
            instance.mapBg = null;
        }
        if ((null != instance.mapSelect) && instance.mapSelect.getTexture().isLoadedToHardware()) {
            instance.mapSelect.getTexture().unload();
            instance.mapSelect = null;
        }
        if ((null != instance.helpBg) && instance.helpBg.getTexture().isLoadedToHardware()) {
            instance.helpBg.getTexture().unload();
            instance.helpBg = null;
        }
        if ((null != instance.levelIcons) && instance.levelIcons.getTexture().isLoadedToHardware()) {
            instance.levelIcons.getTexture().unload();
            instance.levelIcons = null;
        }
        if ((null != instance.optionBg) && instance.optionBg.getTexture().isLoadedToHardware()) {
            instance.optionBg.getTexture().unload();
            instance.optionBg = null;
        }
        if ((null != instance.optionSwitch) && instance.optionSwitch.getTexture().isLoadedToHardware()) {
            instance.optionSwitch.getTexture().unload();
            instance.optionSwitch = null;
        }
        if ((null != instance.allClean) && instance.allClean.getTexture().isLoadedToHardware()) {
            instance.allClean.getTexture().unload();
            instance.allClean = null;
        }
        // weapon icons, pop menu, texts and items
        if (null != instance.fistIcon && instance.fistIcon.getTexture().isLoadedToHardware()) {
            // These icons and texts share one 512 by 512 texture with popMenuBg and
            // weaponSelectItem, which is checked further down.
            instance.fistIcon.getTexture().unload();
            instance.fistIcon = null;
        }
        if (null != instance.bladeIcon && instance.bladeIcon.getTexture().isLoadedToHardware()) {
            instance.bladeIcon.getTexture().unload();
            instance.bladeIcon = null;
        }
        if (null != instance.dualIcon && instance.dualIcon.getTexture().isLoadedToHardware()) {
            instance.dualIcon.getTexture().unload();
            instance.dualIcon = null;
        }
        if (null != instance.swordIcon && instance.swordIcon.getTexture().isLoadedToHardware()) {
            instance.swordIcon.getTexture().unload();
            instance.swordIcon = null;
        }
        if (null != instance.staffIcon && instance.staffIcon.getTexture().isLoadedToHardware()) {
            instance.staffIcon.getTexture().unload();
            instance.staffIcon = null;
        }
        if (null != instance.popMenuBg && instance.popMenuBg.getTexture().isLoadedToHardware()) {
            instance.popMenuBg.getTexture().unload();
            instance.popMenuBg = null;
        }
        if (null != instance.expText && instance.expText.getTexture().isLoadedToHardware()) {
            instance.expText.getTexture().unload();
            instance.expText = null;
        }
        if (null != instance.hpText && instance.hpText.getTexture().isLoadedToHardware()) {
            instance.hpText.getTexture().unload();
            instance.hpText = null;
        }
        // itemSheet1 to itemSheet3 share the 128 by 64 texture, so the first check that finds it
        // loaded unloads it for all three.
        if (null != instance.itemSheet1 && instance.itemSheet1.getTexture().isLoadedToHardware()) {
            instance.itemSheet1.getTexture().unload();
            instance.itemSheet1 = null;
        }
        if (null != instance.itemSheet2 && instance.itemSheet2.getTexture().isLoadedToHardware()) {
            instance.itemSheet2.getTexture().unload();
            instance.itemSheet2 = null;
        }
        if (null != instance.itemSheet3 && instance.itemSheet3.getTexture().isLoadedToHardware()) {
            instance.itemSheet3.getTexture().unload();
            instance.itemSheet3 = null;
        }
        if (null != instance.weaponSelectItem && instance.weaponSelectItem.getTexture().isLoadedToHardware()) {
            instance.weaponSelectItem.getTexture().unload();
            instance.weaponSelectItem = null;
        }
        // upgrade screens, fonts and popups
        if (null != instance.weaponUpdateBg && instance.weaponUpdateBg.getTexture().isLoadedToHardware()) {
            instance.weaponUpdateBg.getTexture().unload();
            instance.weaponUpdateBg = null;
        }
        if (null != instance.peekSelectBg && instance.peekSelectBg.getTexture().isLoadedToHardware()) {
            instance.peekSelectBg.getTexture().unload();
            instance.peekSelectBg = null;
        }
        if (null != instance.technologyBg && instance.technologyBg.getTexture().isLoadedToHardware()) {
            instance.technologyBg.getTexture().unload();
            instance.technologyBg = null;
        }
        if (null != instance.upgradeBtn && instance.upgradeBtn.getTexture().isLoadedToHardware()) {
            instance.upgradeBtn.getTexture().unload();
            instance.upgradeBtn = null;
        }
        if (null != instance.ungradeBtn && instance.ungradeBtn.getTexture().isLoadedToHardware()) {
            instance.ungradeBtn.getTexture().unload();
            instance.ungradeBtn = null;
        }
        // Fonts are checked through getTexture in the same way as regions. After this, code that
        // reads fontRed or fontGray gets null until loadTextures runs again.
        if (null != instance.fontRed && instance.fontRed.getTexture().isLoadedToHardware()) {
            instance.fontRed.getTexture().unload();
            instance.fontRed = null;
        }
        if (null != instance.fontGray && instance.fontGray.getTexture().isLoadedToHardware()) {
            instance.fontGray.getTexture().unload();
            instance.fontGray = null;
        }
        if (null != instance.getBtn && instance.getBtn.getTexture().isLoadedToHardware()) {
            instance.getBtn.getTexture().unload();
            instance.getBtn = null;
        }
        if (null != instance.popup1 && instance.popup1.getTexture().isLoadedToHardware()) {
            instance.popup1.getTexture().unload();
            instance.popup1 = null;
        }
        if (null != instance.popup2 && instance.popup2.getTexture().isLoadedToHardware()) {
            instance.popup2.getTexture().unload();
            instance.popup2 = null;
        }
        // levels
        if ((null != instance.level1Back) && instance.level1Back.getTexture().isLoadedToHardware()) {
            // Level backgrounds come two levels to a texture, so these eighteen checks cover three
            // textures.
            instance.level1Back.getTexture().unload();
            instance.level1Back = null;
        }
        if ((null != instance.level1Front1) && instance.level1Front1.getTexture().isLoadedToHardware()) {
            instance.level1Front1.getTexture().unload();
            instance.level1Front1 = null;
        }
        if ((null != instance.level1Front2) && instance.level1Front2.getTexture().isLoadedToHardware()) {
            instance.level1Front2.getTexture().unload();
            instance.level1Front2 = null;
        }
        if ((null != instance.level2Back) && instance.level2Back.getTexture().isLoadedToHardware()) {
            instance.level2Back.getTexture().unload();
            instance.level2Back = null;
        }
        if ((null != instance.level2Front1) && instance.level2Front1.getTexture().isLoadedToHardware()) {
            instance.level2Front1.getTexture().unload();
            instance.level2Front1 = null;
        }
        if ((null != instance.level2Front2) && instance.level2Front2.getTexture().isLoadedToHardware()) {
            instance.level2Front2.getTexture().unload();
            instance.level2Front2 = null;
        }
        if ((null != instance.level3Back) && instance.level3Back.getTexture().isLoadedToHardware()) {
            instance.level3Back.getTexture().unload();
            instance.level3Back = null;
        }
        if ((null != instance.level3Front1) && instance.level3Front1.getTexture().isLoadedToHardware()) {
            instance.level3Front1.getTexture().unload();
            instance.level3Front1 = null;
        }
        if ((null != instance.level3Front2) && instance.level3Front2.getTexture().isLoadedToHardware()) {
            instance.level3Front2.getTexture().unload();
            instance.level3Front2 = null;
        }
        if ((null != instance.level4Back) && instance.level4Back.getTexture().isLoadedToHardware()) {
            instance.level4Back.getTexture().unload();
            instance.level4Back = null;
        }
        if ((null != instance.level4Front1) && instance.level4Front1.getTexture().isLoadedToHardware()) {
            instance.level4Front1.getTexture().unload();
            instance.level4Front1 = null;
        }
        if ((null != instance.level4Front2) && instance.level4Front2.getTexture().isLoadedToHardware()) {
            instance.level4Front2.getTexture().unload();
            instance.level4Front2 = null;
        }
        if ((null != instance.level5Back) && instance.level5Back.getTexture().isLoadedToHardware()) {
            instance.level5Back.getTexture().unload();
            instance.level5Back = null;
        }
        if ((null != instance.level5Front1) && instance.level5Front1.getTexture().isLoadedToHardware()) {
            instance.level5Front1.getTexture().unload();
            instance.level5Front1 = null;
        }
        if ((null != instance.level5Front2) && instance.level5Front2.getTexture().isLoadedToHardware()) {
            instance.level5Front2.getTexture().unload();
            instance.level5Front2 = null;
        }
        if ((null != instance.level6Back) && instance.level6Back.getTexture().isLoadedToHardware()) {
            instance.level6Back.getTexture().unload();
            instance.level6Back = null;
        }
        if ((null != instance.level6Front1) && instance.level6Front1.getTexture().isLoadedToHardware()) {
            instance.level6Front1.getTexture().unload();
            instance.level6Front1 = null;
        }
        if ((null != instance.level6Front2) && instance.level6Front2.getTexture().isLoadedToHardware()) {
            instance.level6Front2.getTexture().unload();
            instance.level6Front2 = null;
        }
        // gui
        if ((null != instance.photoBg) && instance.photoBg.getTexture().isLoadedToHardware()) {
            // The control panel regions share one 512 by 512 texture, and the four end-screen
            // regions below share another.
            instance.photoBg.getTexture().unload();
            instance.photoBg = null;
        }
        if ((null != instance.controlPanelBg) && instance.controlPanelBg.getTexture().isLoadedToHardware()) {
            instance.controlPanelBg.getTexture().unload();
            instance.controlPanelBg = null;
        }
        if ((null != instance.leftButton) && instance.leftButton.getTexture().isLoadedToHardware()) {
            instance.leftButton.getTexture().unload();
            instance.leftButton = null;
        }
        if ((null != instance.rightButton) && instance.rightButton.getTexture().isLoadedToHardware()) {
            instance.rightButton.getTexture().unload();
            instance.rightButton = null;
        }
        if ((null != instance.fireButton) && instance.fireButton.getTexture().isLoadedToHardware()) {
            instance.fireButton.getTexture().unload();
            instance.fireButton = null;
        }
        if ((null != instance.healthIcon) && instance.healthIcon.getTexture().isLoadedToHardware()) {
            instance.healthIcon.getTexture().unload();
            instance.healthIcon = null;
        }
        if ((null != instance.rageIcon) && instance.rageIcon.getTexture().isLoadedToHardware()) {
            instance.rageIcon.getTexture().unload();
            instance.rageIcon = null;
        }
        if ((null != instance.specialButtonBg) && instance.specialButtonBg.getTexture().isLoadedToHardware()) {
            instance.specialButtonBg.getTexture().unload();
            instance.specialButtonBg = null;
        }
        if ((null != instance.gameOverBg) && instance.gameOverBg.getTexture().isLoadedToHardware()) {
            instance.gameOverBg.getTexture().unload();
            instance.gameOverBg = null;
        }
        if ((null != instance.gameOverLabel) && instance.gameOverLabel.getTexture().isLoadedToHardware()) {
            instance.gameOverLabel.getTexture().unload();
            instance.gameOverLabel = null;
        }
        if ((null != instance.failedBg) && instance.failedBg.getTexture().isLoadedToHardware()) {
            instance.failedBg.getTexture().unload();
            instance.failedBg = null;
        }
        if ((null != instance.completedBg) && instance.completedBg.getTexture().isLoadedToHardware()) {
            instance.completedBg.getTexture().unload();
            instance.completedBg = null;
        }
        // sprites
        if ((null != instance.effect1Sprites) && instance.effect1Sprites.getTexture().isLoadedToHardware()) {
            // The two effect animations share one texture.
            instance.effect1Sprites.getTexture().unload();
            instance.effect1Sprites = null;
        }
        if ((null != instance.effect2Sprites) && instance.effect2Sprites.getTexture().isLoadedToHardware()) {
            instance.effect2Sprites.getTexture().unload();
            instance.effect2Sprites = null;
        }
        // Each weapon sheet has its own texture, so each of these five checks frees a separate
        // texture.
        if ((null != instance.quanSprite) && instance.quanSprite.getTexture().isLoadedToHardware()) {
            instance.quanSprite.getTexture().unload();
            instance.quanSprite = null;
        }
        if ((null != instance.daoSprite) && instance.daoSprite.getTexture().isLoadedToHardware()) {
            instance.daoSprite.getTexture().unload();
            instance.daoSprite = null;
        }
        if ((null != instance.shuangSprite) && instance.shuangSprite.getTexture().isLoadedToHardware()) {
            instance.shuangSprite.getTexture().unload();
            instance.shuangSprite = null;
        }
        if ((null != instance.jianSprite) && instance.jianSprite.getTexture().isLoadedToHardware()) {
            instance.jianSprite.getTexture().unload();
            instance.jianSprite = null;
        }
        if ((null != instance.gunSprite) && instance.gunSprite.getTexture().isLoadedToHardware()) {
            instance.gunSprite.getTexture().unload();
            instance.gunSprite = null;
        }
        // extras
        if ((null != instance.extraSprite1) && instance.extraSprite1.getTexture().isLoadedToHardware()) {
            instance.extraSprite1.getTexture().unload();
            instance.extraSprite1 = null;
        }
        if ((null != instance.extraTiledRegion) && instance.extraTiledRegion.getTexture().isLoadedToHardware()) {
            instance.extraTiledRegion.getTexture().unload();
            instance.extraTiledRegion = null;
        }
        if ((null != instance.extraSprite2) && instance.extraSprite2.getTexture().isLoadedToHardware()) {
            instance.extraSprite2.getTexture().unload();
            instance.extraSprite2 = null;
        }
        // Sent after all the checks, whether or not anything was unloaded. It relies on init
        // having set handler.
        this.handler.sendEmptyMessage(1000);
    }

    // GUI
    public ITextureRegion photoBg;
    /**
     * Declared as ITextureRegion, so readers see only the interface. It is filled from the 512 by
     * 512 control panel atlas.
     */
    public ITextureRegion controlPanelBg;
    public ITextureRegion leftButton;
    public ITextureRegion rightButton;
    /**
     * Also declared as ITextureRegion, and packed in the same control panel atlas as the left and
     * right buttons.
     */
    public ITextureRegion fireButton;
    public TextureRegion healthIcon;
    public TextureRegion rageIcon;
    /**
     * Holds four tiles from a 4 by 1 split.
     */
    public TiledTextureRegion specialButtonBg;
    /**
     * Shares the end-screen atlas with gameOverLabel, failedBg and completedBg.
     */
    public TextureRegion gameOverBg;
    public TextureRegion gameOverLabel;
    /**
     * Holds two tiles, like the other four weapon icons below.
     */
    public TiledTextureRegion fistIcon;
    public TiledTextureRegion bladeIcon;
    public TiledTextureRegion dualIcon;
    public TiledTextureRegion swordIcon;
    public TiledTextureRegion staffIcon;
    /**
     * Packed in the 512 by 512 atlas together with the weapon icons and the two text images.
     */
    public TextureRegion popMenuBg;
    /**
     * Holds five tiles from a 1 by 5 split.
     */
    public TiledTextureRegion weaponSelectItem;
    public TextureRegion expText;
    public TextureRegion hpText;
    /**
     * These three regions share one 128 by 64 texture.
     */
    public MaskedTextureRegion itemSheet1;
    public MaskedTextureRegion itemSheet2;
    public MaskedTextureRegion itemSheet3;
    /**
     * Shares the end-screen atlas, so it is freed when any of the four end-screen regions is
     * unloaded first.
     */
    public TextureRegion failedBg;
    public TextureRegion completedBg;
    /**
     * Filled in the upgrade-screen atlas together with the upgrade, ungrade and get buttons and
     * the two popups.
     */
    public TextureRegion weaponUpdateBg;
    public TextureRegion peekSelectBg;
    public TextureRegion technologyBg;
    public TextureRegion upgradeBtn;
    public TextureRegion ungradeBtn;
    /**
     * Backed by its own 256 by 256 texture and set to null by unloadTextures.
     */
    public Font fontRed;
    /**
     * Same size and source file as fontRed but drawn in gray, with a separate texture.
     */
    public Font fontGray;
    public TextureRegion getBtn;
    public TextureRegion popup1;
    public TextureRegion popup2;
    // SPRITE / ANIMATED SPRITE
    public TiledTextureRegion effect1Sprites;
    /**
     * Holds four frames from a 2 by 2 split.
     */
    public TiledTextureRegion effect2Sprites;
    /**
     * Backed by its own RGBA_4444 texture, separate from the other four weapon sheets.
     */
    public TiledMaskedTextureRegion quanSprite;
    public TiledMaskedTextureRegion daoSprite;
    public TiledMaskedTextureRegion shuangSprite;
    public TiledMaskedTextureRegion jianSprite;
    public TiledMaskedTextureRegion gunSprite;
    // EXTRA SPRITES
    public TiledMaskedTextureRegion extraSprite1;
    public TiledTextureRegion extraTiledRegion;
    public TiledMaskedTextureRegion extraSprite2;
    // LEVEL BACKGROUNDS
    public ITextureRegion level1Back;
    /**
     * Shares its atlas with level1Back and the three level 2 images.
     */
    public ITextureRegion level1Front1;
    public ITextureRegion level1Front2;
    public ITextureRegion level2Back;
    public ITextureRegion level2Front1;
    public ITextureRegion level2Front2;
    public ITextureRegion level3Back;
    public ITextureRegion level3Front1;
    public ITextureRegion level3Front2;
    public ITextureRegion level4Back;
    public ITextureRegion level4Front1;
    public ITextureRegion level4Front2;
    public ITextureRegion level5Back;
    public ITextureRegion level5Front1;
    public ITextureRegion level5Front2;
    /**
     * Shares its atlas with the level 5 images and the other two level 6 images.
     */
    public ITextureRegion level6Back;
    public ITextureRegion level6Front1;
    /**
     * Like every level field, this is null before loadTextures and again after unloadTextures
     * frees its texture.
     */
    public ITextureRegion level6Front2;

}
