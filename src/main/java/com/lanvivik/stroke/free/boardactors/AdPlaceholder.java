package com.lanvivik.stroke.free.boardactors;

import com.lanvivik.stroke.free.GameCore;
import com.lanvivik.stroke.free.screens.BaseScreen;
import com.lanvivik.stroke.free.SoundManager;

/**
 * Banner-sized placeholder with one button that starts the remove-ads purchase.
 */
public class AdPlaceholder extends com.badlogic.gdx.f.a.b.n {
    private GameCore game;
    private com.badlogic.gdx.graphics.g2d.l background;
    private com.badlogic.gdx.f.a.b.a_2 button;

    public AdPlaceholder(GameCore game) {
        this.game = game;

        background = game.fairyManager.adPlaceholderBackground;
        // Math.min keeps the first value at or under BaseScreen.virtualWidth even when
        // GameCore.bannerWidth is larger.
        c(Math.min(BaseScreen.virtualWidth, GameCore.bannerWidth), GameCore.bannerHeight);
        a(BaseScreen.virtualWidth / 2f, BaseScreen.virtualHeight - GameCore.elapsedTime, 2);

        com.badlogic.gdx.f.a.b.a_2.a_3 style = new com.badlogic.gdx.f.a.b.a_2.a_3();
        style.a = new com.badlogic.gdx.f.a.c.k(game.fairyManager.removeAdsButton);

        button = new com.badlogic.gdx.f.a.b.a_2(style);
        button.a(new com.badlogic.gdx.f.a.c.d_2() {
            @Override
            public void b(com.badlogic.gdx.f.a.f_2 event, float x, float y) {
                // The click is logged before the purchase starts, so the event is recorded even if
                // the purchase flow fails.
                SoundManager.playClick();
                AdPlaceholder.this.game.eventLogger.logEvent("remove_ads_from_placeholder");
                AdPlaceholder.this.game.purchases.buyRemoveAds();
            }
        });
        button.a(m(), 1f, 18);
        b(button);
    }

    @Override
    public void a(com.badlogic.gdx.graphics.g2d.a_2 batch, float parentAlpha) {
        batch.a(background,
                k(), l(),
                r(), s(),
                m(), n(),
                t(), u(),
                v());
        // The background is drawn before the superclass call, so whatever that call draws sits
        // over it.
        super.a(batch, parentAlpha);
    }
}
