// Stand-in for libGDX's WidgetGroup (obfuscated name): a group that lays out its children when its size or children change.
package com.badlogic.gdx.f.a.b;

import com.badlogic.gdx.f.a.b_2;

public class n extends com.badlogic.gdx.f.a.e_2 {
    private boolean needsLayout = true;
    boolean fillParent;

    /** getPrefWidth */
    public float K() {
        return 0;
    }

    /** getPrefHeight */
    public float L() {
        return 0;
    }

    /** pack */
    public void W() {
        c(K(), L());
        validate();
    }

    /** layout */
    public void j_() {
    }

    void validate() {
        if (fillParent && h() != null) {
            c(h().m(), h().n());
        }
        if (needsLayout) {
            needsLayout = false;
            j_();
        }
    }

    void invalidateHierarchy() {
        needsLayout = true;
        if (h() instanceof n) {
            ((n) h()).invalidateHierarchy();
        }
    }

    @Override
    protected void sizeChanged() {
        needsLayout = true;
    }

    @Override
    protected void childrenChanged() {
        invalidateHierarchy();
    }

    @Override
    public void a(com.badlogic.gdx.graphics.g2d.a_2 batch, float parentAlpha) {
        validate();
        super.a(batch, parentAlpha);
    }

    /** preferred width of any actor: a widget's pref size, otherwise its size */
    static float prefWidth(b_2 a) {
        return a instanceof n ? ((n) a).K() : a instanceof m ? ((m) a).K() : a.m();
    }

    static float prefHeight(b_2 a) {
        return a instanceof n ? ((n) a).L() : a instanceof m ? ((m) a).L() : a.n();
    }
}
