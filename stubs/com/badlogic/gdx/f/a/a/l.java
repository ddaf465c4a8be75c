// Stand-in for libGDX's RepeatAction (obfuscated name): repeats its action count times (-1: forever).
package com.badlogic.gdx.f.a.a;

import com.badlogic.gdx.f.a.a_2;
import com.badlogic.gdx.f.a.b_2;

public class l extends a_2 {
    private a_2 action;
    private int count, executed;

    /** setAction */
    public void a(a_2 action) {
        this.action = action;
        if (actor != null) {
            action.setActor(actor);
        }
    }

    /** setCount */
    public void a(int count) {
        this.count = count;
    }

    @Override
    public boolean act(float delta) {
        if (executed == count) {
            return true;
        }
        if (action.act(delta)) {
            if (count > 0) {
                executed++;
            }
            if (executed == count) {
                return true;
            }
            action.restart();
        }
        return false;
    }

    @Override
    public void restart() {
        executed = 0;
        action.restart();
    }

    @Override
    public void setActor(b_2 actor) {
        action.setActor(actor);
        super.setActor(actor);
    }
}
