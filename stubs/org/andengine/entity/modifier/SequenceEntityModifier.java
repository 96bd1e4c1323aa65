// Stand-in for AndEngine's SequenceEntityModifier: runs its modifiers one after another.
package org.andengine.entity.modifier;

import java.util.concurrent.CopyOnWriteArrayList;

import org.andengine.entity.IEntity;

public class SequenceEntityModifier implements IEntityModifier {
    private final IEntityModifier[] mModifiers;
    private int mCurrent;
    private boolean mStarted;
    private final CopyOnWriteArrayList<IModifierListener<IEntity>> mListeners = new CopyOnWriteArrayList<IModifierListener<IEntity>>();

    public SequenceEntityModifier(final IEntityModifier... pModifiers) {
        this.mModifiers = pModifiers;
    }

    @Override
    public void addModifierListener(final IModifierListener<IEntity> pModifierListener) {
        this.mListeners.add(pModifierListener);
    }

    @Override
    public boolean isFinished() {
        return this.mCurrent >= this.mModifiers.length;
    }

    /** Time left over when one modifier finishes goes to the next within the same step. */
    @Override
    public float onUpdate(final float pSecondsElapsed, final IEntity pItem) {
        if (this.isFinished()) {
            return 0;
        }
        if (!this.mStarted) {
            this.mStarted = true;
            for (final IModifierListener<IEntity> listener : this.mListeners) {
                listener.onModifierStarted(this, pItem);
            }
        }
        float remaining = pSecondsElapsed;
        while (this.mCurrent < this.mModifiers.length) {
            remaining -= this.mModifiers[this.mCurrent].onUpdate(remaining, pItem);
            if (!this.mModifiers[this.mCurrent].isFinished()) {
                break;
            }
            this.mCurrent++;
        }
        if (this.isFinished()) {
            for (final IModifierListener<IEntity> listener : this.mListeners) {
                listener.onModifierFinished(this, pItem);
            }
        }
        return pSecondsElapsed - remaining;
    }
}
