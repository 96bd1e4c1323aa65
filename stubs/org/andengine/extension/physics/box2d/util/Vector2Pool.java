// Stand-in for AndEngine's Vector2Pool: reuses gdx Vector2 objects.
package org.andengine.extension.physics.box2d.util;

import java.util.ArrayDeque;

import com.badlogic.gdx.math.Vector2;

public class Vector2Pool {
    private static final ArrayDeque<Vector2> POOL = new ArrayDeque<Vector2>();

    public static synchronized Vector2 obtain(final float pX, final float pY) {
        final Vector2 vector = POOL.isEmpty() ? new Vector2() : POOL.pop();
        return vector.set(pX, pY);
    }

    public static synchronized void recycle(final Vector2 pVector2) {
        POOL.push(pVector2);
    }
}
