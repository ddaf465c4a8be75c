// Stand-in for libGDX's MathUtils.
package com.badlogic.gdx.math;

public class MathUtils {
    public static boolean isPowerOfTwo(int value) {
        return value != 0 && (value & value - 1) == 0;
    }
}
