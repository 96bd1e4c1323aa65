// Stand-in for AndEngine's IUpdateHandler: something the engine, a scene or an entity steps on every update.
package org.andengine.engine.handler;

public interface IUpdateHandler {
    void onUpdate(float pSecondsElapsed);

    void reset();
}
