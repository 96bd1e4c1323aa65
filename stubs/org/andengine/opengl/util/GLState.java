// Stand-in for AndEngine's GLState: the GL state handed to draw methods; nothing is rendered, so its matrix calls do nothing.
package org.andengine.opengl.util;

public class GLState {
    /**
     * The matrix calls here keep no stack, so pushes and pops need not balance, while AndEngine's
     * matrix stack throws on overflow or underflow.
     */
    public void pushModelViewGLMatrix() {
    }

    public void popModelViewGLMatrix() {
    }

    public void translateModelViewGLMatrixf(final float pX, final float pY, final float pZ) {
    }
}
