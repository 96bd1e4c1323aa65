package com.hz.mf.ks.kongfu.combat;

final class UpdateRotationTask implements Runnable {
	final ProjectileConnector connector;

	UpdateRotationTask(ProjectileConnector pConnector) {
		connector = pConnector;
	}

	@Override
	public final void run() {
		// The angle is atan(vy / vx), so the body points along its line of travel, within plus or
		// minus 90 degrees. A body at rest has no line of travel (0 / 0) and keeps its angle.
		if (!this.connector.getBody().getLinearVelocity().isZero()) {
			this.connector.getBody().setTransform(
					this.connector.getBody().getPosition(),
					(float) Math.atan(((connector.getBody().getLinearVelocity().y) / connector
							.getBody().getLinearVelocity().x)));
		}

	}
}
