/*
 * Draws a list of shapes side by side as one endlessly repeating strip that shifts as the
 * background's scroll offset changes. The shapes' scaled widths add up to one period. Shapes are
 * drawn in list order, wrapping back to the first, until the camera width is covered.
 */
package com.hz.mf.ks.kongfu.resources;

import java.util.ArrayList;
import java.util.Iterator;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.shape.IAreaShape;
import org.andengine.opengl.util.GLState;

public final class RepeatingShapeLayer implements LayerDrawer {
	final ArrayList shapes;
	final float speed;

	public RepeatingShapeLayer(ArrayList arraylist) {
		// The offset factor is -15, three times SingleShapeLayer's -5, so this layer moves faster.
		speed = -15F;
		shapes = arraylist;
	}

	
	@Override
	public final void drawLayer(GLState glState, Camera camera, float scrollX) {
		
		if (shapes.size() > 0) {
			
			glState.pushModelViewGLMatrix();
			
			float cameraWidth = camera.getWidth();
			float actualWidth = 0.0F;
			
			Iterator iterator = shapes.iterator();
			
			while (iterator.hasNext())
				actualWidth += ((IAreaShape) iterator.next())
						.getWidthScaled();
			
			// The offset wraps once per full strip. For example, scrollX 10 times -15 gives -150,
			// and -150 % 400 stays -150 because Java keeps the sign of the dividend.
			float scrollingPosition = scrollX * speed % actualWidth;
			
			float drawingPosition;
			float shapeWidth = ((IAreaShape) shapes.get(0)).getWidthScaled();
			// move the start left of the screen edge so no gap is visible
			for (drawingPosition = scrollingPosition; drawingPosition > 0.0F; drawingPosition -= shapeWidth)
				;
			glState.translateModelViewGLMatrixf(drawingPosition, 0.0F, 0.0F);
			int k;
			// draw the shapes one after another, cycling through them, until the camera width is covered
			for (k = 0;; k = (k + 1) % shapes.size()) {
				((IAreaShape) shapes.get(k)).onDraw(glState, camera);
				glState.translateModelViewGLMatrixf(shapeWidth, 0.0F, 0.0F);
				drawingPosition += shapeWidth;
				// Looks up the width of the next shape in the cycle, so the next translate moves
				// by that shape's own width.
				shapeWidth = ((IAreaShape) shapes.get((k + 1) % shapes.size())).getWidthScaled();
				
				if (drawingPosition >= cameraWidth)
				{
					// The matrix pushed at the start is popped only here, when the loop exits.
					glState.popModelViewGLMatrix();
					break;
				}
			}
		}
	}
}
