/*
 * Holds a tint and a first and last frame index behind plain getters and setters. Until they are
 * set, tint is null and both indices are 0, and no check keeps firstFrame at or below lastFrame.
 */
package com.hz.mf.ks.kongfu.combat;

import org.andengine.util.color.Color;

public final class SpriteConfig {
    private Color tint;
    private int lastFrame;
    private int firstFrame;

    public final int getFirstFrame() {
        return firstFrame;
    }

    public final void setFirstFrame(int nf) {
        firstFrame = nf;
    }

    public final void setTint(Color pColor) {
        tint = pColor;
    }

    public final int getLastFrame() {
        return lastFrame;
    }

    public final void setLastFrame(int nl) {
        lastFrame = nl;
    }

    public final Color getTint() {
        return tint;
    }
}
