// Stand-in for libGDX's ParallelAction (obfuscated name): acts all its actions until each is done.
package com.badlogic.gdx.f.a.a;

import com.badlogic.gdx.f.a.a_2;
import com.badlogic.gdx.f.a.b_2;
import java.util.ArrayList;

public class i extends a_2 {
    final ArrayList<a_2> actions = new ArrayList<>();
    private boolean complete;

    /** addAction */
    public void a(a_2 action) {
        actions.add(action);
        if (actor != null) {
            action.setActor(actor);
        }
    }

    @Override
    public boolean act(float delta) {
        if (complete) {
            return true;
        }
        complete = true;
        for (a_2 action : actions) {
            if (action.actor != null && !action.act(delta)) {
                complete = false;
            }
            if (actor == null) {
                return true;
            }
        }
        return complete;
    }

    @Override
    public void restart() {
        complete = false;
        for (a_2 action : actions) {
            action.restart();
        }
    }

    @Override
    public void setActor(b_2 actor) {
        for (a_2 action : actions) {
            action.setActor(actor);
        }
        super.setActor(actor);
    }
}
