// Stand-in for AndEngine's FPSLogger: logs the update rate about once a second.
package org.andengine.entity.util;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.util.debug.Debug;

public class FPSLogger implements IUpdateHandler {
    private float mSeconds;
    private int mFrames;

    @Override
    public void onUpdate(final float pSecondsElapsed) {
        this.mFrames++;
        this.mSeconds += pSecondsElapsed;
        if (this.mSeconds >= 1) {
            Debug.d("FPS: " + (this.mFrames / this.mSeconds));
            this.reset();
        }
    }

    @Override
    public void reset() {
        this.mSeconds = 0;
        this.mFrames = 0;
    }
}
