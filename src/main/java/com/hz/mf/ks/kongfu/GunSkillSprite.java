/*
 * Handles taps on one weapon-selector entry. On touch-down, and only when the SaveData passed in
 * is non-null with getCombo above 0, it does four things. It gives GameStage.player the gun
 * texture from GameResources, moves the stage's weaponButton to its gun tile, switches the action
 * type through GameStage.switchActionType, and then removes the selector panel with
 * GameStage.removeSprite. The stage, item and panel all come from the caller, and the sprite keeps
 * no state of its own.
 */
package com.hz.mf.ks.kongfu;

import com.hz.mf.ks.kongfu.combat.SaveData;
import com.hz.mf.ks.kongfu.resources.GameResources;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Gun entry of the weapon selector, fixed at x = 2. It switches the player to the gun action only
 * while its item has an unlock flag above 0.
 */
final class GunSkillSprite extends AnimatedSprite {

        final GameStage stage;
        private final SaveData item;
        private final Sprite selectorPanel;
      
        GunSkillSprite(final GameStage stage, final float pY, final ITiledTextureRegion pTiledTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager, SaveData item, Sprite selectorPanel) {
                super(2f, pY, pTiledTextureRegion, pVertexBufferObjectManager);                
                this.stage=stage;
                this.item=item;
                this.selectorPanel=selectorPanel;
        }

        @Override
        public synchronized boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
                        // A null item counts as locked: nothing changes, but the touch is still
                        // consumed below.
                        if(item!=null&&item.getCombo()>0){     
                        	GameStage.player.setTextureRegion(GameResources.getInstance().gunSprite);
                        	// Tile 4 of weaponButton is the gun entry.
                        	stage.weaponButton.setCurrentTileIndex(4);
                        	GameStage.switchActionType(stage, "ACTION_TYPE_GUN");
                        	GameStage.removeSprite(stage, selectorPanel);
                        }
                }
                // Consumes every touch, even when nothing changes.
                return true;
        }
}
