// Stand-in for libGDX's MathUtils (obfuscated name).
package com.badlogic.gdx.math;

public class e_2 {
    /** clamp */
    public static float a(float value, float min, float max) {
        return value < min ? min : value > max ? max : value;
    }
}
