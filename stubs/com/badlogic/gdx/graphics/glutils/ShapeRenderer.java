// Stand-in for libGDX's ShapeRenderer (real name; extends the obfuscated glutils.r).
package com.badlogic.gdx.graphics.glutils;

public class ShapeRenderer extends r {
    /** ShapeType under its real name; the values are r.a_2 */
    public static final class ShapeType {
        public static final r.a_2 Filled = r.a_2.Filled;
    }

    public void setAutoShapeType(boolean auto) {
        a(auto);
    }

    public void setColor(com.badlogic.gdx.graphics.b_2 c) {
        a(c);
    }
}
