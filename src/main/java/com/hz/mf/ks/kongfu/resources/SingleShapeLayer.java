/*
 * Tiles one shape across the camera width. It is offset by scrollX times -5, wrapped to the
 * shape's width, which makes it slower than RepeatingShapeLayer's -15.
 */
package com.hz.mf.ks.kongfu.resources;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.shape.IAreaShape;
import org.andengine.opengl.util.GLState;

public final class SingleShapeLayer implements LayerDrawer {
	final float speed;
	final IAreaShape shape;

	public SingleShapeLayer(IAreaShape areashape) {
		speed = -5F;
		shape = areashape;
	}

	@Override
	public final void drawLayer(GLState glState, Camera camera, float scrollX) {
		glState.pushModelViewGLMatrix();
		float cameraWidth = camera.getWidth();
		float shapeWidth = shape.getWidthScaled();
		// For example, scrollX 20 gives -100; with a width of 300, copies are drawn at -100, 200,
		// 500 and so on.
		float scrollingPosition = scrollX * speed % shapeWidth;
		float drawingPosition;
		for (drawingPosition = scrollingPosition; drawingPosition > 0.0F; drawingPosition -= shapeWidth)
			;
		glState.translateModelViewGLMatrixf(drawingPosition, 0.0F, 0.0F);
		// A do-while, so the shape is drawn at least once even when the camera width is zero.
		do {
			shape.onDraw(glState, camera);
			glState.translateModelViewGLMatrixf(shapeWidth, 0.0F, 0.0F);
			drawingPosition += shapeWidth;
		} while (drawingPosition < cameraWidth);
		glState.popModelViewGLMatrix();
	}
}
