// Stand-in for AndEngine's RectangularShape: a shape with width and height; scale and rotation centres start at its middle.
package org.andengine.entity.shape;

import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class RectangularShape extends Shape implements IAreaShape {
    protected float mWidth;
    protected float mHeight;

    public RectangularShape(final float pX, final float pY, final float pWidth, final float pHeight,
            final VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pVertexBufferObjectManager);
        this.mWidth = pWidth;
        this.mHeight = pHeight;
        this.setScaleCenter(pWidth * 0.5f, pHeight * 0.5f);
        this.setRotationCenter(pWidth * 0.5f, pHeight * 0.5f);
    }

    @Override
    public float getWidth() {
        return this.mWidth;
    }

    @Override
    public float getHeight() {
        return this.mHeight;
    }

    public void setWidth(final float pWidth) {
        this.mWidth = pWidth;
    }

    public void setSize(final float pWidth, final float pHeight) {
        this.mWidth = pWidth;
        this.mHeight = pHeight;
    }

    @Override
    public float getWidthScaled() {
        return this.mWidth * this.getScaleX();
    }

    @Override
    public float getHeightScaled() {
        return this.mHeight * this.getScaleY();
    }

    /** The local point lies inside the rectangle (pX, pY in scene coordinates). */
    @Override
    public boolean contains(final float pX, final float pY) {
        final float[] local = this.convertSceneToLocalCoordinates(pX, pY);
        return local[0] >= 0 && local[0] <= this.mWidth && local[1] >= 0 && local[1] <= this.mHeight;
    }

    /** {minX, minY, maxX, maxY} of the four corners in scene coordinates. */
    public float[] getSceneBoundingBox() {
        // A helper of this stub, not of AndEngine's RectangularShape; collidesWith here relies on
        // it. Starting from ±Float.MAX_VALUE lets the first corner set all four bounds.
        final float[] box = { Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE };
        for (int i = 0; i < 4; i++) {
            final float[] p = this.convertLocalToSceneCoordinates((i == 1 || i == 2) ? this.mWidth : 0, (i >= 2) ? this.mHeight : 0);
            box[0] = Math.min(box[0], p[0]);
            box[1] = Math.min(box[1], p[1]);
            box[2] = Math.max(box[2], p[0]);
            box[3] = Math.max(box[3], p[1]);
        }
        return box;
    }
}
