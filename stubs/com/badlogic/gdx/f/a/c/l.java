// Stand-in for libGDX's TextureRegionDrawable (obfuscated name): min size = the region's size; draws nothing.
package com.badlogic.gdx.f.a.c;

import com.badlogic.gdx.graphics.g2d.o;

public class l implements f_2 {
    private final o region;

    public l(o region) {
        this.region = region;
    }

    /** getRegion */
    public o h() {
        return region;
    }

    @Override
    public void a(com.badlogic.gdx.graphics.g2d.a_2 batch, float x, float y, float width, float height) {
    }

    @Override
    public float e() {
        return region.t();
    }

    @Override
    public float f() {
        return region.u();
    }
}
