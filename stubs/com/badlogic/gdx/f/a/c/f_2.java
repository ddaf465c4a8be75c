// Stand-in for libGDX's Drawable (obfuscated name).
package com.badlogic.gdx.f.a.c;

public interface f_2 {
    /** draw(batch, x, y, width, height) */
    void a(com.badlogic.gdx.graphics.g2d.a_2 batch, float x, float y, float width, float height);

    /** getMinWidth */
    float e();

    /** getMinHeight */
    float f();
}
