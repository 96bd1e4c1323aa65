/*
 * Moves a hazard sprite horizontally at 150 px per second and damages the player on each update
 * while touching them. Its bottom edge sits at screenHeight minus hudHeight. Its direction comes
 * from GameStage's movement flags at creation, and left wins if both flags are set.
 */
package com.hz.mf.ks.kongfu.combat;

import com.a.a.b.sprite.MaskedAnimatedSprite;
import com.a.a.c.texture.TiledMaskedTextureRegion;
import com.hz.mf.ks.kongfu.GameStage;

import org.andengine.engine.handler.physics.PhysicsHandler;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public final class Projectile extends MaskedAnimatedSprite {

	public PhysicsHandler physicsHandler;
	private final int speed = 150;
	private int direction;
	public Projectile(final float pX, final TiledMaskedTextureRegion textureResource,
			final VertexBufferObjectManager vbo) {
		
		super(pX, textureResource, vbo);
		this.setPosition(pX, GameStage.screenHeight - GameStage.hudHeight - this.getHeight());
		physicsHandler = new PhysicsHandler(this);
		registerUpdateHandler(physicsHandler);
		// With neither movement flag set, the handler stays disabled and the sprite stays put.
		physicsHandler.setEnabled(false);
		if (GameStage.movingRight) {
			direction = 4;
			physicsHandler.setEnabled(true);
		}
		if (GameStage.movingLeft) {
			direction = 3;
			physicsHandler.setEnabled(true);
		}
	}

	public final void setDirection(int d) {
		direction = d;
	}
	@Override
	protected final void onManagedUpdate(final float pSecondsElapsed) {

		final float playerCenterX = GameStage.player.getX() + (GameStage.player.getWidth() / 2);

		// The second test hits when the sprite spans the player's horizontal center, even without
		// a box collision. The 2 damage repeats on every update while the overlap lasts.
		if ((this.collidesWith(GameStage.player))
				|| (this.getX() <= playerCenterX && (this.getX() + this.getWidth() >= playerCenterX))) {
			GameStage.player.takeDamage(2, 0);
		}

		if (direction == 3) {
			physicsHandler.setVelocityX(-speed);
		}
		if (direction == 4) {
			physicsHandler.setVelocityX(speed);
		}

		super.onManagedUpdate(pSecondsElapsed);
	}
}
