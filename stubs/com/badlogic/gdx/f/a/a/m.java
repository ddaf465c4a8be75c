// Stand-in for libGDX's RotateByAction (obfuscated name).
package com.badlogic.gdx.f.a.a;

public class m extends j {
    private float amount;

    /** setInterpolation */
    public void a(com.badlogic.gdx.math.d_2 interpolation) {
        this.interpolation = interpolation;
    }

    /** setDuration */
    public void e(float duration) {
        this.duration = duration;
    }

    /** setAmount (degrees) */
    public void d(float amount) {
        this.amount = amount;
    }

    @Override
    protected void updateRelative(float percentDelta) {
        actor.g(actor.v() + amount * percentDelta);
    }
}
