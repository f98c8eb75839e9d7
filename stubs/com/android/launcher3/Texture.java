// Stand-in for the OpenGL texture base that EmptyTexture extends (its library is not served).
package com.android.launcher3;

import android.opengl.GLES20;

/** A GL texture of a size; initialize() makes it and has the subclass allocate its storage. */
public abstract class Texture {
    public final int width;
    public final int height;
    public int textureId;

    public Texture(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void initialize() {
        int[] ids = new int[1];
        GLES20.glGenTextures(1, ids, 0);
        textureId = ids[0];
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        allocateStorage();
    }

    public abstract void allocateStorage();
}
