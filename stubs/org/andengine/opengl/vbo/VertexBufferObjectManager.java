// Stand-in for AndEngine's VertexBufferObjectManager: the engine's vertex buffer owner; nothing is rendered, so it holds nothing.
package org.andengine.opengl.vbo;

public class VertexBufferObjectManager {
}
