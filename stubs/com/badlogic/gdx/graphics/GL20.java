// Stand-in for libGDX's GL20: every call is a no-op (nothing is rendered).
package com.badlogic.gdx.graphics;

public class GL20 {
    public static final int GL_COLOR_BUFFER_BIT = 16384, GL_BLEND = 3042, GL_RGBA = 6408, GL_UNSIGNED_BYTE = 5121;

    public void glClearColor(float r, float g, float b, float a) {
    }

    public void glClear(int mask) {
    }

    public void glEnable(int cap) {
    }

    public void glDisable(int cap) {
    }

    public void glColorMask(boolean r, boolean g, boolean b, boolean a) {
    }

    /** Nothing is rendered, so the region reads back as zero bytes (Log2.takeScreenshot). */
    public void glReadPixels(int x, int y, int width, int height, int format, int type, java.nio.Buffer pixels) {
    }
}
