/*
 * Builds a round icon button and a separate badge group for it. The base IconActor draws the round
 * sprite in the first tint. The badge group draws two stacked copies of the badge sprite, a white
 * outer disc and a smaller disc in the second normal tint, behind a label whose text starts empty.
 * The badge is packed to the sprite's size and the label is set inside it. The group is then
 * positioned from this actor's width at construction.
 */
package com.lanvivik.stroke.free.boardactors;

import com.badlogic.gdx.utils.Align;
import com.lanvivik.stroke.free.GameCore;

public class BadgedIcon extends IconActor {

    /**
     * Outer-circle ratio. With factor 0.5, a 64-px badge and getScaleX()/getScaleY() at 1, the outer circle is
     * 36.8 px and the inner 32 px, a 2.4-px rim per side.
     */
    private float scale = 1.15f;

    /**
     * The badge group's draw reads label, which the constructor assigns after the group is
     * created.
     */
    private com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup pulse;
    private com.badlogic.gdx.scenes.scene2d.ui.Label label;

    private com.badlogic.gdx.graphics.g2d.Sprite icon2;
    private com.badlogic.gdx.graphics.g2d.BitmapFont font;

    private com.badlogic.gdx.graphics.Color normalTint2;
    private com.badlogic.gdx.graphics.Color dimTint2;


    public BadgedIcon(GameCore game, com.badlogic.gdx.graphics.Color normalColor, com.badlogic.gdx.graphics.Color normalColor2,
            com.badlogic.gdx.graphics.Color dimColor2, com.badlogic.gdx.scenes.scene2d.ui.Button.ButtonStyle style) {
        super(game.assets.roundIcon, normalColor, style);
        icon2 = game.assets.badgeCircle;
        normalTint2 = normalColor2;
        dimTint2 = dimColor2;

        font = game.assets.badgeFont;
        pulse = new com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup(){
            // The factor halves both discs relative to the sprite, so they cover half the group's
            // packed size.
            float factor = 0.5f;
            @Override
            public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
                // The packed colour is saved here and restored after the discs, so the label and
                // later actors do not inherit white or the second tint.
                float color = batch.getPackedColor();
                batch.setColor(com.badlogic.gdx.graphics.Color.WHITE);
                batch.draw(icon2,
                        label.getX(Align.center) - icon2.getWidth() * scale * getScaleX() / 2 * factor,
                        label.getY(Align.center) - icon2.getHeight() * scale * getScaleY() / 2 * factor,
                        icon2.getWidth() * scale * getScaleX() * factor,
                        icon2.getHeight() * scale * getScaleY() * factor);
                batch.setColor(normalTint2);
                // This disc has the same centre but no scale ratio, so the white outer disc shows
                // only as a rim around it.
                batch.draw(icon2,
                        label.getX(Align.center) - icon2.getWidth() * getScaleX() / 2 * factor,
                        label.getY(Align.center) - icon2.getHeight() * getScaleY() / 2 * factor,
                        icon2.getWidth() * getScaleX() * factor,
                        icon2.getHeight() * getScaleY() * factor);
                batch.setPackedColor(color);
                super.draw(batch, parentAlpha);
            }

            @Override
            public float getPrefWidth() {
                // The preferred size is the full sprite, not the halved drawn size, so pack()
                // makes the group as large as the sprite.
                return icon2.getWidth();
            }

            @Override
            public float getPrefHeight() {
                return icon2.getHeight();
            }
        };
        // Called before pulse.getWidth() and pulse.getHeight() are read below, so this order is kept.
        pulse.pack();

        com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle labelStyle = new com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle(font, dimTint2);
        label = new com.badlogic.gdx.scenes.scene2d.ui.Label("", labelStyle);
        label.setAlignment(Align.center);

        // With a 64-px sprite, the label's centre lands at (38.4, 32) inside the group.
        label.setPosition(pulse.getWidth() * 0.6f, pulse.getHeight() / 2f, Align.center);
        pulse.addActor(label);

        // Uses this actor's getWidth() at construction, so the badge position does not follow later
        // changes to it.
        pulse.setPosition(getWidth() * 0.5f - pulse.getWidth() / 2 * pulse.getScaleX(),  -pulse.getHeight() *0.7f * pulse.getScaleY());
    }
}
