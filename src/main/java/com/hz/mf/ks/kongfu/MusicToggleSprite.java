/*
 * Two-tile sprite at (250, 110) that flips OPTION_MUSIC in the stage's storage on each touch-down.
 * It shows tile 1 for on and tile 0 for off, and starts or pauses the stage's music player to
 * match, skipping the player when it is null.
 */
package com.hz.mf.ks.kongfu;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

final class MusicToggleSprite extends AnimatedSprite {

        final GameStage stage;
      
        MusicToggleSprite(final GameStage stage, final ITiledTextureRegion pTiledTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
                super(250f, 110f, pTiledTextureRegion, pVertexBufferObjectManager);                
                this.stage=stage;
        }

        @Override
        public synchronized boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
                	int value=stage.storage.getInt("OPTION_MUSIC");
                	  // Maps 0 to 1 and 1 to 0. Any other stored value v becomes |v − 1|; for
                	  // example, 3 becomes 2, which is not 0 and so counts as on.
                	  value=Math.abs(value-1);
                	  stage.storage.saveInt("OPTION_MUSIC", value);   
                	  if(value==0){
                    	  setCurrentTileIndex(0);
                    	  // Music is paused only when it is actually playing, which leaves an
                    	  // already stopped player alone.
                    	  if(stage.musicPlayer!=null&&stage.musicPlayer.isPlaying()){
                          stage.musicPlayer.pause();
                    	  }
                      }else{
                    	  setCurrentTileIndex(1);
                    	  if(stage.musicPlayer!=null)
                    	  stage.musicPlayer.play();                    	  
                      }                   
                }
                // Returns true for every touch, including moves and releases, so touches on the
                // sprite are always treated as handled.
                return true;
        }

        
}
