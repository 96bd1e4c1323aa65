// Stand-in for AndEngine's IBackground: what a Scene shows behind its children.
package org.andengine.entity.scene.background;

import org.andengine.engine.camera.Camera;
import org.andengine.opengl.util.GLState;

public interface IBackground {
    void onUpdate(float pSecondsElapsed);

    void onDraw(GLState pGLState, Camera pCamera);
}
