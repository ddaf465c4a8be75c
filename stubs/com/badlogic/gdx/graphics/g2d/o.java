// Stand-in for libGDX's TextureRegion (obfuscated name): a texture and a rectangle in it.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.m;

public class o {
    m texture;
    int x, y, w, h;

    public o() {
    }

    public o(m texture) {
        this(texture, 0, 0, texture.a(), texture.b());
    }

    public o(m texture, int x, int y, int w, int h) {
        this.texture = texture;
        this.x = x; this.y = y; this.w = w; this.h = h;
    }

    /** getTexture */
    public m m() {
        return texture;
    }

    /** getRegionX */
    public int r() {
        return x;
    }

    /** getRegionY */
    public int s() {
        return y;
    }

    /** getRegionWidth */
    public int t() {
        return w;
    }

    /** getRegionHeight */
    public int u() {
        return h;
    }
}
