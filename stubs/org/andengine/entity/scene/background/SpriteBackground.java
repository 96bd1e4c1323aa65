// Stand-in for AndEngine's SpriteBackground: a sprite shown behind the scene, updated with it.
package org.andengine.entity.scene.background;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.util.GLState;

public class SpriteBackground extends Background {
    private final Sprite mSprite;

    public SpriteBackground(final Sprite pSprite) {
        super(0, 0, 0);
        this.mSprite = pSprite;
    }

    public Sprite getSprite() {
        return this.mSprite;
    }

    @Override
    public void onUpdate(final float pSecondsElapsed) {
        super.onUpdate(pSecondsElapsed);
        this.mSprite.onUpdate(pSecondsElapsed);
    }

    @Override
    public void onDraw(final GLState pGLState, final Camera pCamera) {
        super.onDraw(pGLState, pCamera);
        this.mSprite.onDraw(pGLState, pCamera);
    }
}
