// Stand-in for libGDX's HorizontalGroup (obfuscated name): children left to right at their preferred sizes, with spacing.
package com.badlogic.gdx.f.a.b;

import com.badlogic.gdx.f.a.b_2;

public class d_2 extends n {
    private float space;

    /** space */
    public void i(float space) {
        this.space = space;
        invalidateHierarchy();
    }

    @Override
    public float K() {
        float w = Math.max(0, E().size - 1) * space;
        for (b_2 child : E()) {
            w += prefWidth(child);
        }
        return w;
    }

    @Override
    public float L() {
        float h = 0;
        for (b_2 child : E()) {
            h = Math.max(h, prefHeight(child));
        }
        return h;
    }

    /** layout: vertically centred */
    @Override
    public void j_() {
        float x = 0;
        for (b_2 child : E()) {
            float w = prefWidth(child), h = prefHeight(child);
            child.a(x, (n() - h) / 2, w, h);
            x += w + space;
        }
    }
}
