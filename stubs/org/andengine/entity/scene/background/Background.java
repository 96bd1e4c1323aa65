// Stand-in for AndEngine's Background: a solid colour behind the scene (nothing is drawn).
package org.andengine.entity.scene.background;

import org.andengine.engine.camera.Camera;
import org.andengine.opengl.util.GLState;
import org.andengine.util.color.Color;

public class Background implements IBackground {
    private final Color mColor;

    public Background(final float pRed, final float pGreen, final float pBlue) {
        this.mColor = new Color(pRed, pGreen, pBlue);
    }

    @Override
    public void onUpdate(final float pSecondsElapsed) {
    }

    /**
     * AndEngine's Background clears the screen to its colour here; this stub leaves the body
     * empty.
     */
    @Override
    public void onDraw(final GLState pGLState, final Camera pCamera) {
    }
}
