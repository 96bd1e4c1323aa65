/*
 * Removes a BossProjectile from the physics world and the main scene, then drops its body and
 * sprite references.
 */
package com.hz.mf.ks.kongfu.combat;

import com.hz.mf.ks.kongfu.GameStage;

final class DestroyProjectileTask implements Runnable {
	final BossProjectile projectile;

	DestroyProjectileTask(BossProjectile projectile) {
		this.projectile = projectile;
	}

	@Override
	public final void run() {
		// All three fields are nulled at the end, so any later run finds them null and does
		// nothing.
		if(projectile.physicsWorld != null && projectile.body != null && projectile.sprite != null){
		projectile.body.setActive(false);
		projectile.physicsWorld.destroyBody(projectile.body);
		projectile.physicsWorld.clearForces();
		projectile.sprite.setIgnoreUpdate(true);
		GameStage.mainScene.detachChild(projectile.sprite);
		projectile.sprite = null;
		projectile.body = null;
		}
	}
}
