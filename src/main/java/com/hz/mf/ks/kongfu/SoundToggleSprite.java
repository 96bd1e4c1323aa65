/*
 * Two-tile sprite at (250, 170) that flips OPTION_SOUND in the stage's storage on each touch-down,
 * showing tile 1 for on and tile 0 for off. Besides the tile, the stored value is its only effect.
 */
package com.hz.mf.ks.kongfu;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

final class SoundToggleSprite extends AnimatedSprite {

        final GameStage stage;
  
        SoundToggleSprite(final GameStage stage, final ITiledTextureRegion pTiledTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
                super(250f, 170f, pTiledTextureRegion, pVertexBufferObjectManager);                
                this.stage=stage;
        }

        @Override
        public synchronized boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
                	  int value=stage.storage.getInt("OPTION_SOUND");
                	  // Maps 0 to 1 and 1 to 0. A stray stored value such as 3 becomes 2, which
                	  // still shows tile 1.
                	  value=Math.abs(value-1);
                	  stage.storage.saveInt("OPTION_SOUND", value);
                	  
                	  if(value==0){
                    	  setCurrentTileIndex(0);
                      }else{
                    	  setCurrentTileIndex(1);
                      }                  
                }
                // Every touch on the sprite is reported as handled.
                return true;
        }

      
}
