// Stand-in for AndEngine's IModifier: a change applied to an item over time, with started/finished listeners.
package org.andengine.util.modifier;

public interface IModifier<T> {
    /** Steps the modifier; returns the seconds it used (less than given once it finishes). */
    float onUpdate(float pSecondsElapsed, T pItem);

    boolean isFinished();

    void addModifierListener(IModifierListener<T> pModifierListener);

    public interface IModifierListener<T> {
        void onModifierStarted(IModifier<T> pModifier, T pItem);

        void onModifierFinished(IModifier<T> pModifier, T pItem);
    }
}
