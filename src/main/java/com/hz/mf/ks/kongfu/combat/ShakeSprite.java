/*
 * A sprite that jitters in place for two seconds after startShake, then snaps back to where it
 * stood when the shake began.
 */
package com.hz.mf.ks.kongfu.combat;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public final class ShakeSprite extends Sprite {
	private float amplitude;
	private float duration;
	private float elapsed;
	private float originX;
	private float originY;
	private boolean shaking;

	public ShakeSprite(float width, float height, TextureRegion region, VertexBufferObjectManager vbom) {
		super(0.0f, 0.0f, width, height, region, vbom);
	}

	/**
	 * Records the current position as the rest point, which replaces any move made during the
	 * shake when it ends.
	 */
	public final void startShake() {
		originX = getX();
		originY = getY();
		shaking = true;
		duration = 2.0f;
		amplitude = 1.0f;
		elapsed = 0f;
	}

	@Override
	public final void onManagedUpdate(final float delta) {
		super.onManagedUpdate(delta);
		if (shaking) {
			elapsed += delta;
			if (elapsed > duration) {
				shaking = false;
				elapsed = 0f;
				setPosition(originX, originY);
			} else {
				float signX = 1;
				if (Math.random() < 0.5) {
					signX = -1;
				}
				float signY = 1;
				if (Math.random() < 0.5) {
					signY = -1;
				}
				// Each update adds a random offset of up to amplitude (1) on each axis to the
				// current position, so the offsets add up as a random walk; at 60 updates per
				// second, 2 seconds gives about 120 steps.
				setPosition((float) (getX() + Math.random() * amplitude * signX), (float) (getY() + Math.random() * amplitude * signY));
			}
		}
	}

}
