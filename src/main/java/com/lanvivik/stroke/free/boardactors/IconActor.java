package com.lanvivik.stroke.free.boardactors;

/**
 * Draws icon offset by half its width and height from a(1), b(1), so it is centred there. The tint
 * is dimTint while H() is true and normalTint otherwise.
 */
public class IconActor extends com.badlogic.gdx.f.a.b.a_2 {
    protected com.badlogic.gdx.graphics.g2d.l icon;
    private com.badlogic.gdx.graphics.b_2 normalTint;
    private com.badlogic.gdx.graphics.b_2 dimTint;

    public IconActor(com.badlogic.gdx.graphics.g2d.l icon, com.badlogic.gdx.graphics.b_2 tint,
            com.badlogic.gdx.f.a.b.a_2.a_3 style) {
        super(style);
        this.icon = icon;
        normalTint = tint.d();
        dimTint = new com.badlogic.gdx.graphics.b_2(tint).a(0.6f);
        dimTint.L = 1.0f;
    }

    @Override
    public void a(com.badlogic.gdx.graphics.g2d.a_2 batch, float parentAlpha) {
        // The value read here is passed back after the icon draw, before the superclass call.
        float color = batch.e();
        if (H()) {
            batch.a(dimTint);
        } else {
            batch.a(normalTint);
        }

        batch.a(icon, a(1) - icon.d() / 2f, b(1) - icon.e() / 2f);
        batch.a(color);
        super.a(batch, parentAlpha);
    }
}
