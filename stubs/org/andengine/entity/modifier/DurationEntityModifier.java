// Stand-in helper for AndEngine's duration-based entity modifiers: timing and listener calls.
package org.andengine.entity.modifier;

import java.util.concurrent.CopyOnWriteArrayList;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.IModifier;

abstract class DurationEntityModifier implements IEntityModifier {
    private final float mDuration;
    private float mSecondsElapsed;
    private boolean mStarted;
    private boolean mFinished;
    private final CopyOnWriteArrayList<IModifierListener<IEntity>> mListeners = new CopyOnWriteArrayList<IModifierListener<IEntity>>();

    DurationEntityModifier(final float pDuration, final IEntityModifierListener pListener) {
        this.mDuration = pDuration;
        if (pListener != null) {
            this.mListeners.add(pListener);
        }
    }

    @Override
    public void addModifierListener(final IModifierListener<IEntity> pModifierListener) {
        this.mListeners.add(pModifierListener);
    }

    @Override
    public boolean isFinished() {
        return this.mFinished;
    }

    @Override
    public float onUpdate(final float pSecondsElapsed, final IEntity pItem) {
        if (this.mFinished) {
            return 0;
        }
        if (!this.mStarted) {
            this.mStarted = true;
            this.onStart(pItem);
            for (final IModifierListener<IEntity> listener : this.mListeners) {
                listener.onModifierStarted(this, pItem);
            }
        }
        final float remaining = this.mDuration - this.mSecondsElapsed;
        final float used = Math.min(pSecondsElapsed, remaining);
        this.mSecondsElapsed = (pSecondsElapsed >= remaining) ? this.mDuration : this.mSecondsElapsed + pSecondsElapsed;
        this.onProgress(pItem, (this.mDuration <= 0) ? 1 : this.mSecondsElapsed / this.mDuration);
        if (this.mSecondsElapsed >= this.mDuration) {
            this.mFinished = true;
            for (final IModifierListener<IEntity> listener : this.mListeners) {
                listener.onModifierFinished(this, pItem);
            }
        }
        return used;
    }

    /** Called once, on the first update. */
    abstract void onStart(IEntity pItem);

    /** pProgress runs from 0 to 1 over the duration. */
    abstract void onProgress(IEntity pItem, float pProgress);
}
