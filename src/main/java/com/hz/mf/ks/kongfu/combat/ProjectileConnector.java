/*
 * Keeps a projectile sprite in step with its Box2D body and watches for it reaching topLine. Each
 * update lets PhysicsConnector sync the sprite, and queues an UpdateRotationTask on the update
 * thread to turn the body along its velocity. On contact with topLine it destroys the sprite and
 * sends message 1007 with its x to the projectile's messageHandler.
 */
package com.hz.mf.ks.kongfu.combat;

import android.os.Bundle;
import android.os.Message;

import com.badlogic.gdx.physics.box2d.Body;
import com.hz.mf.ks.kongfu.GameStage;

import org.andengine.entity.shape.IAreaShape;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.ui.activity.BaseGameActivity;

final class ProjectileConnector extends PhysicsConnector {
	final BossProjectile projectile;

	ProjectileConnector(BossProjectile projectile, IAreaShape pAreaShape,
			Body pBody) {
		// Both flags are true, so the sprite takes both position and rotation from the body.
		super(pAreaShape, pBody, true, true);
		this.projectile = projectile;
	}

	@Override
	public final void onUpdate(float pSecondsElapsed) {
		super.onUpdate(pSecondsElapsed);

		((BaseGameActivity) GameStage.appContext)
				.runOnUpdateThread(new UpdateRotationTask(this));
		if (projectile.sprite.collidesWith(GameStage.topLine)) {
			// x is read before destroy so the message still carries the sprite's last position.
			final float x = projectile.sprite.getX();
			projectile.sprite.destroy();

			Message msg = new Message();
			Bundle b = new Bundle();
			b.putFloat("x", x);
			msg.setData(b);
			msg.what = 1007;
			projectile.messageHandler.sendMessage(msg);

		}

	}
}
