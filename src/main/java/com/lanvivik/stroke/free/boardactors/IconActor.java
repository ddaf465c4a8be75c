package com.lanvivik.stroke.free.boardactors;

import com.badlogic.gdx.utils.Align;

/**
 * Draws icon offset by half its width and height from getX(Align.center), getY(Align.center), so it is centred there. The tint
 * is dimTint while isPressed() is true and normalTint otherwise.
 */
public class IconActor extends com.badlogic.gdx.scenes.scene2d.ui.Button {
    protected com.badlogic.gdx.graphics.g2d.Sprite icon;
    private com.badlogic.gdx.graphics.Color normalTint;
    private com.badlogic.gdx.graphics.Color dimTint;

    public IconActor(com.badlogic.gdx.graphics.g2d.Sprite icon, com.badlogic.gdx.graphics.Color tint,
            com.badlogic.gdx.scenes.scene2d.ui.Button.ButtonStyle style) {
        super(style);
        this.icon = icon;
        normalTint = tint.cpy();
        dimTint = new com.badlogic.gdx.graphics.Color(tint).mul(0.6f);
        dimTint.a = 1.0f;
    }

    @Override
    public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
        // The value read here is passed back after the icon draw, before the superclass call.
        float color = batch.getPackedColor();
        if (isPressed()) {
            batch.setColor(dimTint);
        } else {
            batch.setColor(normalTint);
        }

        batch.draw(icon, getX(Align.center) - icon.getWidth() / 2f, getY(Align.center) - icon.getHeight() / 2f);
        batch.setPackedColor(color);
        super.draw(batch, parentAlpha);
    }
}
