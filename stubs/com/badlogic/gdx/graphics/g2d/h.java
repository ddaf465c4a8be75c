// Stand-in for libGDX's ParticleEmitter (obfuscated name): holds its tint only.
package com.badlogic.gdx.graphics.g2d;

public class h {
    /** GradientColorValue: the tint colours */
    public static class a_2 {
        private float[] colors = {1, 1, 1};

        /** setColors */
        public void a(float[] colors) {
            this.colors = colors;
        }
    }

    private final a_2 tint = new a_2();

    /** getTint */
    public a_2 f() {
        return tint;
    }
}
