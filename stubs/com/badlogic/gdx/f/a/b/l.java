// Stand-in for libGDX's VerticalGroup (obfuscated name): children stacked from the top with spacing and pads, centred or filling the width.
package com.badlogic.gdx.f.a.b;

import com.badlogic.gdx.f.a.b_2;

public class l extends n {
    private float space, padTop, padBottom;
    private boolean reverse, fill;

    /** reverse */
    public l I() {
        reverse = true;
        invalidateHierarchy();
        return this;
    }

    /** fill */
    public l J() {
        fill = true;
        invalidateHierarchy();
        return this;
    }

    /** space */
    public void i(float space) {
        this.space = space;
        invalidateHierarchy();
    }

    /** padTop */
    public void j(float pad) {
        padTop = pad;
        invalidateHierarchy();
    }

    /** padBottom */
    public void k(float pad) {
        padBottom = pad;
        invalidateHierarchy();
    }

    @Override
    public float K() {
        float w = 0;
        for (b_2 child : E()) {
            w = Math.max(w, prefWidth(child));
        }
        return w;
    }

    @Override
    public float L() {
        float h = padTop + padBottom + Math.max(0, E().size - 1) * space;
        for (b_2 child : E()) {
            h += prefHeight(child);
        }
        return h;
    }

    @Override
    public void j_() {
        float y = n() - padTop;
        int count = E().size;
        for (int k = 0; k < count; k++) {
            b_2 child = E().a(reverse ? count - 1 - k : k);
            float w = fill ? m() : prefWidth(child), h = prefHeight(child);
            y -= h;
            child.a((m() - w) / 2, y, w, h);
            y -= space;
        }
    }
}
