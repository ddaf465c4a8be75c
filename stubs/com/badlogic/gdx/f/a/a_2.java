// Stand-in for libGDX's Action (obfuscated name): timed behaviour run by its actor's act.
package com.badlogic.gdx.f.a;

public abstract class a_2 {
    public b_2 actor;

    /** act(delta): true when done */
    public abstract boolean act(float delta);

    /** restart, for repeats */
    public void restart() {
    }

    public void setActor(b_2 actor) {
        this.actor = actor;
    }
}
