// Stand-in for AndEngine's Camera: the visible rectangle of the scene (no rendering).
package org.andengine.engine.camera;

import org.andengine.entity.shape.RectangularShape;

public class Camera {
    private float mXMin;
    private float mXMax;
    private float mYMin;
    private float mYMax;

    public Camera(final float pX, final float pY, final float pWidth, final float pHeight) {
        this.mXMin = pX;
        this.mXMax = pX + pWidth;
        this.mYMin = pY;
        this.mYMax = pY + pHeight;
    }

    public float getXMin() {
        return this.mXMin;
    }

    public float getYMin() {
        return this.mYMin;
    }

    public float getWidth() {
        return this.mXMax - this.mXMin;
    }

    public float getHeight() {
        return this.mYMax - this.mYMin;
    }

    public float getCenterX() {
        return (this.mXMin + this.mXMax) * 0.5f;
    }

    public float getCenterY() {
        return (this.mYMin + this.mYMax) * 0.5f;
    }

    public void setCenter(final float pCenterX, final float pCenterY) {
        final float dX = pCenterX - this.getCenterX();
        final float dY = pCenterY - this.getCenterY();
        this.mXMin += dX;
        this.mXMax += dX;
        this.mYMin += dY;
        this.mYMax += dY;
    }

    /** Called by the engine on every update; the plain camera has nothing to follow. */
    public void onUpdate(final float pSecondsElapsed) {
    }

    /** True when the shape's bounding box in scene coordinates overlaps the camera rectangle. */
    public boolean isRectangularShapeVisible(final RectangularShape pRectangularShape) {
        final float[] box = pRectangularShape.getSceneBoundingBox();
        return box[0] < this.mXMax && box[2] > this.mXMin && box[1] < this.mYMax && box[3] > this.mYMin;
    }
}
