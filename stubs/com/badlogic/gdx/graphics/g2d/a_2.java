// Stand-in for libGDX's Batch (obfuscated name). Draws nothing; keeps colour, blend and matrix state.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.b_2;
import com.badlogic.gdx.math.Matrix4;

public class a_2 {
    private final b_2 color = new b_2(1, 1, 1, 1);
    private Matrix4 projection = new Matrix4();
    private int src = 770, dst = 771;
    private boolean drawing;

    /** begin */
    public void a() {
        drawing = true;
    }

    /** end */
    public void b() {
        drawing = false;
    }

    /** setProjectionMatrix */
    public void a(Matrix4 m) {
        projection = m;
    }

    /** getProjectionMatrix */
    public Matrix4 i() {
        return projection;
    }

    /** getPackedColor (stored as the alpha-carrying float; only read back by the callers) */
    public float e() {
        return packed;
    }

    private float packed = 1;

    /** setPackedColor */
    public void a(float packedColor) {
        packed = packedColor;
    }

    /** setColor(Color) */
    public void a(b_2 c) {
        color.c(c.I, c.J, c.K, c.L);
    }

    /** setColor(r,g,b,a) */
    public void a(float r, float g, float b, float a) {
        color.c(r, g, b, a);
    }

    /** getColor: the live colour */
    public b_2 d() {
        return color;
    }

    public void a(o region, float x, float y) {
    }

    public void a(o region, float x, float y, float w, float h) {
    }

    public void a(o region, float x, float y, float ox, float oy, float w, float h, float sx, float sy, float rot) {
    }

    public void a(com.badlogic.gdx.graphics.m texture, float x, float y, float ox, float oy, float w, float h,
                  float sx, float sy, float rot, int srcX, int srcY, int srcW, int srcH, boolean flipX, boolean flipY) {
    }

    /** getBlendSrcFunc */
    public int g() {
        return src;
    }

    /** getBlendDstFunc */
    public int h() {
        return dst;
    }

    /** setBlendFunction */
    public void a(int s, int d) {
        src = s;
        dst = d;
    }

    /** dispose */
    public void c() {
    }
}
