// Stand-in for libGDX's ShapeRenderer (obfuscated name). Draws nothing; keeps its colour.
package com.badlogic.gdx.graphics.glutils;

import com.badlogic.gdx.graphics.b_2;
import com.badlogic.gdx.math.Matrix4;

public class r {
    /** ShapeType */
    public enum a_2 { Point, Line, Filled }

    private final b_2 color = new b_2(1, 1, 1, 1);

    /** setAutoShapeType */
    public void a(boolean auto) {
    }

    /** setProjectionMatrix */
    public void a(Matrix4 m) {
    }

    /** begin(ShapeType) */
    public void a(a_2 type) {
    }

    /** end */
    public void e() {
    }

    /** setColor(r,g,b,a) */
    public void a(float r, float g, float b, float a) {
        color.c(r, g, b, a);
    }

    /** setColor(Color) */
    public void a(b_2 c) {
        color.c(c.I, c.J, c.K, c.L);
    }

    /** getColor: the live colour */
    public b_2 a() {
        return color;
    }

    /** rect */
    public void b(float x, float y, float w, float h) {
    }

    /** circle */
    public void a(float x, float y, float radius) {
    }

    /** rectLine */
    public void a(float x1, float y1, float x2, float y2, float width) {
    }

    /** triangle */
    public void a(float x1, float y1, float x2, float y2, float x3, float y3) {
    }

    /** dispose */
    public void c() {
    }
}
