// Stand-in for AndEngine's IEntity: a node of the scene tree (position top-left, y down, relative to its parent).
package org.andengine.entity;

import org.andengine.engine.camera.Camera;
import org.andengine.opengl.util.GLState;

public interface IEntity {
    float getX();

    float getY();

    void setPosition(float pX, float pY);

    void setAlpha(float pAlpha);

    void setRotation(float pRotation);

    IEntity getParent();

    void setParent(IEntity pEntity);

    float[] convertLocalToSceneCoordinates(float pX, float pY);

    float[] convertSceneToLocalCoordinates(float pX, float pY);

    void onUpdate(float pSecondsElapsed);

    void onDraw(GLState pGLState, Camera pCamera);
}
