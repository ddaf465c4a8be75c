// Stand-in for libGDX's Texture (real name; extends the obfuscated graphics.m).
package com.badlogic.gdx.graphics;

public class Texture extends m {
    /** TextureFilter under its real name; the values are graphics.m.a_2 */
    public static final class TextureFilter {
        public static final m.a_2 Linear = m.a_2.Linear;
    }

    public Texture(com.badlogic.gdx.c.a_2 file) {
        super(file);
    }

    public Texture(k pixmap) {
        super(pixmap);
    }

    public void setFilter(m.a_2 min, m.a_2 mag) {
        a(min, mag);
    }
}
