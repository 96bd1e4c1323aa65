// Stand-in for AndEngine's MoveByModifier: moves the entity by (x, y) over a duration.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class MoveByModifier extends DurationEntityModifier {
    private final float mX;
    private final float mY;
    private float mStartX;
    private float mStartY;
    private float mLastX;
    private float mLastY;

    public MoveByModifier(final float pDuration, final float pX, final float pY) {
        this(pDuration, pX, pY, null);
    }

    public MoveByModifier(final float pDuration, final float pX, final float pY, final IEntityModifierListener pListener) {
        super(pDuration, pListener);
        this.mX = pX;
        this.mY = pY;
    }

    @Override
    void onStart(final IEntity pItem) {
        this.mStartX = this.mLastX = pItem.getX();
        this.mStartY = this.mLastY = pItem.getY();
    }

    /** Moves made by others meanwhile shift the start, so they add up with this one. */
    @Override
    void onProgress(final IEntity pItem, final float pProgress) {
        this.mStartX += pItem.getX() - this.mLastX;
        this.mStartY += pItem.getY() - this.mLastY;
        this.mLastX = this.mStartX + this.mX * pProgress;
        this.mLastY = this.mStartY + this.mY * pProgress;
        pItem.setPosition(this.mLastX, this.mLastY);
    }
}
