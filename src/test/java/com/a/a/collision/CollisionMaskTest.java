/*
 * Checks pixel overlap at three levels: raw CollisionMask against hand-made masks, then masked
 * regions loaded from game images into an atlas, then sprites built on them. The mask helper
 * paints chosen pixels opaque on a transparent bitmap, so only those pixels can hit. The
 * word-shift cases put pixels around multiples of 32, where the test names place the int word
 * edges.
 */
package com.a.a.collision;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;

import com.a.a.b.sprite.MaskedAnimatedSprite;
import com.a.a.b.sprite.MaskedSprite;
import com.a.a.c.texture.MaskedTextureRegion;
import com.a.a.c.texture.MaskedTextureRegionFactory;
import com.a.a.c.texture.TiledMaskedTextureRegion;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Pixel-exact collision: the masks, the masked regions built from the game's art, the masked sprites. */
@RunWith(RobolectricTestRunner.class)
public class CollisionMaskTest {

	/** A w x h mask opaque only at the given (x, y) pairs. */
	private static CollisionMask mask(int w, int h, int... opaque) {
		// A new ARGB_8888 bitmap starts fully transparent, so unset pixels never collide.
		Bitmap image = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		for (int i = 0; i < opaque.length; i += 2) {
			image.setPixel(opaque[i], opaque[i + 1], 0xff000000);
		}
		return new CollisionMask(image, w, h);
	}

	@Test
	public void masksOverlapOnlyWhereOpaquePixelsMeet() {
		CollisionMask dot = mask(1, 1, 0, 0);
		CollisionMask a = mask(40, 3, 35, 2);
		// The offset places the other mask inside this one: the dot at (35, 2) lands on the only
		// opaque pixel, and one step left or up misses.
		assertTrue(a.overlaps(dot, 35, 2));
		assertFalse(a.overlaps(dot, 34, 2));
		assertFalse(a.overlaps(dot, 35, 1));
		assertFalse("transparent pixels never collide", a.overlaps(mask(40, 3), 0, 0));
		// Offsets 40 and 3 put the dot just past the right and bottom edges of the 40 x 3 mask.
		assertFalse(a.overlaps(dot, 40, 2));
		assertFalse(a.overlaps(dot, 35, 3));
		// Negative offsets: the other mask sits left of / above this one.
		assertTrue(dot.overlaps(a, -35, -2));
		assertFalse(dot.overlaps(a, -34, -2));
	}

	@Test
	public void shiftsAcrossIntWordsKeepEveryPixelInItsPlace() {
		// A sub-word shift carries the other mask's last word into the next word of this one.
		assertTrue(mask(64, 1, 40, 0).overlaps(mask(20, 1, 15, 0), 25, 0));
		// 15 + 25 = 40, so pixel 40 is hit and pixel 41 is not.
		assertFalse(mask(64, 1, 41, 0).overlaps(mask(20, 1, 15, 0), 25, 0));
		// A whole-word shift moves pixel 0 to 32, not to 64.
		assertTrue(mask(96, 1, 32, 0).overlaps(mask(64, 1, 0, 0), 32, 0));
		assertFalse(mask(96, 1, 64, 0).overlaps(mask(64, 1, 0, 0), 32, 0));
		// The last pixel of both: 63 + 32 = 95, the last column of the 96-wide mask.
		assertTrue(mask(96, 1, 95, 0).overlaps(mask(64, 1, 63, 0), 32, 0));
	}

	@Test
	public void maskedSpritesCollideByTheirArtNotTheirBoxes() {
		Context context = RuntimeEnvironment.getApplication();
		VertexBufferObjectManager vbom = new VertexBufferObjectManager();
		BitmapTextureAtlas atlas = new BitmapTextureAtlas(new TextureManager(), 1024, 1024);
		// items1.png is a 40 x 40 disc: its box corners are transparent.
		MaskedTextureRegion disc = MaskedTextureRegionFactory.createRegion(atlas, context, context.getAssets(),
				"gfx/gamestage/items1.png", 41);
		// The region starts at x 41 in the atlas, as passed to createRegion, and takes the image's
		// 40 px width.
		assertEquals(41f, disc.getTextureX(), 0f);
		assertEquals(40f, disc.getWidth(), 0f);
		MaskedSprite one = new MaskedSprite(0, 0, disc, vbom);
		// At (30, 0) the discs' art overlaps; at (34, 34) only their transparent box corners do.
		assertTrue(one.collidesWith(new MaskedSprite(30, 0, disc, vbom)));
		assertFalse(one.collidesWith(new MaskedSprite(34, 34, disc, vbom)));
		assertTrue("a plain sprite collides by its box", one.collidesWith(new Sprite(34, 34, disc, vbom)));
		// At x 41 the 40 px boxes no longer touch at all.
		assertFalse(one.collidesWith(new MaskedSprite(41, 0, disc, vbom)));

		// bef.png: 5 x 1 tiles of 107 x 98; tile 0 is opaque from y 30 down, tile 2 from y 18.
		TiledMaskedTextureRegion tiles = MaskedTextureRegionFactory.createTiledRegion(atlas, context,
				context.getAssets(), "gfx/gamestage/bef.png", 100, 5, 1, 537, 98);
		assertEquals(5, tiles.getTileCount());
		// Tiles are 107 px wide, so tile 2 starts at 2 x 107 = 214, on the row at y 100.
		assertEquals(100f, tiles.getTextureRegion(2).getTextureY(), 0f);
		assertEquals(214f, tiles.getTextureRegion(2).getTextureX(), 0f);
		MaskedAnimatedSprite fire = new MaskedAnimatedSprite(0, tiles, vbom);
		// Placed 15 px above, the 40 px disc spans y -15 to 25: it misses tile 0's art from y 30
		// but meets tile 2's from y 18.
		MaskedSprite above = new MaskedSprite(30, -15, disc, vbom);
		fire.setCurrentTileIndex(0);
		assertFalse(fire.collidesWith(above));
		fire.setCurrentTileIndex(2);
		assertTrue(fire.collidesWith(above));
		// Collision is checked both ways round.
		assertTrue(above.collidesWith(fire));
	}
}
