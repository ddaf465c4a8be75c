// Stand-in for libGDX's TextureRegion (real name; extends the obfuscated g2d.o).
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.m;

public class TextureRegion extends o {
    public TextureRegion(m texture, int x, int y, int w, int h) {
        super(texture, x, y, w, h);
    }
}
