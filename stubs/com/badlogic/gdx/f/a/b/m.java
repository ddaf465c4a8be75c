// Stand-in for libGDX's Widget (obfuscated name): an actor with a preferred size.
package com.badlogic.gdx.f.a.b;

public class m extends com.badlogic.gdx.f.a.b_2 {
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
    }

    /** the preferred size changed: the parent group lays out again */
    void invalidateHierarchy() {
        if (h() instanceof n) {
            ((n) h()).invalidateHierarchy();
        }
    }
}
