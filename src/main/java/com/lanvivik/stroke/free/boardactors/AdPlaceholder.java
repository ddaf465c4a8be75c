/*
 * Shows a banner-sized strip at the top of the virtual screen. The background sprite is drawn
 * across the group's bounds and the child button over it. A click on the button plays a sound,
 * logs an event and calls game.purchases.buyRemoveAds().
 */
package com.lanvivik.stroke.free.boardactors;

import com.badlogic.gdx.utils.Align;
import com.lanvivik.stroke.free.GameCore;
import com.lanvivik.stroke.free.screens.BaseScreen;
import com.lanvivik.stroke.free.SoundManager;

public class AdPlaceholder extends com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup {
    private GameCore game;
    private com.badlogic.gdx.graphics.g2d.Sprite background;
    private com.badlogic.gdx.scenes.scene2d.ui.Button button;

    public AdPlaceholder(GameCore game) {
        this.game = game;

        background = game.assets.adPlaceholderBackground;
        // The width is capped at the virtual width, so a banner wider than the screen gives a
        // strip exactly as wide as the screen.
        setSize(Math.min(BaseScreen.virtualWidth, GameCore.bannerWidth), GameCore.bannerHeight);
        // With Align.top the given point is the strip's top centre, so the strip is centred
        // horizontally and its top sits GameCore.elapsedTime below the top of the virtual screen.
        setPosition(BaseScreen.virtualWidth / 2f, BaseScreen.virtualHeight - GameCore.elapsedTime, Align.top);

        com.badlogic.gdx.scenes.scene2d.ui.Button.ButtonStyle style = new com.badlogic.gdx.scenes.scene2d.ui.Button.ButtonStyle();
        style.up = new com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable(game.assets.removeAdsButton);

        button = new com.badlogic.gdx.scenes.scene2d.ui.Button(style);
        button.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
            @Override
            public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
                SoundManager.playClick();
                AdPlaceholder.this.game.platformServices.logEvent("remove_ads_from_placeholder");
                AdPlaceholder.this.game.purchases.buyRemoveAds();
            }
        });
        // Align.topRight puts the button's top-right corner at the strip's right edge, 1 unit
        // above its bottom, so the button hangs below the strip.
        button.setPosition(getWidth(), 1f, Align.topRight);
        addActor(button);
    }

    @Override
    public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
        // The background is drawn before super.draw so the button renders over it.
        batch.draw(background,
                getX(), getY(),
                getOriginX(), getOriginY(),
                getWidth(), getHeight(),
                getScaleX(), getScaleY(),
                getRotation());
        super.draw(batch, parentAlpha);
    }
}
