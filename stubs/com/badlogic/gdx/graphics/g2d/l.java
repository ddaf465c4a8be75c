// Stand-in for libGDX's Sprite (obfuscated name): a region with its own float width and height.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.m;

public class l extends o {
    private float width, height;

    public l() {
    }

    public l(m texture) {
        super(texture);
        width = t();
        height = u();
    }

    public l(o region) {
        super(region.texture, region.x, region.y, region.w, region.h);
        width = t();
        height = u();
    }

    /** getWidth */
    public float d() {
        return width;
    }

    /** getHeight */
    public float e() {
        return height;
    }

    /** flip(x, y): drawing only */
    public void a(boolean x, boolean y) {
    }

    /** set width */
    public void a(int w) {
        width = w;
    }

    /** set height */
    public void b(int h) {
        height = h;
    }

    /** setSize */
    public void a(int w, int h) {
        width = w;
        height = h;
    }
}
