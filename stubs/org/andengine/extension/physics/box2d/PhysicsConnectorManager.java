// Stand-in for AndEngine's PhysicsConnectorManager: the connectors of a PhysicsWorld, updated after each step.
package org.andengine.extension.physics.box2d;

import java.util.concurrent.CopyOnWriteArrayList;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.shape.IShape;

/** Copy-on-write: a connector may unregister itself while the connectors are being updated. */
public class PhysicsConnectorManager implements IUpdateHandler {
    private final CopyOnWriteArrayList<PhysicsConnector> mPhysicsConnectors = new CopyOnWriteArrayList<PhysicsConnector>();

    void add(final PhysicsConnector pPhysicsConnector) {
        this.mPhysicsConnectors.add(pPhysicsConnector);
    }

    void remove(final PhysicsConnector pPhysicsConnector) {
        this.mPhysicsConnectors.remove(pPhysicsConnector);
    }

    public PhysicsConnector findPhysicsConnectorByShape(final IShape pShape) {
        for (final PhysicsConnector physicsConnector : this.mPhysicsConnectors) {
            if (physicsConnector.getShape() == pShape) {
                return physicsConnector;
            }
        }
        return null;
    }

    @Override
    public void onUpdate(final float pSecondsElapsed) {
        for (final PhysicsConnector physicsConnector : this.mPhysicsConnectors) {
            physicsConnector.onUpdate(pSecondsElapsed);
        }
    }

    /**
     * Empty here; AndEngine's manager resets each connector, which does nothing for
     * PhysicsConnector anyway.
     */
    @Override
    public void reset() {
    }
}
