// Stand-in for AndEngine's ScreenOrientation: the orientation the game activity asks for.
package org.andengine.engine.options;

public enum ScreenOrientation {
    LANDSCAPE_SENSOR
}
