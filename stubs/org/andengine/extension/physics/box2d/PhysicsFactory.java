// Stand-in for AndEngine's PhysicsFactory: makes gdx-box2d fixture definitions and bodies for shapes.
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.entity.shape.IAreaShape;
import org.andengine.extension.physics.box2d.util.constants.PhysicsConstants;

public class PhysicsFactory {
    /** Plain Java object: needs no natives. */
    public static FixtureDef createFixtureDef(final float pDensity, final float pElasticity, final float pFriction) {
        final FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.density = pDensity;
        fixtureDef.restitution = pElasticity;
        fixtureDef.friction = pFriction;
        return fixtureDef;
    }

    /** A circle as wide as the scaled shape, centred on the shape's centre in scene coordinates. */
    public static Body createCircleBody(final PhysicsWorld pPhysicsWorld, final IAreaShape pAreaShape, final BodyDef.BodyType pBodyType,
            final FixtureDef pFixtureDef) {
        final float ratio = PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;
        final float[] center = pAreaShape.convertLocalToSceneCoordinates(pAreaShape.getWidth() * 0.5f, pAreaShape.getHeight() * 0.5f);
        final BodyDef bodyDef = new BodyDef();
        bodyDef.type = pBodyType;
        // No angle is set, so the body starts at 0 whatever the shape's rotation; AndEngine's
        // factory copies the shape's rotation into the body.
        bodyDef.position.set(center[0] / ratio, center[1] / ratio);
        final CircleShape circle = new CircleShape();
        circle.setRadius(pAreaShape.getWidthScaled() * 0.5f / ratio);
        final Body body;
        synchronized (pPhysicsWorld) {
            body = pPhysicsWorld.createBody(bodyDef);
            pFixtureDef.shape = circle;
            body.createFixture(pFixtureDef);
            pFixtureDef.shape = null;
        }
        circle.dispose();
        return body;
    }
}
