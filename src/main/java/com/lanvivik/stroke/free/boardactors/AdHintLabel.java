package com.lanvivik.stroke.free.boardactors;

import com.badlogic.gdx.f.a.a.a_2;
import com.badlogic.gdx.f.a.b.f_2;
import com.badlogic.gdx.f.a.e_2;
import com.badlogic.gdx.graphics.b_2;
import com.badlogic.gdx.graphics.g2d.l;
import com.lanvivik.stroke.free.GameCore;
import com.lanvivik.stroke.free.ads.AdManager;

/**
 * Icon with a count badge drawn over the hint icon. The badge reads "AD" while the count is 0.
 */
public class AdHintLabel extends IconActor {

    private int count;

    private b_2 bgColor, borderColor;
    private AdManager adManager;
    private l icon3;
    private com.badlogic.gdx.graphics.g2d.b_2 font;
    float elapsed;
    private f_2 label;
    private float pulseScale = 1.15f;

    public AdHintLabel(GameCore game, b_2 color, b_2 bgColor, b_2 borderColor,
                       com.badlogic.gdx.f.a.b.a_2.a_3 iconStyle) {
        super(game.fairyManager.roundIcon, color, iconStyle);
        adManager = game.adManager;

        icon3 = game.fairyManager.badgeCircle;

        this.bgColor = bgColor;
        this.borderColor = borderColor;
        font = game.fairyManager.badgeFont;

        f_2.a_2 labelStyle = new f_2.a_2(font, borderColor);
        // count is still 0 here, so the badge starts as "0" until the first one-second tick or
        // setCount.
        label = new f_2("" + count, labelStyle) {
            // preferred size follows the icon
            @Override
            public float K() {
                return icon3.d();
            }

            @Override
            public float L() {
                return icon3.e();
            }

            // draws an enlarged icon, then the tinted icon, under the text
            @Override
            public void a(com.badlogic.gdx.graphics.g2d.a_2 batch, float parentAlpha) {
                // The batch colour is saved and restored after the two icon draws so the tint does
                // not carry into the text or later actors.
                float oldcol = batch.e();
                batch.a(b_2.c);
                // Backdrop is the icon scaled by pulseScale and centred on the same point as the
                // tinted icon. Example: a 40 px wide icon with t() = 1 gives a 46 px backdrop
                // starting 23 px left of centre.
                batch.a(icon3, label.a(1) - icon3.d() * pulseScale * t() / 2,
                        label.b(1) - icon3.e() * pulseScale * u() / 2, icon3.d() * pulseScale * t(), icon3.e() * pulseScale * u());
                batch.a(AdHintLabel.this.bgColor);
                batch.a(icon3, label.a(1) - icon3.d() * t() / 2,
                        label.b(1) - icon3.e() * u() / 2, icon3.d() * t(), icon3.e() * u());
                batch.a(oldcol);
                super.a(batch, parentAlpha);
            }
        };

        label.e(1);
    }


    // act
    @Override
    public void a(float delta) {
        super.a(delta);

        elapsed += delta;
        // Checked about once a second rather than every frame.
        if (elapsed > 1) {
            elapsed = 0;
            if (count == 0) {
                if (adManager.isBannerVisible()) {
                    label.a("AD");
                } else {
                    label.a("AD");
                }
            }

        }
    }

    public void showLabel() {
        b(label);
        // Badge sits at 90 % of the icon's width and 10 % of its height; parent changes reapply
        // this.
        label.a(icon.d() * 0.9f, icon.e() * 0.1f, 1);
    }

    public void resetLabel() {
        label.a();
    }

    public void setCount(int count) {
        // The stored count never goes below 0, so the "AD" text applies for zero or negative
        // input.
        this.count = Math.max(count, 0);
        label.a(this.count + "");
        label.f(0.5f);
        label.a(a_2.a(a_2.b(1.1f, 1.1f, 0.125f),
                a_2.b(1f, 1f, 0.0833f)));
    }

    // parent changed
    @Override
    protected void a(e_2 parent) {
        super.a(parent);

        // label is still null if this runs before the constructor assigns it.
        if (label != null) {
            label.a(icon.d() * 0.9f, icon.e() * 0.1f, 1);
        }
    }
}
