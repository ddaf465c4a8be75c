package com.lanvivik.stroke.free.boardactors;

import com.lanvivik.stroke.free.GameCore;

/**
 * IconActor plus a badge: two stacked circles and a label, held in a separate group placed under
 * the icon.
 */
public class BadgedIcon extends IconActor {

    /**
     * Outer-circle ratio. With factor 0.5, a 64-px badge and t()/u() at 1, the outer circle is
     * 36.8 px and the inner 32 px, a 2.4-px rim per side.
     */
    private float scale = 1.15f;

    private com.badlogic.gdx.f.a.b.n pulse;
    private com.badlogic.gdx.f.a.b.f_2 label;

    private com.badlogic.gdx.graphics.g2d.l icon2;
    private com.badlogic.gdx.graphics.g2d.b_2 pulseDrawable;

    private com.badlogic.gdx.graphics.b_2 normalTint2;
    private com.badlogic.gdx.graphics.b_2 dimTint2;


    public BadgedIcon(GameCore game, com.badlogic.gdx.graphics.b_2 normalColor, com.badlogic.gdx.graphics.b_2 normalColor2,
            com.badlogic.gdx.graphics.b_2 dimColor2, com.badlogic.gdx.f.a.b.a_2.a_3 style) {
        super(game.fairyManager.roundIcon, normalColor, style);
        icon2 = game.fairyManager.badgeCircle;
        normalTint2 = normalColor2;
        dimTint2 = dimColor2;

        pulseDrawable = game.fairyManager.badgeFont;
        pulse = new com.badlogic.gdx.f.a.b.n(){
            float factor = 0.5f;
            @Override
            public void a(com.badlogic.gdx.graphics.g2d.a_2 batch, float parentAlpha) {
                float color = batch.e();
                batch.a(com.badlogic.gdx.graphics.b_2.c);
                // Both circles are centred on the label's point, so moving the label moves the
                // whole badge. label is assigned further down, and this method only runs after
                // construction.
                batch.a(icon2,
                        label.a(1) - icon2.d() * scale * t() / 2 * factor,
                        label.b(1) - icon2.e() * scale * u() / 2 * factor,
                        icon2.d() * scale * t() * factor,
                        icon2.e() * scale * u() * factor);
                batch.a(normalTint2);
                batch.a(icon2,
                        label.a(1) - icon2.d() * t() / 2 * factor,
                        label.b(1) - icon2.e() * u() / 2 * factor,
                        icon2.d() * t() * factor,
                        icon2.e() * u() * factor);
                batch.a(color);
                super.a(batch, parentAlpha);
            }

            @Override
            public float K() {
                return icon2.d();
            }

            @Override
            public float L() {
                return icon2.e();
            }
        };
        // Called before pulse.m() and pulse.n() are read below, so this order is kept.
        pulse.W();

        com.badlogic.gdx.f.a.b.f_2.a_2 labelStyle = new com.badlogic.gdx.f.a.b.f_2.a_2(pulseDrawable, dimTint2);
        label = new com.badlogic.gdx.f.a.b.f_2("", labelStyle);
        label.e(1);

        label.a(pulse.m() * 0.6f, pulse.n() / 2f, 1);
        pulse.b(label);

        // Uses this actor's m() at construction, so the badge position does not follow later
        // changes to it.
        pulse.a(m() * 0.5f - pulse.m() / 2 * pulse.t(),  -pulse.n() *0.7f * pulse.u());
    }
}
