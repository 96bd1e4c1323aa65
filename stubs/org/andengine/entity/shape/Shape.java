// Stand-in for AndEngine's Shape: an entity that can be touched and collide (nothing is drawn).
package org.andengine.entity.shape;

import org.andengine.entity.Entity;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class Shape extends Entity implements IShape {
    private final VertexBufferObjectManager mVertexBufferObjectManager;

    public Shape(final float pX, final float pY, final VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY);
        this.mVertexBufferObjectManager = pVertexBufferObjectManager;
    }

    public VertexBufferObjectManager getVertexBufferObjectManager() {
        return this.mVertexBufferObjectManager;
    }

    /** Bounding boxes in scene coordinates overlap (shapes with an area only). */
    @Override
    public boolean collidesWith(final IShape pOtherShape) {
        // AndEngine tests the exact, possibly rotated rectangles (and lines); this stub compares
        // axis-aligned scene boxes, so rotated shapes can count as colliding here where they would
        // not there.
        if (this instanceof RectangularShape && pOtherShape instanceof RectangularShape) {
            final float[] a = ((RectangularShape) this).getSceneBoundingBox();
            final float[] b = ((RectangularShape) pOtherShape).getSceneBoundingBox();
            return a[0] < b[2] && b[0] < a[2] && a[1] < b[3] && b[1] < a[3];
        }
        return false;
    }

    @Override
    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
        return false;
    }
}
