// Stand-in for libGDX's ClickListener (obfuscated name): press, drag and release bookkeeping; clicked on a release over the actor.
package com.badlogic.gdx.f.a.c;

import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.f.a.f_2;

public class d_2 implements com.badlogic.gdx.f.a.d {
    private static final float TAP_SQUARE = 14;
    private float downX = -1, downY = -1;
    private int pressedPointer = -1;
    private boolean pressed;

    /** routes the event to the touch methods, in the listener actor's coordinates */
    @Override
    public boolean handle(f_2 e) {
        if (e.type == f_2.Type.keyDown || e.type == f_2.Type.keyUp) {
            return false;
        }
        float[] p = e.d().stageToLocal(e.stageX, e.stageY);
        if (e.type == f_2.Type.touchDown) {
            return a(e, p[0], p[1], e.pointer, e.button);
        }
        if (e.type == f_2.Type.touchDragged) {
            a(e, p[0], p[1], e.pointer);
        } else {
            b(e, p[0], p[1], e.pointer, e.button);
        }
        return true;
    }

    /** touchDown */
    public boolean a(f_2 event, float x, float y, int pointer, int button) {
        if (pressed) {
            return false;
        }
        pressed = true;
        pressedPointer = pointer;
        downX = x;
        downY = y;
        return true;
    }

    /** touchDragged */
    public void a(f_2 event, float x, float y, int pointer) {
        if (pointer != pressedPointer) {
            return;
        }
        pressed = isOver(event.d(), x, y);
        if (!pressed) {
            downX = downY = -1;
        }
    }

    /** real-named touchDragged */
    public void touchDragged(f_2 event, float x, float y, int pointer) {
        a(event, x, y, pointer);
    }

    /** touchUp: clicked when released over the actor */
    public void b(f_2 event, float x, float y, int pointer, int button) {
        if (pointer == pressedPointer) {
            if (isOver(event.d(), x, y)) {
                b(event, x, y);
            }
            pressed = false;
            pressedPointer = -1;
        }
    }

    /** clicked */
    public void b(f_2 event, float x, float y) {
    }

    /** getButton: the button this listener reacts to (left) */
    public int e() {
        return 0;
    }

    public boolean isPressed() {
        return pressed;
    }

    private boolean isOver(b_2 actor, float x, float y) {
        b_2 hit = actor.hit(x, y, true);
        if (hit != null && hit.isDescendantOf(actor)) {
            return true;
        }
        return (downX != -1 || downY != -1) && Math.abs(x - downX) < TAP_SQUARE && Math.abs(y - downY) < TAP_SQUARE;
    }
}
