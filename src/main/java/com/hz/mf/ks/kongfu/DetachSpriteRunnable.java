/*
 * A Runnable that takes a sprite off the static GameStage.mainScene, detaching the sprite's own
 * children first, so the removal can be handed to another thread as a task.
 */
package com.hz.mf.ks.kongfu;

import org.andengine.entity.sprite.Sprite;

final class DetachSpriteRunnable implements Runnable {
        final GameStage stage;
        
        private final Sprite target;

        DetachSpriteRunnable(final GameStage stage, final Sprite pSprite) {
                super();
this.stage=stage;
this.target = pSprite;  
        }

        @Override
        public final void run() {
                target.detachChildren();
                GameStage.mainScene.detachChild(target);
        }
}
