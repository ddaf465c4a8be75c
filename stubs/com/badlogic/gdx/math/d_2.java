// Stand-in for libGDX's Interpolation (obfuscated name), with its static curves.
package com.badlogic.gdx.math;

public abstract class d_2 {
    /** linear */
    public static final d_2 a = c(t -> t);
    /** smooth */
    public static final d_2 b = c(t -> t * t * (3 - 2 * t));
    /** pow2 */
    public static final d_2 f = c(t -> t <= 0.5f ? 2 * t * t : 1 - 2 * (1 - t) * (1 - t));
    /** slowFast (pow2In) */
    public static final d_2 h = c(t -> t * t);
    /** pow5Out */
    public static final d_2 w = c(t -> 1 - (float) Math.pow(1 - t, 5));
    /** sine */
    public static final d_2 x = c(t -> (1 - (float) Math.cos(t * Math.PI)) / 2);
    /** exp5In */
    public static final d_2 E = c(t -> (float) ((Math.pow(2, 5 * (t - 1)) - Math.pow(2, -5)) / (1 - Math.pow(2, -5))));
    /** exp5Out */
    public static final d_2 F = c(t -> 1 - E.apply(1 - t));
    /** circle */
    public static final d_2 G = c(t -> t <= 0.5f ? (1 - (float) Math.sqrt(1 - 4 * t * t)) / 2
            : ((float) Math.sqrt(1 - (2 * t - 2) * (2 * t - 2)) + 1) / 2);

    private interface Curve {
        float at(float t);
    }

    private static d_2 c(Curve curve) {
        return new d_2() {
            @Override
            public float apply(float t) {
                return curve.at(t);
            }
        };
    }

    /** the curve, alpha 0..1 -> 0..1 */
    public abstract float apply(float alpha);

    public float apply(float start, float end, float alpha) {
        return start + (end - start) * apply(alpha);
    }

    public float a(float start, float end, float alpha) {
        return apply(start, end, alpha);
    }
}
