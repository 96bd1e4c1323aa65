// Stand-in for AndEngine's FontManager: the engine's font owner; fonts keep their own state here.
package org.andengine.opengl.font;

/**
 * Holds nothing here, unlike AndEngine's FontManager, which keeps a list of the fonts that have
 * been loaded.
 */
public class FontManager {
}
