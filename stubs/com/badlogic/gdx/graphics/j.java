// Stand-in for libGDX's OrthographicCamera (obfuscated name): keeps its viewport size; matrices are not computed.
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.math.Matrix4;

public class j {
    /** combined matrix */
    public final Matrix4 f = new Matrix4();
    public float viewportWidth = 1, viewportHeight = 1;
    public boolean yDown;

    /** setToOrtho(yDown, width, height) */
    public void a(boolean yDown, float w, float h) {
        this.yDown = yDown;
        viewportWidth = w;
        viewportHeight = h;
    }

    /** update */
    public void a() {
    }
}
