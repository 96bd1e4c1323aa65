/*
 * The contract for one parallax layer, which ScrollBackground draws with its shared scroll offset.
 */
package com.hz.mf.ks.kongfu.resources;

import org.andengine.engine.camera.Camera;
import org.andengine.opengl.util.GLState;

public abstract interface LayerDrawer
{
	public abstract void drawLayer(GLState gLState, Camera camera,
			float scrollX);
}
