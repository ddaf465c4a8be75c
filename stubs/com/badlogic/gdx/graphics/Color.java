// Stand-in for libGDX's Color (real name, same object as graphics.b_2).
package com.badlogic.gdx.graphics;

public class Color extends b_2 {
    public static final Color b = new Color(0, 0, 0, 1);
    public static final Color c = new Color(1, 1, 1, 1);

    public Color() {
    }

    public Color(float r, float g, float b, float a) {
        super(r, g, b, a);
    }

    public Color(b_2 o) {
        super(o);
    }

    public Color(int rgba8888) {
        super(rgba8888);
    }

    @Override
    public Color a(float v) {
        super.a(v);
        return this;
    }

    @Override
    public Color b(float r, float g, float b, float a) {
        super.b(r, g, b, a);
        return this;
    }

    @Override
    public Color c(float r, float g, float b, float a) {
        super.c(r, g, b, a);
        return this;
    }

    @Override
    public Color d() {
        return new Color(this);
    }
}
