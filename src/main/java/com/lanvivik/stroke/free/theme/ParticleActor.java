package com.lanvivik.stroke.free.theme;

import com.badlogic.gdx.f.a.a.a_2;
import com.badlogic.gdx.f.a.b.m;
import com.badlogic.gdx.graphics.g2d.l;
import com.lanvivik.stroke.free.GameCore;
import com.lanvivik.stroke.free.Log2;

/**
 * Actor that draws the fairy texture and at most one particle effect, which is dropped once it
 * completes.
 */
public class ParticleActor extends m {
    private com.badlogic.gdx.graphics.g2d.g.a_2 effect;
    private GameCore game;
    private l region;
    private String label;
    private float size;

    public ParticleActor(GameCore game, float x, float y, String name) {
        super();
        this.game = game;
        this.label = name;
        this.region = game.fairyManager.texture;
        // Bounds extend 1.8 times the half-width on each side of the point. A 100-pixel-wide
        // texture gives a 180 by 180 box centred on (x, y).
        this.size = this.region.d() / 2.0f;
        a(ButtonStyles.defaultStyle);
        a(x - size * 1.8f,
                y - size * 1.8f,
                size * 2 * 1.8f, size * 2 * 1.8f);
        // origin at the centre (alignment value 1)
        c(1);
    }

    public com.badlogic.gdx.graphics.g2d.g.a_2 spawnEffect(com.badlogic.gdx.graphics.g2d.g pool, boolean needFlip) {
        // Any earlier effect is dropped first, so the actor never holds two.
        if (effect != null) {
            effect.g();
            effect = null;
        }
        Log2.log("particle added");
        effect = pool.c();
        effect.d();
        effect.a(a(1),
                b(1));
        // tint every emitter with the actor's colour
        for (int i = 0; i < effect.f().b; i++) {
            ((com.badlogic.gdx.graphics.g2d.h) effect.f().a(i)).
                    f().
                    a(new float[]{w().I, w().J, w().K});
        }
        effect.a();
        return effect;
    }

    @Override
    public void a(com.badlogic.gdx.graphics.g2d.a_2 batch, float parentAlpha) {
        // The batch colour is saved here and restored at the end, so this actor's tint and alpha
        // do not carry into later draws.
        float color = batch.e();
        batch.a(w().I, w().J, w().K, w().L * parentAlpha);
        com.badlogic.gdx.graphics.g2d.a_2 spriteBatch =  batch;
        l region = this.region;
        // Positions the scaled texture so its middle sits on the actor's centre point.
        float x = a(1) - this.region.d() / 2.0f * t();
        float y = b(1) - this.region.e() / 2.0f * u();
        float originX = r();
        float originY = s();
        float width = this.region.d() * t();
        float height = this.region.e() * u();
        float scaleX = t();
        float scaleY = u();
        float rotation = v();
        spriteBatch.a(region, x, y, originX, originY, width, height, scaleX, scaleY, rotation);
        // Completed effects are not drawn. The effect is dropped right after its final draw, so
        // later frames skip it.
        if (effect != null && !effect.e()) {
            effect.a(batch, com.badlogic.gdx.f_2.b.f());
            if (effect.e()) {
                effect.g();
                effect = null;
                Log2.log("particle deleted");
            }
        }
        batch.a(color);
    }

    // alignment values: 16 is right, 2 is top
    public boolean isInside(float x, float y) {
        return k() < x && x < a(16) &&
                l() < y && y < b(2);
    }

    public void animateIn(float delay) {
        b(w().I, w().J, w().K, 0f);
        f(1.4f);
        a(a_2.a(a_2.a(
                                a_2.c(delay),
                                a_2.b(a_2.b(1f, 1f, 0.375f), a_2.b(0.375f)),
                                a_2.b(1.1f, 1.1f, 0.167f),
                                a_2.b(1f, 1f, 0.125f)

                        )
                ));
    }

    public void animateOut() {
        a(a_2.d(
                a_2.a(
                        a_2.c(0.3f),
                        a_2.b(1.2f, 1.2f, 0.3f),
                        a_2.b(1f, 1f, 0.3f)
                )
                )
        );
    }

    public void resetState() {
        d();
        e(1f,1f);
    }

    public float getSize() {
        return size;
    }

    public String getLabel() {
        return label;
    }

    public void clearEffect() {
        if (effect != null) {
            effect.g();
            effect = null;
        }
    }

    public GameCore getGame() {
        return game;
    }
}
