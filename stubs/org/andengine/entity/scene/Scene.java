// Stand-in for AndEngine's Scene: the root entity with a background, touch areas and a scene touch listener.
package org.andengine.entity.scene;

import java.util.concurrent.CopyOnWriteArrayList;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.scene.background.IBackground;
import org.andengine.input.touch.TouchEvent;

public class Scene extends Entity {
    private IBackground mBackground = new Background(0, 0, 0);
    private final CopyOnWriteArrayList<ITouchArea> mTouchAreas = new CopyOnWriteArrayList<ITouchArea>();
    private IOnSceneTouchListener mOnSceneTouchListener;

    public IBackground getBackground() {
        return this.mBackground;
    }

    public void setBackground(final IBackground pBackground) {
        this.mBackground = pBackground;
    }

    public void registerTouchArea(final ITouchArea pTouchArea) {
        this.mTouchAreas.add(pTouchArea);
    }

    public boolean unregisterTouchArea(final ITouchArea pTouchArea) {
        return this.mTouchAreas.remove(pTouchArea);
    }

    public void clearTouchAreas() {
        this.mTouchAreas.clear();
    }

    public void setOnSceneTouchListener(final IOnSceneTouchListener pOnSceneTouchListener) {
        this.mOnSceneTouchListener = pOnSceneTouchListener;
    }

    /** No child scene is ever set in this stand-in, so there is none to clear. */
    public void clearChildScene() {
    }

    /**
     * Areas are tried from the first registered to the last (the game registers a panel's buttons
     * before the panel itself, and every panel consumes its taps); each one containing the point
     * gets the touch in its local coordinates, and the first that returns true consumes it.
     * Otherwise the scene touch listener gets it.
     */
    public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
        final Object[] areas = this.mTouchAreas.toArray();
        for (int i = 0; i < areas.length; i++) {
            final ITouchArea area = (ITouchArea) areas[i];
            if (area.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())) {
                final float[] local = area.convertSceneToLocalCoordinates(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
                if (area.onAreaTouched(pSceneTouchEvent, local[0], local[1])) {
                    return true;
                }
            }
        }
        // Unlike AndEngine's Scene, there is no area touch listener or touch-area binding, so a
        // touch no area consumed goes straight to the scene listener, and the result is false when
        // none is set.
        return this.mOnSceneTouchListener != null && this.mOnSceneTouchListener.onSceneTouchEvent(this, pSceneTouchEvent);
    }

    @Override
    protected void onManagedUpdate(final float pSecondsElapsed) {
        this.mBackground.onUpdate(pSecondsElapsed);
        super.onManagedUpdate(pSecondsElapsed);
    }
}
