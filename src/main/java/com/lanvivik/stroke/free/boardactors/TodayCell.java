package com.lanvivik.stroke.free.boardactors;

import com.lanvivik.stroke.free.DateConstants;
import com.lanvivik.stroke.free.GameCore;
import com.lanvivik.stroke.free.Prefs;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Button carrying a "1" badge while today's level is unsolved.
 */
public class TodayCell extends com.badlogic.gdx.f.a.b.a_2 {
    private MonthCalendar.CalendarDate date;
    private com.badlogic.gdx.graphics.b_2 highlightTint;
    private com.badlogic.gdx.graphics.b_2 bgTint;
    private com.badlogic.gdx.f.a.b.f_2 pulseLabel;
    private com.badlogic.gdx.graphics.g2d.l icon;
    private com.badlogic.gdx.graphics.g2d.b_2 pulseDrawable;

    /**
     * Ratio of the outer circle to the inner one. With factor 0.5, a 64-px icon and t()/u() at 1,
     * the outer circle is 40 px and the inner 32 px, leaving a 4-px rim per side.
     */
    private float scale = 1.25f;

    public TodayCell(GameCore game, com.badlogic.gdx.graphics.b_2 tint, com.badlogic.gdx.graphics.b_2 normalColor,
            com.badlogic.gdx.f.a.b.a_2.a_3 style) {
        super(style);
        GregorianCalendar calendar = new GregorianCalendar();
        // Today is captured once, so the date does not advance while the instance lives.
        date = new MonthCalendar.CalendarDate();
        date.day = calendar.get(Calendar.DAY_OF_MONTH);
        date.month = calendar.get(Calendar.MONTH);
        date.year = calendar.get(Calendar.YEAR);
        icon = game.fairyManager.badgeCircle;
        highlightTint = tint;
        bgTint = normalColor;

        pulseDrawable = game.fairyManager.badgeFont;
        com.badlogic.gdx.f.a.b.f_2.a_2 todayStyle = new com.badlogic.gdx.f.a.b.f_2.a_2(pulseDrawable, normalColor);
        pulseLabel = new com.badlogic.gdx.f.a.b.f_2("1", todayStyle) {
            float factor = 0.5f;

            @Override
            public float K() {
                return icon.d();
            }

            @Override
            public float L() {
                return icon.e();
            }

            @Override
            public void a(com.badlogic.gdx.graphics.g2d.a_2 batch, float parentAlpha) {
                float color = batch.e();
                batch.a(com.badlogic.gdx.graphics.b_2.c);
                batch.a(icon,
                        a(1) - icon.d() * scale * t() / 2 * factor,
                        b(1) - icon.e() * scale * u() / 2 * factor,
                        icon.d() * scale * t() * factor,
                        icon.e() * scale * u() * factor);
                // The tinted circle is drawn second, at normal size, so it covers all but the rim
                // of the larger first circle.
                batch.a(highlightTint);
                batch.a(icon,
                        a(1) - icon.d() * t() / 2 * factor,
                        b(1) - icon.e() * u() / 2 * factor,
                        icon.d() * t() * factor,
                        icon.e() * u() * factor);
                batch.a(color);
                super.a(batch, parentAlpha);
            }
        };
        pulseLabel.i(0.6f);
        pulseLabel.e(1);
    }

    public void pulseIfUnsolved() {
        // Must match MonthCalendar.getMonthOffset and its "level_solved_" key format, or the badge
        // and the calendar disagree on whether today is solved.
        int monthOffset = (date.year - DateConstants.releaseDate.year) * 12 + 1000 + (date.month - DateConstants.releaseDate.month);
        if (Prefs.getBoolean("level_solved_" + monthOffset + "_" + (date.day - 1))) {
            pulseLabel.a();
        } else {
            b(pulseLabel);
            pulseLabel.f(0.5f);
            pulseLabel.a(com.badlogic.gdx.f.a.a.a_2.a(com.badlogic.gdx.f.a.a.a_2.b(1.1f, 1.1f, 0.125f),
                    com.badlogic.gdx.f.a.a.a_2.b(1.0f, 1.0f, 0.0833f)));
            pulseLabel.a(m() * 0.7f, n() * 0.3f, 1);
        }
    }

}
