// Stand-in for libGDX's Actor (obfuscated name): a node of the scene graph. Draws nothing itself.
package com.badlogic.gdx.f.a;

import com.badlogic.gdx.graphics.g2d.Batch;
import java.util.ArrayList;

public class b_2 {
    e_2 parent;
    h stage;
    float x, y, width, height, originX, originY, scaleX = 1, scaleY = 1, rotation;
    private final com.badlogic.gdx.graphics.b_2 color = new com.badlogic.gdx.graphics.b_2(1, 1, 1, 1);
    boolean visible = true;
    i touchable = i.enabled;
    private final com.badlogic.gdx.utils.a_2<a_2> actions = new com.badlogic.gdx.utils.a_2<>();
    private final ArrayList<d> listeners = new ArrayList<>();

    /** act(delta): runs the actions, dropping the finished ones */
    public void a(float delta) {
        for (a_2 action : actions) {
            if (actions.indexOf(action) >= 0 && action.act(delta)) {
                int k = actions.indexOf(action);
                if (k >= 0) {
                    actions.removeIndex(k);
                    action.setActor(null);
                }
            }
        }
    }

    /** draw(batch, parentAlpha): nothing to render */
    public void a(com.badlogic.gdx.graphics.g2d.a_2 batch, float parentAlpha) {
    }

    /** real-named draw; the engine's draw pass calls this */
    public void draw(Batch batch, float parentAlpha) {
        a(batch, parentAlpha);
    }

    /** remove from the parent */
    public boolean a() {
        return parent != null && parent.removeChild(this);
    }

    /** getActions */
    public com.badlogic.gdx.utils.a_2<a_2> b() {
        return actions;
    }

    /** clearActions */
    public void d() {
        for (a_2 action : actions) {
            action.setActor(null);
        }
        actions.clear();
    }

    /** addAction */
    public void a(a_2 action) {
        action.setActor(this);
        actions.add(action);
    }

    /** addListener */
    public void a(d listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** getParent */
    public e_2 h() {
        return parent;
    }

    /** setParent: called on add (the new parent) and on remove (null) */
    protected void a(e_2 parent) {
        this.parent = parent;
    }

    void setStage(h stage) {
        this.stage = stage;
    }

    /** isVisible / setVisible */
    public boolean j() {
        return visible;
    }

    public void a(boolean visible) {
        this.visible = visible;
    }

    /** setTouchable */
    public void a(i touchable) {
        this.touchable = touchable;
    }

    public float k() {
        return x;
    }

    public float l() {
        return y;
    }

    public float m() {
        return width;
    }

    public float n() {
        return height;
    }

    public float r() {
        return originX;
    }

    public float s() {
        return originY;
    }

    public float t() {
        return scaleX;
    }

    public float u() {
        return scaleY;
    }

    public float v() {
        return rotation;
    }

    /** getColor: the actor's own mutable colour */
    public com.badlogic.gdx.graphics.b_2 w() {
        return color;
    }

    /** toFront */
    public void x() {
        if (parent != null) {
            parent.children.removeValue(this);
            parent.children.add(this);
        }
    }

    /** toBack */
    public void y() {
        if (parent != null) {
            parent.children.removeValue(this);
            parent.children.insert(0, this);
        }
    }

    /** getX(alignment) */
    public float a(int align) {
        return x + ((align & 16) != 0 ? width : (align & 8) != 0 ? 0 : width / 2);
    }

    /** getY(alignment) */
    public float b(int align) {
        return y + ((align & 2) != 0 ? height : (align & 4) != 0 ? 0 : height / 2);
    }

    /** setOrigin(alignment) */
    public void c(int align) {
        d((align & 8) != 0 ? 0 : (align & 16) != 0 ? width : width / 2,
                (align & 4) != 0 ? 0 : (align & 2) != 0 ? height : height / 2);
    }

    /** setY */
    public void b(float y) {
        this.y = y;
    }

    /** setScaleX */
    public void e(float scaleX) {
        this.scaleX = scaleX;
    }

    /** setScale */
    public void f(float scale) {
        e(scale, scale);
    }

    /** setRotation */
    public void g(float degrees) {
        rotation = degrees;
    }

    /** setPosition */
    public void a(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /** moveBy */
    public void b(float dx, float dy) {
        a(x + dx, y + dy);
    }

    /** setSize */
    public void c(float w, float h) {
        if (w != width || h != height) {
            width = w;
            height = h;
            sizeChanged();
        }
    }

    /** setOrigin */
    public void d(float ox, float oy) {
        originX = ox;
        originY = oy;
    }

    /** setScale(x, y) */
    public void e(float sx, float sy) {
        scaleX = sx;
        scaleY = sy;
    }

    /** setPosition(x, y, alignment) */
    public void a(float x, float y, int align) {
        a(x - ((align & 16) != 0 ? width : (align & 8) != 0 ? 0 : width / 2),
                y - ((align & 2) != 0 ? height : (align & 4) != 0 ? 0 : height / 2));
    }

    /** setBounds */
    public void a(float x, float y, float w, float h) {
        a(x, y);
        c(w, h);
    }

    /** setColor(r, g, b, a) */
    public void b(float r, float g, float b, float a) {
        color.c(r, g, b, a);
    }

    /** setColor(Color): copies the values */
    public void a(com.badlogic.gdx.graphics.b_2 c) {
        color.c(c.I, c.J, c.K, c.L);
    }

    protected void sizeChanged() {
    }

    /** hit(x, y, touchable) in local coordinates */
    public b_2 hit(float x, float y, boolean touchable) {
        if (touchable && this.touchable != i.enabled || !visible) {
            return null;
        }
        return x >= 0 && x < width && y >= 0 && y < height ? this : null;
    }

    public boolean isDescendantOf(b_2 actor) {
        for (b_2 a = this; a != null; a = a.parent) {
            if (a == actor) {
                return true;
            }
        }
        return false;
    }

    /** stage coordinates to this actor's local coordinates, down the parent chain */
    public float[] stageToLocal(float sx, float sy) {
        float[] p = parent == null ? new float[]{sx, sy} : parent.stageToLocal(sx, sy);
        parentToLocal(p);
        return p;
    }

    /** translate, then undo scale and rotation about the origin */
    void parentToLocal(float[] p) {
        float tx = p[0] - x - originX, ty = p[1] - y - originY;
        if (rotation != 0) {
            double rad = Math.toRadians(rotation);
            float cos = (float) Math.cos(rad), sin = (float) Math.sin(rad), rx = tx * cos + ty * sin;
            ty = -tx * sin + ty * cos;
            tx = rx;
        }
        p[0] = tx / scaleX + originX;
        p[1] = ty / scaleY + originY;
    }

    /** fires the event at this actor and bubbles it up through the parents' listeners */
    void fire(f_2 event) {
        event.target = this;
        for (b_2 a = this; a != null; a = a.parent) {
            for (d listener : new ArrayList<>(a.listeners)) {
                event.listenerActor = a;
                if (listener.handle(event)) {
                    event.handled = true;
                    if (event.type == f_2.Type.touchDown) {
                        event.stage.addTouchFocus(listener, a, this, event.pointer, event.button);
                    }
                }
            }
        }
    }
}
