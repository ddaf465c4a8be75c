// Stand-in for libGDX's Pixmap (real name; extends the obfuscated graphics.k).
package com.badlogic.gdx.graphics;

public class Pixmap extends k {
    public Pixmap(int width, int height) {
        super(width, height);
    }

    public Pixmap(byte[] data, int offset, int length) {
        super(data, offset, length);
    }
}
