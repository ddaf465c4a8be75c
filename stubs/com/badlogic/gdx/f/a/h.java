// Stand-in for libGDX's Stage (obfuscated name): the root group, input dispatch with touch focus, act and draw.
package com.badlogic.gdx.f.a;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import java.util.ArrayList;

public class h implements com.badlogic.gdx.InputProcessor, com.badlogic.gdx.utils.g {
    private final com.badlogic.gdx.utils.c.c_2 viewport;
    private final com.badlogic.gdx.graphics.g2d.a_2 batch;
    private final e_2 root = new e_2();
    private final ArrayList<Focus> focuses = new ArrayList<>();

    private static final class Focus {
        d listener;
        b_2 listenerActor, target;
        int pointer, button;
    }

    public h(com.badlogic.gdx.utils.c.c_2 viewport, com.badlogic.gdx.graphics.g2d.a_2 batch) {
        this.viewport = viewport;
        this.batch = batch;
        root.setStage(this);
    }

    void addTouchFocus(d listener, b_2 listenerActor, b_2 target, int pointer, int button) {
        Focus f = new Focus();
        f.listener = listener;
        f.listenerActor = listenerActor;
        f.target = target;
        f.pointer = pointer;
        f.button = button;
        focuses.add(f);
    }

    private f_2 event(f_2.Type type, int screenX, int screenY, int pointer, int button) {
        f_2 e = new InputEvent();
        e.type = type;
        e.stage = this;
        float[] p = viewport.toStage(screenX, screenY);
        e.stageX = p[0];
        e.stageY = p[1];
        e.pointer = pointer;
        e.button = button;
        return e;
    }

    /** touchDown: hit-tests and fires at the hit actor (or the root) */
    @Override
    public boolean a(int screenX, int screenY, int pointer, int button) {
        f_2 e = event(f_2.Type.touchDown, screenX, screenY, pointer, button);
        float[] p = {e.stageX, e.stageY};
        root.parentToLocal(p);
        b_2 target = root.hit(p[0], p[1], true);
        (target == null ? root : target).fire(e);
        return e.handled;
    }

    /** touchDragged: to the listeners holding the pointer's touch focus */
    @Override
    public boolean a(int screenX, int screenY, int pointer) {
        return toFocus(event(f_2.Type.touchDragged, screenX, screenY, pointer, 0), false, null);
    }

    /** touchUp: to the listeners holding the pointer's touch focus, which then lose it */
    @Override
    public boolean b(int screenX, int screenY, int pointer, int button) {
        return toFocus(event(f_2.Type.touchUp, screenX, screenY, pointer, button), true, null);
    }

    /** cancelTouchFocusExcept, for one pointer: its other focus holders get a touch-up far outside every actor and lose the focus */
    public void cancelTouchFocusExcept(d listener, int pointer) {
        f_2 e = new InputEvent();
        e.type = f_2.Type.touchUp;
        e.stage = this;
        e.stageX = e.stageY = Integer.MIN_VALUE;
        e.pointer = pointer;
        toFocus(e, true, listener);
    }

    private boolean toFocus(f_2 e, boolean release, d except) {
        for (Focus f : new ArrayList<>(focuses)) {
            if (f.pointer != e.pointer || f.listener == except || !focuses.contains(f) || release && !focuses.remove(f)) {
                continue;
            }
            e.target = f.target;
            e.listenerActor = f.listenerActor;
            if (f.listener.handle(e)) {
                e.handled = true;
            }
        }
        return e.handled;
    }

    /** keyDown: fired at the root */
    @Override
    public boolean a(int keycode) {
        return key(f_2.Type.keyDown, keycode);
    }

    /** keyUp */
    @Override
    public boolean b(int keycode) {
        return key(f_2.Type.keyUp, keycode);
    }

    private boolean key(f_2.Type type, int keycode) {
        f_2 e = new InputEvent();
        e.type = type;
        e.stage = this;
        e.keyCode = keycode;
        root.fire(e);
        return e.handled;
    }

    /** setDebugAll: drawing only */
    public void a(boolean debug) {
    }

    /** addListener (on the root) */
    public void a(d listener) {
        root.a(listener);
    }

    /** act */
    public void a(float delta) {
        root.a(delta);
    }

    /** draw: runs the actors' draw methods; nothing is rendered */
    public void a() {
        if (root.visible) {
            batch.a();
            if (batch instanceof Batch) {
                root.draw((Batch) batch, 1);
            } else {
                root.a(batch, 1);
            }
            batch.b();
        }
    }

    /** addActor */
    public void b(b_2 actor) {
        root.b(actor);
    }

    /** dispose */
    @Override
    public void c() {
    }
}
