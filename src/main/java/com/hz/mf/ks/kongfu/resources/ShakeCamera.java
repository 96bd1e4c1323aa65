/*
 * A camera that jitters its centre for a set time. startShake arms it. Each update then offsets
 * the centre randomly by up to the intensity on each axis, and once the elapsed time passes the
 * duration the centre returns to where it was at construction.
 */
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

	public ShakeCamera(float width, float height) {
		super(0.0F, 0.0F, width, height);
		shaking = false;
		// Captured once, so every shake ends at this point, for example (400, 240) for an 800 by
		// 480 camera.
		baseCenterX = getCenterX();
		baseCenterY = getCenterY();
	}

	public final void startShake(float duration, float intensity) {
		shaking = true;
		shakeDuration = duration;
		shakeIntensity = intensity;
		elapsed = 0.0F;
	}

	@Override
	public final void onUpdate(float secondsElapsed) {
		super.onUpdate(secondsElapsed);
		if (shaking)
		{
			elapsed += secondsElapsed;
			// The check is strict, so a frame that lands exactly on the duration still shakes.
			if (elapsed > shakeDuration)
			{
				shaking = false;
				elapsed = 0.0F;
				setCenter(baseCenterX, baseCenterY);
			} else
			{
				int dirX;
				if (Math.random() < 0.5D)
					dirX = -1;
				else
					dirX = 1;
				int dirY;
				if (Math.random() < 0.5D)
					dirY = -1;
				else
					dirY = 1;
				// With intensity 10 and a random value of 0.3, the centre moves 3 units, with its
				// direction picked per axis.
				setCenter(
						(float) (baseCenterX + Math.random()
								* shakeIntensity * dirX),
						(float) (baseCenterY + Math.random()
								* shakeIntensity * dirY));
			}
		}
	}
}
