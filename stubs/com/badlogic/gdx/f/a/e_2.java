// Stand-in for libGDX's Group (obfuscated name): an actor with children.
package com.badlogic.gdx.f.a;

import com.badlogic.gdx.graphics.g2d.Batch;

public class e_2 extends b_2 {
    final com.badlogic.gdx.utils.a_2<b_2> children = new com.badlogic.gdx.utils.a_2<>();

    /** act: own actions, then the children (over a snapshot, as they may change meanwhile) */
    @Override
    public void a(float delta) {
        super.a(delta);
        for (b_2 child : children) {
            child.a(delta);
        }
    }

    /** draw: the visible children */
    @Override
    public void a(com.badlogic.gdx.graphics.g2d.a_2 batch, float parentAlpha) {
        for (b_2 child : children) {
            if (child.visible) {
                if (batch instanceof Batch) {
                    child.draw((Batch) batch, parentAlpha * w().L);
                } else {
                    child.a(batch, parentAlpha * w().L);
                }
            }
        }
    }

    /** addActor; an actor that has a parent is moved */
    public void b(b_2 actor) {
        if (actor.parent != null) {
            if (actor.parent == this) {
                return;
            }
            actor.parent.removeChild(actor);
        }
        children.add(actor);
        actor.a(this);
        actor.setStage(stage);
        childrenChanged();
    }

    boolean removeChild(b_2 actor) {
        if (!children.removeValue(actor)) {
            return false;
        }
        actor.a((e_2) null);
        actor.setStage(null);
        childrenChanged();
        return true;
    }

    /** getChildren */
    public com.badlogic.gdx.utils.a_2<b_2> E() {
        return children;
    }

    /** setTransform: drawing only */
    public void c(boolean transform) {
    }

    protected void childrenChanged() {
    }

    @Override
    void setStage(h stage) {
        super.setStage(stage);
        for (b_2 child : children) {
            child.setStage(stage);
        }
    }

    @Override
    public b_2 hit(float x, float y, boolean touchable) {
        if (touchable && this.touchable == i.disabled || !visible) {
            return null;
        }
        for (int k = children.size - 1; k >= 0; k--) {
            b_2 child = children.a(k);
            if (child.visible) {
                float[] p = {x, y};
                child.parentToLocal(p);
                b_2 hit = child.hit(p[0], p[1], touchable);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return super.hit(x, y, touchable);
    }
}
