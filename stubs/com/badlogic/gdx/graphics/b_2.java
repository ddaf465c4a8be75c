// Stand-in for libGDX's Color (obfuscated name; fields I,J,K,L = r,g,b,a).
package com.badlogic.gdx.graphics;

public class b_2 {
    public static final b_2 b = new b_2(0, 0, 0, 1);
    public static final b_2 c = new b_2(1, 1, 1, 1);
    public float I, J, K, L;

    public b_2() {
    }

    public b_2(float r, float g, float b, float a) {
        I = r; J = g; K = b; L = a;
    }

    public b_2(b_2 o) {
        this(o.I, o.J, o.K, o.L);
    }

    public b_2(int rgba8888) {
        this(((rgba8888 >>> 24) & 0xff) / 255f, ((rgba8888 >>> 16) & 0xff) / 255f,
                ((rgba8888 >>> 8) & 0xff) / 255f, (rgba8888 & 0xff) / 255f);
    }

    private b_2 clamp() {
        I = Math.max(0, Math.min(1, I)); J = Math.max(0, Math.min(1, J));
        K = Math.max(0, Math.min(1, K)); L = Math.max(0, Math.min(1, L));
        return this;
    }

    /** mul(value) */
    public b_2 a(float v) {
        I *= v; J *= v; K *= v; L *= v;
        return clamp();
    }

    /** add(r,g,b,a) */
    public b_2 b(float r, float g, float b, float a) {
        I += r; J += g; K += b; L += a;
        return clamp();
    }

    /** set(r,g,b,a) */
    public b_2 c(float r, float g, float b, float a) {
        I = r; J = g; K = b; L = a;
        return clamp();
    }

    /** cpy() */
    public b_2 d() {
        return new b_2(this);
    }
}
