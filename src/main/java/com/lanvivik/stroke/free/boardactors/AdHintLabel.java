/*
 * Shows a circular badge with a number, or the text AD, over the corner of an icon button. The
 * constructor builds a Label whose draw paints two badge circles before its text: a larger white
 * one behind a bgColor one. showLabel attaches the badge and resetLabel detaches it. setCount
 * updates the number with a pop animation, while act swaps a zero count for AD about once a
 * second. showLabel and setParent both put the badge centre at the icon's lower right.
 */
package com.lanvivik.stroke.free.boardactors;

import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.lanvivik.stroke.free.GameCore;
import com.lanvivik.stroke.free.ads.AdManager;

public class AdHintLabel extends IconActor {

    /**
     * Only setCount changes this, and it clamps to 0 or more; before any call it is 0, so the
     * label starts as "0".
     */
    private int count;

    private Color bgColor, borderColor;
    private AdManager adManager;
    private Sprite icon3;
    private com.badlogic.gdx.graphics.g2d.BitmapFont font;
    /**
     * Seconds gathered since act last checked the text; it goes back to 0 once it passes 1.
     */
    float elapsed;
    private Label label;
    /**
     * The white backdrop is 15% larger than the tinted circle, which leaves a white rim 7.5% of
     * the badge width on each side.
     */
    private float pulseScale = 1.15f;

    public AdHintLabel(GameCore game, Color color, Color bgColor, Color borderColor,
                       com.badlogic.gdx.scenes.scene2d.ui.Button.ButtonStyle iconStyle) {
        super(game.assets.roundIcon, color, iconStyle);
        adManager = game.adManager;

        icon3 = game.assets.badgeCircle;

        this.bgColor = bgColor;
        this.borderColor = borderColor;
        font = game.assets.badgeFont;

        // The text is drawn in borderColor; bgColor is used only for the inner circle painted in
        // draw.
        Label.LabelStyle labelStyle = new Label.LabelStyle(font, borderColor);
        label = new Label("" + count, labelStyle) {
            // preferred size follows the icon
            @Override
            public float getPrefWidth() {
                return icon3.getWidth();
            }

            @Override
            public float getPrefHeight() {
                return icon3.getHeight();
            }

            // draws an enlarged icon, then the tinted icon, under the text
            @Override
            public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
                // The batch colour is saved as a packed float and restored before super.draw. This
                // keeps the white and bgColor tints out of the label text and out of actors drawn
                // later.
                float oldcol = batch.getPackedColor();
                batch.setColor(Color.WHITE);
                // Backdrop is the icon scaled by pulseScale and centred on the same point as the
                // tinted icon. Example: a 40 px wide icon with getScaleX() = 1 gives a 46 px backdrop
                // starting 23 px left of centre.
                batch.draw(icon3, label.getX(Align.center) - icon3.getWidth() * pulseScale * getScaleX() / 2,
                        label.getY(Align.center) - icon3.getHeight() * pulseScale * getScaleY() / 2, icon3.getWidth() * pulseScale * getScaleX(), icon3.getHeight() * pulseScale * getScaleY());
                batch.setColor(AdHintLabel.this.bgColor);
                batch.draw(icon3, label.getX(Align.center) - icon3.getWidth() * getScaleX() / 2,
                        label.getY(Align.center) - icon3.getHeight() * getScaleY() / 2, icon3.getWidth() * getScaleX(), icon3.getHeight() * getScaleY());
                batch.setPackedColor(oldcol);
                super.draw(batch, parentAlpha);
            }
        };

        label.setAlignment(Align.center);
    }


    // act
    @Override
    public void act(float delta) {
        super.act(delta);

        elapsed += delta;
        // Any time beyond one second is dropped when elapsed resets, so each check comes slightly
        // more than a second after the last.
        if (elapsed > 1) {
            elapsed = 0;
            // While the count is zero, the text becomes AD, which replaces the "0" from
            // setCount(0) within about a second.
            if (count == 0) {
                if (adManager.isBannerVisible()) {
                    label.setText("AD");
                } else {
                    label.setText("AD");
                }
            }

        }
    }

    public void showLabel() {
        addActor(label);
        // The badge centre goes to 90% of the icon width and 10% of its height. On a 100 by 100
        // icon that is (90, 10), the lower-right corner in scene2d's y-up coordinates.
        label.setPosition(icon.getWidth() * 0.9f, icon.getHeight() * 0.1f, Align.center);
    }

    public void resetLabel() {
        label.remove();
    }

    public void setCount(int count) {
        // Negative counts clamp to zero, so setCount(-3) shows "0".
        this.count = Math.max(count, 0);
        label.setText(this.count + "");
        // The label starts at half size, grows to 1.1 over 0.125 s, then settles at 1 over about
        // 0.083 s, which gives a short pop.
        label.setScale(0.5f);
        label.addAction(Actions.sequence(Actions.scaleTo(1.1f, 1.1f, 0.125f),
                Actions.scaleTo(1f, 1f, 0.0833f)));
    }

    // parent changed
    @Override
    protected void setParent(Group parent) {
        super.setParent(parent);

        // label is still null if this runs before the constructor assigns it, hence the guard;
        // after that, the badge goes to the same corner point that showLabel uses.
        if (label != null) {
            label.setPosition(icon.getWidth() * 0.9f, icon.getHeight() * 0.1f, Align.center);
        }
    }
}
