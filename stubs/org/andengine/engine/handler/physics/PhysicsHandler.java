// Stand-in for AndEngine's PhysicsHandler: moves its entity by a velocity (px/s) on every update while enabled.
package org.andengine.engine.handler.physics;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.IEntity;

public class PhysicsHandler implements IUpdateHandler {
    private final IEntity mEntity;
    private boolean mEnabled = true;
    private float mVelocityX;
    private float mVelocityY;

    public PhysicsHandler(final IEntity pEntity) {
        this.mEntity = pEntity;
    }

    public boolean isEnabled() {
        return this.mEnabled;
    }

    public void setEnabled(final boolean pEnabled) {
        this.mEnabled = pEnabled;
    }

    public void setVelocityX(final float pVelocityX) {
        this.mVelocityX = pVelocityX;
    }

    @Override
    public void onUpdate(final float pSecondsElapsed) {
        // Only velocity is applied here. AndEngine's PhysicsHandler also applies acceleration and
        // angular velocity on each update.
        if (this.mEnabled && (this.mVelocityX != 0 || this.mVelocityY != 0)) {
            this.mEntity.setPosition(this.mEntity.getX() + this.mVelocityX * pSecondsElapsed,
                    this.mEntity.getY() + this.mVelocityY * pSecondsElapsed);
        }
    }

    @Override
    public void reset() {
        this.mVelocityX = 0;
        this.mVelocityY = 0;
    }
}
