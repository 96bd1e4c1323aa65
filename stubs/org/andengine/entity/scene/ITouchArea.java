// Stand-in for AndEngine's ITouchArea: something a Scene can hit-test and hand a touch to.
package org.andengine.entity.scene;

import org.andengine.input.touch.TouchEvent;

public interface ITouchArea {
    /** pX, pY in scene coordinates. */
    boolean contains(float pX, float pY);

    float[] convertSceneToLocalCoordinates(float pX, float pY);

    /** pTouchAreaLocalX/Y are relative to the area's top-left corner; true consumes the touch. */
    boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY);
}
