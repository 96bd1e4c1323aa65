// Stand-in for AndEngine's TouchOptions: records the touch settings the game asks for.
package org.andengine.engine.options;

public class TouchOptions {
    private long mTouchEventIntervalMilliseconds;
    private boolean mNeedsMultiTouch;

    public void setTouchEventIntervalMilliseconds(final long pTouchEventIntervalMilliseconds) {
        this.mTouchEventIntervalMilliseconds = pTouchEventIntervalMilliseconds;
    }

    public TouchOptions setNeedsMultiTouch(final boolean pNeedsMultiTouch) {
        this.mNeedsMultiTouch = pNeedsMultiTouch;
        return this;
    }
}
