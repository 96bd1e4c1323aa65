package com.hz.mf.ks.kongfu.resources;

import org.andengine.engine.camera.Camera;

public final class ShakeCamera extends Camera
{
	float shakeDuration;
	float shakeIntensity;
	boolean shaking;
	float baseCenterX;
	float baseCenterY;
	float elapsed;

	public ShakeCamera(float f, float f1) {
		super(0.0F, 0.0F, f, f1);
		shaking = false;
		// The base center is taken once here, and ending a shake snaps back to it.
		baseCenterX = getCenterX();
		baseCenterY = getCenterY();
	}

	public final void startShake(float f, float f1) {
		shaking = true;
		shakeDuration = f;
		shakeIntensity = f1;
		elapsed = 0.0F;
	}

	@Override
	public final void onUpdate(float f) {
		super.onUpdate(f);
		if (shaking)
		{
			elapsed += f;
			if (elapsed > shakeDuration)
			{
				shaking = false;
				elapsed = 0.0F;
				setCenter(baseCenterX, baseCenterY);
			} else
			{
				int i;
				if (Math.random() < 0.5D)
					i = -1;
				else
					i = 1;
				int j;
				if (Math.random() < 0.5D)
					j = -1;
				else
					j = 1;
				// Each axis moves a random amount below shakeIntensity, in a random direction
				// around the base center.
				setCenter(
						(float) ((double) baseCenterX + Math.random()
								* (double) shakeIntensity * (double) i),
						(float) ((double) baseCenterY + Math.random()
								* (double) shakeIntensity * (double) j));
			}
		}
	}
}
