/*
 * Loads one boss's texture sheet on its own thread and stores the tiled region in
 * GameResources.extraSprite1, which BossSpawner waits for. Boss 5 also gets the bomb and effect
 * sheets, stored in extraTiledRegion and extraSprite2. The loader finishes by posting message 1004
 * to the resources' handler.
 */
package com.hz.mf.ks.kongfu.resources;

import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.bitmap.BitmapTextureFormat;

import com.hz.mf.ks.kongfu.combat.GameData;
import com.hz.mf.ks.kongfu.util.SkillConfig;

final class BossTextureLoader extends Thread
{

	final GameResources mResources;
	private final int bossId;

	BossTextureLoader(final GameResources resources, final int boss) {
		super();
		mResources = resources;
		bossId = boss;
	}

	@Override
	public final void run() {
		GameData bossData = SkillConfig.createWeapon(bossId);
		// getCodePage and getBlockStart of this boss's GameData give the atlas width and height.
		final BitmapTextureAtlas bossAtlas = new BitmapTextureAtlas(mResources.engine.getTextureManager(), bossData.getCodePage(), bossData.getBlockStart(), 
				BitmapTextureFormat.RGBA_4444, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// The asset path is built from the id, so boss 3 reads gfx/sprite/boss3.png.
		mResources.extraSprite1 = com.a.a.c.texture.MaskedTextureRegionFactory
				.createTiledRegion(bossAtlas, mResources.context, mResources.context.getAssets(), "gfx/sprite/boss" + bossId + ".png", 0, bossData.getDodgeStart(), bossData.getBlockEnd(), 
						bossData.getCodePage(), bossData.getBlockStart());
		bossAtlas.load();
		
		// boss 5 additionally needs the bomb and its effect textures
		if (bossId == 5)
		{
			BitmapTextureAtlas texture = new BitmapTextureAtlas(mResources.engine.getTextureManager(),
					600, 128, BitmapTextureFormat.RGBA_4444, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			// The bomb sheet sits at the atlas origin and is cut into 4 columns by 1 row.
			mResources.extraTiledRegion = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(texture, mResources.context, "gfx/gamestage/bomb.png", 0, 0, 4, 1);
			mResources.extraSprite2 = com.a.a.c.texture.MaskedTextureRegionFactory
					.createTiledRegion(texture, mResources.context, mResources.context.getAssets(), "gfx/gamestage/bef.png", 25, 5, 1, 537, 98);
	
			texture.load();
		}
		// Sent only after every atlas for this boss is loaded, boss 5's second atlas included.
		mResources.handler.sendEmptyMessage(1004);
	}
}
