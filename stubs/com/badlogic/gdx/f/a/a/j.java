// Stand-in for libGDX's RelativeTemporalAction (obfuscated name): applies the change of percent since the last step.
package com.badlogic.gdx.f.a.a;

public abstract class j extends q {
    private float last;

    @Override
    protected void begin() {
        last = 0;
    }

    @Override
    protected void update(float percent) {
        updateRelative(percent - last);
        last = percent;
    }

    protected abstract void updateRelative(float percentDelta);
}
