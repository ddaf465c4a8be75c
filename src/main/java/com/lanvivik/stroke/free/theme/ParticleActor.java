/*
 * scene2d widget that draws the game's shared texture sprite centred in its bounds, tinted by the
 * actor's colour, with at most one pooled particle effect on top. spawnEffect swaps in a new
 * effect, and draw advances that effect by the frame delta and returns it to the pool once it
 * completes. clearEffect frees it early. animateIn and animateOut queue scale and fade actions on
 * the sprite.
 */
package com.lanvivik.stroke.free.theme;

import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Widget;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.lanvivik.stroke.free.GameCore;
import com.lanvivik.stroke.free.Log2;

public class ParticleActor extends Widget {
    private com.badlogic.gdx.graphics.g2d.ParticleEffectPool.PooledEffect effect;
    private GameCore game;
    private Sprite region;
    private String label;
    private float size;

    public ParticleActor(GameCore game, float x, float y, String name) {
        super();
        this.game = game;
        this.label = name;
        this.region = game.assets.texture;
        // size is half the texture width, and the bounds form a square of side 3.6·size centred on
        // (x, y). Example: a width of 100 gives size 50 and a 180 by 180 box at (x-90, y-90).
        this.size = this.region.getWidth() / 2.0f;
        setColor(ButtonStyles.defaultStyle);
        setBounds(x - size * 1.8f,
                y - size * 1.8f,
                size * 2 * 1.8f, size * 2 * 1.8f);
        // origin at the centre
        setOrigin(Align.center);
    }

    /**
     * Frees any running effect to its pool before obtaining a new one, so the actor holds at most
     * one. The returned effect stays owned by this actor, which frees it in draw or clearEffect.
     */
    public com.badlogic.gdx.graphics.g2d.ParticleEffectPool.PooledEffect spawnEffect(com.badlogic.gdx.graphics.g2d.ParticleEffectPool pool, boolean needFlip) {
        if (effect != null) {
            effect.free();
            effect = null;
        }
        Log2.log("particle added");
        effect = pool.obtain();
        effect.reset();
        effect.setPosition(getX(Align.center),
                getY(Align.center));
        // tint every emitter with the actor's colour
        for (int i = 0; i < effect.getEmitters().size; i++) {
            effect.getEmitters().get(i).
                    getTint().
                    setColors(new float[]{getColor().r, getColor().g, getColor().b});
        }
        effect.start();
        return effect;
    }

    @Override
    public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
        // Saves the batch colour so this actor's tint does not carry into later draws. It is
        // restored at the end.
        float color = batch.getPackedColor();
        batch.setColor(getColor().r, getColor().g, getColor().b, getColor().a * parentAlpha);
        // The sprite keeps its own size times the scale and is centred on the actor's centre, so
        // it does not stretch to fill the bounds.
        float x = getX(Align.center) - this.region.getWidth() / 2.0f * getScaleX();
        float y = getY(Align.center) - this.region.getHeight() / 2.0f * getScaleY();
        float originX = getOriginX();
        float originY = getOriginY();
        float width = this.region.getWidth() * getScaleX();
        float height = this.region.getHeight() * getScaleY();
        float scaleX = getScaleX();
        float scaleY = getScaleY();
        float rotation = getRotation();
        batch.draw(region, x, y, originX, originY, width, height, scaleX, scaleY, rotation);
        if (effect != null && !effect.isComplete()) {
            // The effect advances only when draw runs, because it uses the global frame delta
            // here.
            effect.draw(batch, com.badlogic.gdx.Gdx.graphics.getDeltaTime());
            if (effect.isComplete()) {
                effect.free();
                effect = null;
                Log2.log("particle deleted");
            }
        }
        batch.setPackedColor(color);
    }

    /**
     * The comparisons are strict, so points on an edge count as outside.
     */
    public boolean isInside(float x, float y) {
        return getX() < x && x < getX(Align.right) &&
                getY() < y && y < getY(Align.top);
    }

    /**
     * Starts fully transparent at 1.4x scale and waits delay seconds. It then shrinks to 1 while
     * fading in over 0.375 s, overshoots to 1.1 and settles at 1, taking delay + 0.667 s in all.
     */
    public void animateIn(float delay) {
        setColor(getColor().r, getColor().g, getColor().b, 0f);
        setScale(1.4f);
        addAction(Actions.sequence(Actions.sequence(
                                Actions.delay(delay),
                                Actions.parallel(Actions.scaleTo(1f, 1f, 0.375f), Actions.fadeIn(0.375f)),
                                Actions.scaleTo(1.1f, 1.1f, 0.167f),
                                Actions.scaleTo(1f, 1f, 0.125f)

                        )
                ));
    }

    public void animateOut() {
        // Actions.after waits for actions already queued to finish. Then comes a 0.3 s pause, a
        // grow to 1.2 and a return to 1, which is 0.9 s in total with no fade.
        addAction(Actions.after(
                Actions.sequence(
                        Actions.delay(0.3f),
                        Actions.scaleTo(1.2f, 1.2f, 0.3f),
                        Actions.scaleTo(1f, 1f, 0.3f)
                )
                )
        );
    }

    public void resetState() {
        // Stops pending animations and restores the scale but not the alpha, so an interrupted
        // animateIn can leave the actor partly transparent.
        clearActions();
        setScale(1f,1f);
    }

    public float getSize() {
        return size;
    }

    public String getLabel() {
        return label;
    }

    public void clearEffect() {
        if (effect != null) {
            effect.free();
            effect = null;
        }
    }

    public GameCore getGame() {
        return game;
    }
}
