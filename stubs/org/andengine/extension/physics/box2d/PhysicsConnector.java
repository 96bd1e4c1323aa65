// Stand-in for AndEngine's PhysicsConnector: copies a Box2D body's position (meters x 32 = px) and angle to a shape.
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.shape.IAreaShape;
import org.andengine.extension.physics.box2d.util.constants.PhysicsConstants;

/** The body position is the shape's centre in scene coordinates. */
public class PhysicsConnector implements IUpdateHandler, PhysicsConstants {
    protected final IAreaShape mShape;
    protected final Body mBody;
    protected final boolean mUpdatePosition;
    protected final boolean mUpdateRotation;

    public PhysicsConnector(final IAreaShape pAreaShape, final Body pBody, final boolean pUpdatePosition, final boolean pUpdateRotation) {
        this.mShape = pAreaShape;
        this.mBody = pBody;
        this.mUpdatePosition = pUpdatePosition;
        this.mUpdateRotation = pUpdateRotation;
    }

    public IAreaShape getShape() {
        return this.mShape;
    }

    public Body getBody() {
        return this.mBody;
    }

    @Override
    public void onUpdate(final float pSecondsElapsed) {
        if (this.mUpdatePosition) {
            final Vector2 position = this.mBody.getPosition();
            // Half the current size is read on every update; AndEngine's PhysicsConnector takes it
            // once when constructed, so after a resize the shape lands differently there.
            this.mShape.setPosition(position.x * PIXEL_TO_METER_RATIO_DEFAULT - this.mShape.getWidth() * 0.5f,
                    position.y * PIXEL_TO_METER_RATIO_DEFAULT - this.mShape.getHeight() * 0.5f);
        }
        if (this.mUpdateRotation) {
            this.mShape.setRotation((float) Math.toDegrees(this.mBody.getAngle()));
        }
    }

    @Override
    public void reset() {
    }
}
