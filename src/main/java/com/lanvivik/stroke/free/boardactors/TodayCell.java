/*
 * A button that can show a small pulsing badge for today. The constructor captures today's date
 * and builds a label with the text "1". The label's draw puts a white outer disc and a smaller
 * disc in the highlight tint behind that text. pulseIfUnsolved looks up today's level_solved_ flag
 * with the month-offset formula MonthCalendar uses. It then either removes the badge or adds it
 * and plays a short grow-and-settle scale animation.
 */
package com.lanvivik.stroke.free.boardactors;

import com.badlogic.gdx.utils.Align;
import com.lanvivik.stroke.free.DateConstants;
import com.lanvivik.stroke.free.GameCore;
import com.lanvivik.stroke.free.Prefs;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class TodayCell extends com.badlogic.gdx.scenes.scene2d.ui.Button {
    /**
     * Captured once, from the current time at construction.
     */
    private MonthCalendar.CalendarDate date;
    private com.badlogic.gdx.graphics.Color highlightTint;
    private com.badlogic.gdx.graphics.Color bgTint;
    private com.badlogic.gdx.scenes.scene2d.ui.Label pulseLabel;
    private com.badlogic.gdx.graphics.g2d.Sprite icon;
    private com.badlogic.gdx.graphics.g2d.BitmapFont font;

    /**
     * Ratio of the outer circle to the inner one. With factor 0.5, a 64-px icon and getScaleX()/getScaleY() at 1,
     * the outer circle is 40 px and the inner 32 px, leaving a 4-px rim per side.
     */
    private float scale = 1.25f;

    public TodayCell(GameCore game, com.badlogic.gdx.graphics.Color tint, com.badlogic.gdx.graphics.Color normalColor,
            com.badlogic.gdx.scenes.scene2d.ui.Button.ButtonStyle style) {
        super(style);
        GregorianCalendar calendar = new GregorianCalendar();
        date = new MonthCalendar.CalendarDate();
        date.day = calendar.get(Calendar.DAY_OF_MONTH);
        date.month = calendar.get(Calendar.MONTH);
        date.year = calendar.get(Calendar.YEAR);
        icon = game.assets.badgeCircle;
        highlightTint = tint;
        bgTint = normalColor;

        font = game.assets.badgeFont;
        // The text is drawn in normalColor, the same colour kept in bgTint.
        com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle todayStyle = new com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle(font, normalColor);
        pulseLabel = new com.badlogic.gdx.scenes.scene2d.ui.Label("1", todayStyle) {
            // Both discs are drawn at half the sprite's size times the label's scale.
            float factor = 0.5f;

            @Override
            public float getPrefWidth() {
                // The preferred size is the full sprite, not the halved drawn size.
                return icon.getWidth();
            }

            @Override
            public float getPrefHeight() {
                return icon.getHeight();
            }

            @Override
            public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
                // The colour is saved and restored around the discs so the text and later actors
                // are not tinted by them.
                float color = batch.getPackedColor();
                batch.setColor(com.badlogic.gdx.graphics.Color.WHITE);
                // getScaleX() and getScaleY() make the discs follow the animated scale; at a scale
                // of 0.5 the 40-px outer disc becomes 20 px.
                batch.draw(icon,
                        getX(Align.center) - icon.getWidth() * scale * getScaleX() / 2 * factor,
                        getY(Align.center) - icon.getHeight() * scale * getScaleY() / 2 * factor,
                        icon.getWidth() * scale * getScaleX() * factor,
                        icon.getHeight() * scale * getScaleY() * factor);
                batch.setColor(highlightTint);
                // This disc has the same centre but no 1.25 ratio, so the white outer disc shows
                // only as a rim.
                batch.draw(icon,
                        getX(Align.center) - icon.getWidth() * getScaleX() / 2 * factor,
                        getY(Align.center) - icon.getHeight() * getScaleY() / 2 * factor,
                        icon.getWidth() * getScaleX() * factor,
                        icon.getHeight() * getScaleY() * factor);
                batch.setPackedColor(color);
                super.draw(batch, parentAlpha);
            }
        };
        // Shrinks only the glyphs; the preferred size stays the sprite's.
        pulseLabel.setFontScale(0.6f);
        pulseLabel.setAlignment(Align.center);
    }

    public void pulseIfUnsolved() {
        // Applied to today, this gives 1000 in the release month and year.
        int monthOffset = (date.year - DateConstants.releaseDate.year) * 12 + 1000 + (date.month - DateConstants.releaseDate.month);
        // The day is zero-based, matching the keys MonthCalendar reads.
        if (Prefs.getBoolean("level_solved_" + monthOffset + "_" + (date.day - 1))) {
            // remove() does nothing when the label has no parent.
            pulseLabel.remove();
        } else {
            addActor(pulseLabel);
            // Each call starts from half size. The label grows to 1.1 over 0.125 s, then settles
            // at 1.0 over 0.0833 s.
            pulseLabel.setScale(0.5f);
            pulseLabel.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo(1.1f, 1.1f, 0.125f),
                    com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo(1.0f, 1.0f, 0.0833f)));
            // The badge is centred at 70% of the width and 30% of the height. These use the
            // button's size at the time of the call, so call this after the button is sized.
            pulseLabel.setPosition(getWidth() * 0.7f, getHeight() * 0.3f, Align.center);
        }
    }

}
