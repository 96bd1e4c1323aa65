/*
 * A background cleared to black by super that keeps its own scroll offset. Each update advances
 * the offset by scrollSpeed, and each draw has every added layer paint itself with that offset, in
 * insertion order, so later layers land on top.
 */
package com.hz.mf.ks.kongfu.resources;

import java.util.ArrayList;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.scene.background.Background;
import org.andengine.opengl.util.GLState;

public final class ScrollBackground extends Background {
	protected float scrollX;
	protected float scrollSpeed;
	private final ArrayList layers;
	/**
	 * Kept equal to layers.size(); addLayer updates both together.
	 */
	private int layerCount;

	public ScrollBackground() {
		super(0.0F, 0.0F, 0.0F);
		layers = new ArrayList();
	}

	public final float getScrollSpeed() {
		return scrollSpeed;
	}

	public final void setScrollSpeed(float speed) {
		scrollSpeed = speed;
	}

	public final void addLayer(LayerDrawer layerDrawer) {
		layers.add(layerDrawer);
		layerCount++;
	}

	@Override
	public final void onDraw(GLState glState, Camera camera) {
		// Clears with the base colour first, so the layers draw over it.
		super.onDraw(glState, camera);
		for (int i = 0; i < layerCount; i++)
			((LayerDrawer) layers.get(i))
					.drawLayer(glState, camera, scrollX);

	}

	@Override
	public final void onUpdate(float secondsElapsed) {
		super.onUpdate(secondsElapsed);
		// For example, a speed of 30 over a 0.5 s frame adds 15 to scrollX.
		scrollX += scrollSpeed * secondsElapsed;
	}
}
