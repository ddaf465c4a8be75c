// Stand-in for libGDX's Actions (obfuscated name): static action factories.
package com.badlogic.gdx.f.a.a;

import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.math.d_2;
import java.util.ArrayList;

public class a_2 {
    /** run: runs once per pass */
    public static com.badlogic.gdx.f.a.a_2 a(final Runnable runnable) {
        return new com.badlogic.gdx.f.a.a_2() {
            private boolean ran;

            @Override
            public boolean act(float delta) {
                if (!ran) {
                    ran = true;
                    runnable.run();
                }
                return true;
            }

            @Override
            public void restart() {
                ran = false;
            }
        };
    }

    /** delay */
    public static com.badlogic.gdx.f.a.a_2 c(float duration) {
        return timed(new q() {
            @Override
            protected void update(float percent) {
            }
        }, duration, null);
    }

    /** fadeOut */
    public static com.badlogic.gdx.f.a.a_2 a(float duration) {
        return alpha(0, duration, null);
    }

    public static com.badlogic.gdx.f.a.a_2 a(float duration, d_2 interpolation) {
        return alpha(0, duration, interpolation);
    }

    /** fadeIn */
    public static com.badlogic.gdx.f.a.a_2 b(float duration) {
        return alpha(1, duration, null);
    }

    /** scaleTo */
    public static com.badlogic.gdx.f.a.a_2 b(float x, float y, float duration) {
        return c(x, y, duration, null);
    }

    public static com.badlogic.gdx.f.a.a_2 c(final float x, final float y, float duration, d_2 interpolation) {
        return timed(new q() {
            private float startX, startY;

            @Override
            protected void begin() {
                startX = actor.t();
                startY = actor.u();
            }

            @Override
            protected void update(float p) {
                actor.e(startX + (x - startX) * p, startY + (y - startY) * p);
            }
        }, duration, interpolation);
    }

    /** moveBy */
    public static com.badlogic.gdx.f.a.a_2 a(float x, float y, float duration) {
        return b(x, y, duration, null);
    }

    public static com.badlogic.gdx.f.a.a_2 b(final float x, final float y, float duration, d_2 interpolation) {
        return timed(new j() {
            @Override
            protected void updateRelative(float p) {
                actor.b(x * p, y * p);
            }
        }, duration, interpolation);
    }

    /** moveTo */
    public static com.badlogic.gdx.f.a.a_2 a(float x, float y, float duration, d_2 interpolation) {
        return a(x, y, 12, duration, interpolation);
    }

    /** moveToAligned */
    public static com.badlogic.gdx.f.a.a_2 a(float x, float y, int align) {
        return a(x, y, align, 0, null);
    }

    public static com.badlogic.gdx.f.a.a_2 a(float x, float y, int align, float duration) {
        return a(x, y, align, duration, null);
    }

    public static com.badlogic.gdx.f.a.a_2 a(final float x, final float y, final int align, float duration, d_2 interpolation) {
        return timed(new q() {
            private float startX, startY;

            @Override
            protected void begin() {
                startX = actor.a(align);
                startY = actor.b(align);
            }

            @Override
            protected void update(float p) {
                actor.a(startX + (x - startX) * p, startY + (y - startY) * p, align);
            }
        }, duration, interpolation);
    }

    /** color */
    public static com.badlogic.gdx.f.a.a_2 a(com.badlogic.gdx.graphics.b_2 color, float duration) {
        final com.badlogic.gdx.graphics.b_2 end = color.d();
        return timed(new q() {
            private com.badlogic.gdx.graphics.b_2 start;

            @Override
            protected void begin() {
                start = actor.w().d();
            }

            @Override
            protected void update(float p) {
                actor.b(start.I + (end.I - start.I) * p, start.J + (end.J - start.J) * p,
                        start.K + (end.K - start.K) * p, start.L + (end.L - start.L) * p);
            }
        }, duration, null);
    }

    /** sequence */
    public static com.badlogic.gdx.f.a.a_2 a(com.badlogic.gdx.f.a.a_2... actions) {
        return fill(new p(), actions);
    }

    /** parallel */
    public static com.badlogic.gdx.f.a.a_2 b(com.badlogic.gdx.f.a.a_2... actions) {
        return fill(new i(), actions);
    }

    /** forever */
    public static com.badlogic.gdx.f.a.a_2 c(com.badlogic.gdx.f.a.a_2 action) {
        l repeat = new l();
        repeat.a(action);
        repeat.a(-1);
        return repeat;
    }

    /** after: waits for the actor's other actions present when it was added, then acts its action */
    public static com.badlogic.gdx.f.a.a_2 d(final com.badlogic.gdx.f.a.a_2 action) {
        return new com.badlogic.gdx.f.a.a_2() {
            private final ArrayList<com.badlogic.gdx.f.a.a_2> waitFor = new ArrayList<>();

            @Override
            public void setActor(b_2 a) {
                if (a != null) {
                    for (com.badlogic.gdx.f.a.a_2 other : a.b()) {
                        waitFor.add(other);
                    }
                }
                action.setActor(a);
                super.setActor(a);
            }

            @Override
            public boolean act(float delta) {
                waitFor.removeIf(other -> actor.b().indexOf(other) < 0);
                return waitFor.isEmpty() && action.act(delta);
            }

            @Override
            public void restart() {
                action.restart();
            }
        };
    }

    private static q timed(q action, float duration, d_2 interpolation) {
        action.duration = duration;
        action.interpolation = interpolation;
        return action;
    }

    private static com.badlogic.gdx.f.a.a_2 alpha(final float alpha, float duration, d_2 interpolation) {
        return timed(new q() {
            private float start;

            @Override
            protected void begin() {
                start = actor.w().L;
            }

            @Override
            protected void update(float p) {
                actor.w().L = start + (alpha - start) * p;
            }
        }, duration, interpolation);
    }

    private static i fill(i group, com.badlogic.gdx.f.a.a_2[] actions) {
        for (com.badlogic.gdx.f.a.a_2 action : actions) {
            group.a(action);
        }
        return group;
    }
}
