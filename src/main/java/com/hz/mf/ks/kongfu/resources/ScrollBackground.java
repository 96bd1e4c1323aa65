package com.hz.mf.ks.kongfu.resources;

import java.util.ArrayList;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.scene.background.Background;
import org.andengine.opengl.util.GLState;

/**
 * Black solid background with layers drawn over it. Each layer receives the shared scrollX.
 */
public final class ScrollBackground extends Background {
	protected float scrollX;
	protected float scrollSpeed;
	private final ArrayList layers;
	private int layerCount;

	public ScrollBackground() {
		super(0.0F, 0.0F, 0.0F);
		layers = new ArrayList();
	}

	public final float getScrollSpeed() {
		return scrollSpeed;
	}

	public final void setScrollSpeed(float f) {
		scrollSpeed = f;
	}

	public final void addLayer(LayerDrawer layerDrawer) {
		layers.add(layerDrawer);
		layerCount++;
	}

	@Override
	public final void onDraw(GLState glState, Camera camera) {
		super.onDraw(glState, camera);
		float f = scrollX;
		ArrayList arraylist = layers;
		for (int i = 0; i < layerCount; i++)
			((LayerDrawer) arraylist.get(i))
					.drawLayer(glState, camera, f);

	}

	@Override
	public final void onUpdate(float f) {
		super.onUpdate(f);
		// scrollX grows by speed times elapsed seconds; for example, speed 2 over 0.5 s adds 1.
		scrollX += scrollSpeed * f;
	}
}
