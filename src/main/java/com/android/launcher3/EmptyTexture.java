/*
 * Creates a GL texture of a fixed size whose RGBA storage is reserved but never filled with
 * pixels.
 */
package com.android.launcher3;

import android.opengl.GLES20;
import com.google.android.gms.common.internal.Preconditions;

public class EmptyTexture extends Texture {

    public EmptyTexture(int w, int h) {
        super(w, h);
        // initialize runs after super has stored the size.
        initialize();
    }

    @Override
    public void allocateStorage() {
        // A zero or negative dimension throws IllegalArgumentException before any GL call is made.
        Preconditions.checkArgument(width > 0 && height > 0, "width > 0 and height > 0");
        // glTexImage2D acts on the texture bound to GL_TEXTURE_2D in the current context. The null
        // data pointer reserves width by height RGBA texels, and their contents are undefined.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0,
                GLES20.GL_RGBA, width, height,
                0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
    }
}
