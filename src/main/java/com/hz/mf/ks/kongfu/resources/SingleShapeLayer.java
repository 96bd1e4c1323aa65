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
	public final void drawLayer(GLState glState, Camera camera, float f) {
		glState.pushModelViewGLMatrix();
		float f1 = camera.getWidth();
		float f2 = shape.getWidthScaled();
		// Example: width 100 and scrollX -30 give 150 % 100 = 50, which the loop pulls back to
		// -50.
		float f3 = f * speed % f2;
		float f4;
		for (f4 = f3; f4 > 0.0F; f4 -= f2)
			;
		glState.translateModelViewGLMatrixf(f4, 0.0F, 0.0F);
		// The do-while draws at least once, even if the camera width is zero.
		do {
			shape.onDraw(glState, camera);
			glState.translateModelViewGLMatrixf(f2, 0.0F, 0.0F);
			f4 += f2;
		} while (f4 < f1);
		glState.popModelViewGLMatrix();
	}
}
