// Stand-in for libGDX's Graphics: the view's size in pixels, the display's density and the frame delta.
package com.badlogic.gdx;

public class Graphics {
    public int width, height;
    public float deltaTime, ppiX = 160, ppiY = 160, density = 1;

    /** getWidth */
    public int b() {
        return width;
    }

    /** getHeight */
    public int c() {
        return height;
    }

    /** getDeltaTime (seconds) */
    public float f() {
        return deltaTime;
    }

    /** getPpiX */
    public float g() {
        return ppiX;
    }

    /** getPpiY */
    public float h() {
        return ppiY;
    }

    public float getDensity() {
        return density;
    }
}
