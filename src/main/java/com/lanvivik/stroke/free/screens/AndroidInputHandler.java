package com.lanvivik.stroke.free.screens;

import com.badlogic.gdx.f.a.b.j;
import com.badlogic.gdx.f.a.b.l;
import com.badlogic.gdx.f.a.c.d_2;
import com.badlogic.gdx.f.a.f_2;
import com.badlogic.gdx.graphics.glutils.r;
import com.lanvivik.stroke.free.GameCore;
import com.lanvivik.stroke.free.Localization;
import com.lanvivik.stroke.free.Prefs;
import com.lanvivik.stroke.free.theme.ButtonStyles;
import com.lanvivik.stroke.free.theme.RenderCallback;
import java.util.HashMap;

/**
 * The Android menu: a panel of rows dropped from the menu button over the screen it was opened
 * from. Back, or a press outside the panel, returns to that screen.
 */
public class AndroidInputHandler extends BaseScreen implements BaseScreen.ScreenListener {
    private l table;
    private DebugMenuItem rateButton, termsButton, policyButton, removeAdsButton, contactButton;
    private float rowWidth = virtualWidth * 0.5f;
    private float rowHeight = 80;
    private float panelX, panelY;
    private r renderer;
    private d_2 buttonListener;

    public AndroidInputHandler(final GameCore game, float panelX, float panelY) {
        super(game);

        this.panelX = panelX;
        this.panelY = panelY;

        transparent = true;

        renderer = new r();
        renderer.a(true);

        // handleBack returns here and render draws it underneath.
        previousScreen = game.getCurrentScreen();

        buttonListener = new d_2() {
            @Override
            public void b(f_2 event, float x, float y) {
                com.badlogic.gdx.f.a.b_2 actor = event.d();

                if (actor.equals(rateButton)) {
                    game.eventLogger.logEvent(getScreenType().name() + "_btn_rate");
                    if (!game.eventLogger.requestReview()) {
                        com.badlogic.gdx.f_2.f.a(GameCore.sessionId);
                    }
                } else if (actor.equals(termsButton)) {
                    game.eventLogger.logEvent(getScreenType().name() + "_btn_terms");
                    com.badlogic.gdx.f_2.f.a(GameCore.termsUrl);
                } else if (actor.equals(policyButton)) {
                    game.eventLogger.logEvent(getScreenType().name() + "_btn_policy");
                    com.badlogic.gdx.f_2.f.a(GameCore.privacyPolicyUrl);
                } else if (actor.equals(removeAdsButton)) {
                    game.eventLogger.logEvent(getScreenType().name() + "_btn_remove_ads");
                    game.purchases.buyRemoveAds();
                } else if (actor.equals(contactButton)) {
                    game.eventLogger.logEvent(getScreenType().name() + "_btn_contact");
                    game.eventLogger.sendEmail(GameCore.supportEmail, "One Line Support", "");
                }
            }
        };

        buildUi();
        layoutUi();

        // A press outside the panel goes back; a press inside reaches the rows.
        stage.a(new d_2() {
            @Override
            public boolean a(f_2 event, float x, float y, int pointer, int button) {
                if (x < table.k() || x > table.a(16) || y < table.l() || y > table.b(2)) {
                    handleBack();
                }
                return super.a(event, x, y, pointer, button);
            }
        });
    }

    @Override
    public void buildUi() {
        table = new l();
        table.I();

        j.a_2 style = new j.a_2();
        style.m = game.fairyManager.mainFont;
        style.n = ButtonStyles.textColor;

        rateButton = new DebugMenuItem(Localization.writeReviewText, style);
        termsButton = new DebugMenuItem(Localization.termsOfServiceText, style);
        policyButton = new DebugMenuItem(Localization.privacyPolicyText, style);
        removeAdsButton = new DebugMenuItem(Localization.removeAdsText, style);
        contactButton = new DebugMenuItem(Localization.contactUsText, style);

        table.J().b(rateButton);
        table.J().b(termsButton);
        table.J().b(policyButton);
        // Offered only while ads are on.
        if (!game.noAds) {
            table.J().b(removeAdsButton);
        }
        table.J().b(contactButton);
        for (int i = 0; i < table.E().b; i++) {
            table.E().a(i).a(buttonListener);
        }

        if (GameCore.debugMode) {
            String title = Prefs.getBoolean("debug") ? "fast level ON" : "fast level OFF";
            final DebugMenuItem item = new DebugMenuItem(title, style);
            item.a(new d_2() {
                @Override
                public void b(f_2 actor, float x, float y) {
                    // Flips the stored "debug" flag, then reads it back so the label shows the new state.
                    Prefs.putBoolean("debug",
                            !Prefs.getBoolean("debug"));

                    String tex;
                    if (Prefs.getBoolean("debug")) {
                        tex = "fast level ON";

                    }
                    else {
                        tex = "fast level OFF";
                    }
                    item.V().a(tex);
                }
            });
            table.J().b(item);

            // A negative stored locale is shown as 0 and saved back, since it indexes locales.
            int locale = (int) Prefs.getNumber("_locale");
            if (locale < 0) {
                locale = 0;
                Prefs.putNumber("_locale", locale);
            }
            final DebugMenuItem localeItem = new DebugMenuItem("language " + Localization.locales[locale], style);
            localeItem.a(new d_2() {
                @Override
                public void b(f_2 actor, float x, float y) {
                    // Steps to the next locale index and wraps past the last; with three locales, a stored 2
                    // becomes 0.
                    int currentIndex = (int) Prefs
                            .getNumber("_locale") + 1;
                    if (currentIndex >= Localization.locales.length) {
                        currentIndex = 0;
                    }
                    // Only the stored index and the label change here; the message asks for a restart.
                    Prefs.putNumber("_locale", currentIndex);
                    localeItem.V().a(
                            "language " + Localization.locales[currentIndex]);
                    game.eventLogger.showMessage("!!!!!!!!restart game!!!!!!!!!");
                }
            });
            table.J().b(localeItem);
        }

        table.W();
    }

    @Override
    public void layoutUi() {
        // The panel's top right corner sits at the menu button (y grows downwards on screen).
        table.a(panelX, panelY, 20);
        stage.b(table);
    }

    @Override
    public void render(float delta) {
        previousScreen.render(delta);
        stage.a(delta);

        com.badlogic.gdx.f_2.g.glEnable(3042);
        camera.a();
        batch.a(camera.f);
        renderer.a(camera.f);
        renderer.a(r.a_2.Filled);

        // Shade over the screen underneath, then the panel and its rows.
        renderer.a(0, 0, 0, 0.25f);
        renderer.b(0f, 0f, virtualWidth, virtualHeight);
        renderer.a(ButtonStyles.panelColor);
        renderer.b(table.k(), table.l(), table.m(), table.n());
        for (int i = 0; i < table.E().b; i++) {
            ((RenderCallback) table.E().a(i)).render(renderer);
        }
        renderer.e();

        com.badlogic.gdx.f_2.g.glDisable(3042);
        stage.a();
    }

    @Override
    public void setParentScreen(BaseScreen previousScreen) {
        this.previousScreen = previousScreen;
    }

    /**
     * Forwards the result to the screen underneath; a remove-ads purchase also drops its row.
     */
    @Override
    public void onPurchaseCallback(HashMap<String, String> map) {
        super.onPurchaseCallback(map);
        if (previousScreen != null) {
            previousScreen.onPurchaseCallback(map);
        }
        if (map != null && "1".equals(map.get("success")) && "remove_ads".equals(map.get("value"))) {
            removeAdsButton.a();
            game.adManager.setAdsEnabled(false);
            game.noAds = true;
        }
    }

    @Override
    public boolean handleBack() {
        navigateTo(previousScreen);
        return false;
    }

    @Override
    public ScreenType getScreenType() {
        return ScreenType.SETTINGS_ANDROID_SCREEN;
    }

    /**
     * A menu row: a text button of fixed size with a line along its edge and a pressed shade.
     */
    public class DebugMenuItem extends j implements RenderCallback {
        public DebugMenuItem(String text, j.a_2 style) {
            super(text, style);
            W();
        }

        @Override
        public float K() {
            return rowWidth;
        }

        @Override
        public float L() {
            return rowHeight;
        }

        @Override
        public void render(r renderer) {
            float x = k() + h().k(), y = l() + h().l();
            if (H()) {
                renderer.a(ButtonStyles.pressedColor);
                renderer.b(x, y, m(), n());
            }
            renderer.a(ButtonStyles.lineColor);
            renderer.a(x, y + n() - 1, x + m(), y + n() - 1, 1);
        }
    }

    @Override
    public void e() {
        super.e();
        renderer.c();
    }
}
