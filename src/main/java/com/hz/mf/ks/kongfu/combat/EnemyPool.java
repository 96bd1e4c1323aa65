/*
 * Reuses Enemy sprites through AndEngine's GenericPool. An empty pool builds a new Enemy from the
 * stored texture, sound manager and handler. obtainEnemy revives an enemy for a spawn, and
 * recycling hides it, stops its updates and strips its modifiers and update handlers.
 */
package com.hz.mf.ks.kongfu.combat;

import android.os.Handler;

import com.a.a.c.texture.TiledMaskedTextureRegion;
import com.hz.mf.ks.kongfu.util.SoundManager;

import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.pool.GenericPool;
import org.andengine.util.color.Color;

public final class EnemyPool extends GenericPool {

	private TiledMaskedTextureRegion textureRegion;
	private VertexBufferObjectManager bufferManager;
	private SoundManager soundManager;
	private Handler handler;
	
	public EnemyPool(TiledMaskedTextureRegion texture, SoundManager sfx, Handler handlers, VertexBufferObjectManager vbom) {
		textureRegion = texture;
	    bufferManager = vbom;
	    soundManager = sfx;
	    handler = handlers;
	}
	
	/**
	 * Sets hp, power and color on every obtain, since a recycled object keeps the field values it
	 * had before.
	 */
	public synchronized final Enemy obtainEnemy(final float x, final float y, final int health, final int power, final Color c) {
		final Enemy enemy = (Enemy)super.obtainPoolItem();
		enemy.setPosition(x, y);
		enemy.setVisible(true);
		enemy.setIgnoreUpdate(false);
		enemy.setColor(c);
		enemy.setHp(health);
		enemy.setPower(power);
		return enemy;		
	}
	
	protected final void recycleEnemy(final Enemy e) {
		super.onHandleRecycleItem(e);
		e.setVisible(false);
		e.setIgnoreUpdate(true);
		e.clearEntityModifiers();
		e.clearUpdateHandlers();
	}
	
	@Override
	protected final Object onAllocatePoolItem() {
		return new Enemy(textureRegion, bufferManager, soundManager, handler);
	}
	
	@Override
    protected final void onHandleRecycleItem(final Object pItem) {
            // GenericPool calls this from recyclePoolItem; the raw pool type needs the cast.
            recycleEnemy((Enemy) pItem);
    }
}
