// Stand-in for libGDX's TemporalAction: update(percent) over a duration, timed by the act deltas.
package com.badlogic.gdx.f.a.a;

public abstract class q extends com.badlogic.gdx.f.a.a_2 {
    float duration, time;
    com.badlogic.gdx.math.d_2 interpolation;
    private boolean began, complete;

    @Override
    public boolean act(float delta) {
        if (complete) {
            return true;
        }
        if (!began) {
            begin();
            began = true;
        }
        time += delta;
        complete = time >= duration;
        float percent = complete ? 1 : time / duration;
        update(interpolation == null ? percent : interpolation.apply(percent));
        return complete;
    }

    @Override
    public void restart() {
        time = 0;
        began = complete = false;
    }

    protected void begin() {
    }

    protected abstract void update(float percent);
}
