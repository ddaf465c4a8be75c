// Stand-in for libGDX's RemoveActorAction (obfuscated name): removes its target (or its actor) from the parent.
package com.badlogic.gdx.f.a.a;

import com.badlogic.gdx.f.a.b_2;

public class k extends com.badlogic.gdx.f.a.a_2 {
    private b_2 target;
    private boolean removed;

    /** setTarget */
    public void a(b_2 target) {
        this.target = target;
    }

    @Override
    public boolean act(float delta) {
        if (!removed) {
            removed = true;
            (target != null ? target : actor).a();
        }
        return true;
    }

    @Override
    public void restart() {
        removed = false;
    }
}
