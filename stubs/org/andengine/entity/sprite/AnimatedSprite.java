// Stand-in for AndEngine's AnimatedSprite: steps through tiles by frame durations on each update, with listener callbacks.
package org.andengine.entity.sprite;

import java.util.Arrays;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Loop count: 0 plays the frames once, n plays them n + 1 times, LOOP_CONTINUOUSLY forever. Frame
 * indices given to the listener are positions in the running frame sequence, starting at 0 (the
 * first update reports -1 to 0). A new animate() replaces the running animation.
 */
public class AnimatedSprite extends TiledSprite {
    public static final int LOOP_CONTINUOUSLY = -1;

    private boolean mAnimationRunning;
    private boolean mAnimationStartedFired;
    private int mAnimationGeneration;
    private long[] mFrameDurations;
    private int[] mFrames;
    private int mFramePosition;
    private float mFrameMillis;
    private int mInitialLoopCount;
    private int mRemainingLoopCount;
    private IAnimationListener mAnimationListener;

    public AnimatedSprite(final float pX, final float pY, final ITiledTextureRegion pTiledTextureRegion,
            final VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
    }

    public boolean isAnimationRunning() {
        return this.mAnimationRunning;
    }

    public void stopAnimation() {
        this.mAnimationRunning = false;
        this.mAnimationGeneration++;
    }

    /** Every tile, each shown for pFrameDurationEach ms, looping forever. */
    public void animate(final long pFrameDurationEach) {
        this.animate(pFrameDurationEach, LOOP_CONTINUOUSLY, null);
    }

    public void animate(final long pFrameDurationEach, final int pLoopCount, final IAnimationListener pAnimationListener) {
        final long[] durations = new long[this.getTileCount()];
        Arrays.fill(durations, pFrameDurationEach);
        this.animate(durations, 0, durations.length - 1, pLoopCount, pAnimationListener);
    }

    public void animate(final long[] pFrameDurations, final int pFirstTileIndex, final int pLastTileIndex, final boolean pLoop) {
        this.animate(pFrameDurations, pFirstTileIndex, pLastTileIndex, pLoop ? LOOP_CONTINUOUSLY : 0, null);
    }

    /** Tiles pFirstTileIndex..pLastTileIndex; pFrameDurations needs one entry per tile. */
    public void animate(final long[] pFrameDurations, final int pFirstTileIndex, final int pLastTileIndex, final int pLoopCount,
            final IAnimationListener pAnimationListener) {
        final int[] frames = new int[pLastTileIndex - pFirstTileIndex + 1];
        for (int i = 0; i < frames.length; i++) {
            frames[i] = pFirstTileIndex + i;
        }
        this.animate(pFrameDurations, frames, pLoopCount, pAnimationListener);
    }

    public void animate(final long[] pFrameDurations, final int[] pFrames, final int pLoopCount, final IAnimationListener pAnimationListener) {
        if (pFrames.length == 0 || pFrameDurations.length != pFrames.length) {
            throw new IllegalArgumentException("pFrameDurations has " + pFrameDurations.length + " entries for " + pFrames.length + " frames");
        }
        this.mAnimationGeneration++;
        this.mFrameDurations = pFrameDurations;
        this.mFrames = pFrames;
        this.mFramePosition = 0;
        this.mFrameMillis = 0;
        this.mInitialLoopCount = pLoopCount;
        this.mRemainingLoopCount = pLoopCount;
        this.mAnimationListener = pAnimationListener;
        this.mAnimationStartedFired = false;
        this.mAnimationRunning = true;
        this.setCurrentTileIndex(pFrames[0]);
    }

    @Override
    protected void onManagedUpdate(final float pSecondsElapsed) {
        super.onManagedUpdate(pSecondsElapsed);
        if (this.mAnimationRunning) {
            this.stepAnimation(pSecondsElapsed * 1000);
        }
    }

    /** Listeners may start another animation or stop this one; the loop ends when they do. */
    private void stepAnimation(final float pMillis) {
        final int generation = this.mAnimationGeneration;
        final IAnimationListener listener = this.mAnimationListener;
        if (!this.mAnimationStartedFired) {
            this.mAnimationStartedFired = true;
            if (listener != null) {
                listener.onAnimationStarted(this, this.mInitialLoopCount);
                if (generation != this.mAnimationGeneration) {
                    return;
                }
                listener.onAnimationFrameChanged(this, -1, 0);
                if (generation != this.mAnimationGeneration) {
                    return;
                }
            }
        }
        this.mFrameMillis += pMillis;
        while (generation == this.mAnimationGeneration && this.mFrameMillis >= this.mFrameDurations[this.mFramePosition]) {
            this.mFrameMillis -= this.mFrameDurations[this.mFramePosition];
            final int old = this.mFramePosition;
            if (old + 1 < this.mFrames.length) {
                this.mFramePosition = old + 1;
            } else if (this.mRemainingLoopCount == 0) {
                this.mAnimationRunning = false;
                this.mAnimationGeneration++;
                if (listener != null) {
                    listener.onAnimationFinished(this);
                }
                return;
            } else {
                if (this.mRemainingLoopCount > 0) {
                    this.mRemainingLoopCount--;
                }
                this.mFramePosition = 0;
                if (listener != null) {
                    listener.onAnimationLoopFinished(this, this.mRemainingLoopCount, this.mInitialLoopCount);
                    if (generation != this.mAnimationGeneration) {
                        return;
                    }
                }
            }
            this.setCurrentTileIndex(this.mFrames[this.mFramePosition]);
            if (listener != null) {
                listener.onAnimationFrameChanged(this, old, this.mFramePosition);
            }
        }
    }

    public static interface IAnimationListener {
        void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount);

        void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex);

        void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount);

        void onAnimationFinished(AnimatedSprite pAnimatedSprite);
    }
}
