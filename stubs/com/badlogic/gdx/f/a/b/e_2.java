// Stand-in for libGDX's Image (obfuscated name): preferred size = the drawable's min size; renders nothing.
package com.badlogic.gdx.f.a.b;

public class e_2 extends m {
    private com.badlogic.gdx.f.a.c.f_2 drawable;
    private com.badlogic.gdx.utils.ac scaling;
    private int align = 1;

    public e_2(com.badlogic.gdx.graphics.g2d.o region) {
        this(new com.badlogic.gdx.f.a.c.l(region));
    }

    public e_2(com.badlogic.gdx.f.a.c.f_2 drawable) {
        this.drawable = drawable;
        c(K(), L());
    }

    /** setDrawable */
    public void a(com.badlogic.gdx.f.a.c.f_2 drawable) {
        this.drawable = drawable;
        invalidateHierarchy();
    }

    /** getDrawable */
    public com.badlogic.gdx.f.a.c.f_2 B() {
        return drawable;
    }

    /** setScaling */
    public void a(com.badlogic.gdx.utils.ac scaling) {
        this.scaling = scaling;
    }

    /** setAlign */
    public void e(int align) {
        this.align = align;
    }

    @Override
    public float K() {
        return drawable == null ? 0 : drawable.e();
    }

    @Override
    public float L() {
        return drawable == null ? 0 : drawable.f();
    }
}
