/*
 * Checks that a 480x320 camera rests at (240, 160) and that after startShake(1.0f, 3.0f) it
 * jitters within 3 units, moving at least once, for 0.9 s of updates. Once the updates pass one
 * second it is exactly centred again.
 */
package com.hz.mf.ks.kongfu.resources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ShakeCameraTest {

	@Test
	public void shakeJittersTheCameraWithinItsIntensityThenSettlesBack() {
		ShakeCamera camera = new ShakeCamera(480, 320);
		camera.onUpdate(0.1f);
		assertEquals(240f, camera.getCenterX(), 0f);
		assertEquals(160f, camera.getCenterY(), 0f);

		camera.startShake(1.0f, 3.0f);
		boolean moved = false;
		for (int i = 0; i < 9; i++) {
			camera.onUpdate(0.1f);
			assertEquals(240f, camera.getCenterX(), 3f);
			assertEquals(160f, camera.getCenterY(), 3f);
			moved |= camera.getCenterX() != 240f || camera.getCenterY() != 160f;
		}
		assertTrue(moved);
		// 0.9 + 0.2 = 1.1 s, which is past the one-second shake.
		camera.onUpdate(0.2f);
		assertEquals(240f, camera.getCenterX(), 0f);
		assertEquals(160f, camera.getCenterY(), 0f);
		camera.onUpdate(0.1f);
		assertEquals(240f, camera.getCenterX(), 0f);
		assertEquals(160f, camera.getCenterY(), 0f);
	}
}
