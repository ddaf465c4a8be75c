package com.lanvivik.stroke.free.screens;

import com.lanvivik.stroke.free.GameCore;
import com.lanvivik.stroke.free.Localization;
import com.lanvivik.stroke.free.boardactors.LevelTitle;
import com.lanvivik.stroke.free.theme.ButtonStyles;
import com.lanvivik.stroke.free.theme.RenderCallback;
import com.lanvivik.stroke.free.Prefs;
import java.util.HashMap;

public class SettingsScreen2 extends BaseScreen implements BaseScreen.ScreenListener {

    private com.badlogic.gdx.f.a.b.l buttonGroup;
    private LevelTitle panel;
    private ButtonActor rateButton, termsButton, policyButton, contactButton, removeAdsButton, restoreButton;
    private com.badlogic.gdx.f.a.b.j backButton;
    private com.badlogic.gdx.graphics.glutils.r shapeRenderer = new com.badlogic.gdx.graphics.glutils.r();
    private com.badlogic.gdx.f.a.c.d_2 buttonListener;

    /**
     * Captures whatever screen is current before this one is shown, so back returns there and
     * purchase results are forwarded to it.
     */
    public SettingsScreen2(final GameCore game, float width, float height) {
        super(game);

        shapeRenderer.a(true);

        previousScreen = game.getCurrentScreen();

        // One listener serves every row and the back button; clicks are routed by comparing the
        // event's actor with each field.
        this.buttonListener = new com.badlogic.gdx.f.a.c.d_2() {

            // Sets w().L on the pressed actor to 0.6. The release override below sets it back to
            // 1, so keep the two paired.
            @Override
            public boolean a(com.badlogic.gdx.f.a.f_2 event, float x, float y, int pointer, int button) {

                ((com.badlogic.gdx.f.a.b.a_2) event.d()).w().L = 0.6f;
                return super.a(event, x, y, pointer, button);
            }

            @Override
            public void b(com.badlogic.gdx.f.a.f_2 event, float x, float y, int pointer, int button) {
                super.b(event, x, y, pointer, button);
                ((com.badlogic.gdx.f.a.b.a_2) event.d()).w().L = 1;
            }

            @Override
            public void b(com.badlogic.gdx.f.a.f_2 event, float x, float y) {
                com.badlogic.gdx.f.a.b.a_2 actor = (com.badlogic.gdx.f.a.b.a_2) event.d();

                if (actor.equals(backButton)) {

                    game.eventLogger.logEvent(getScreenType().name() + "_btn_back");
                    handleBack();

                } else if (actor.equals(rateButton)) {

                    game.eventLogger.logEvent(getScreenType().name() + "_btn_rate");

                    // Calls f_2.f.a with GameCore.sessionId only when requestReview returns false.
                    if (!game.eventLogger.requestReview())
                        com.badlogic.gdx.f_2.f.a(GameCore.sessionId);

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

                } else if (actor.equals(restoreButton)) {

                    game.eventLogger.logEvent(getScreenType().name() + "_btn_restore");
                    game.purchases.restorePurchases();
                }
            }

        };

        // buildUi must run before layoutUi, which adds the built panel and group to the
        // stage.
        buildUi();
        layoutUi();
    }

    @Override
    public void buildUi() {

        panel = new LevelTitle(game, Localization.settingsText);
        panel.W();

        com.badlogic.gdx.f.a.b.j.a_2 style = new com.badlogic.gdx.f.a.b.j.a_2();
        style.m = game.fairyManager.boldFont;
        style.n = ButtonStyles.backButtonColor;
        backButton = new com.badlogic.gdx.f.a.b.j(Localization.doneText, style);
        backButton.a(buttonListener);
        backButton.a(panel.K() - backButton.n() / 2, panel.n() / 2, 16);
        panel.b(backButton);

        // The group reports virtualHeight from L() whatever its children add up to.
        buttonGroup = new com.badlogic.gdx.f.a.b.l() {
            @Override
            public float L() {
                return virtualHeight;
            }
        };
        buttonGroup.I();

        com.badlogic.gdx.f.a.b.j.a_2 rowStyle = new com.badlogic.gdx.f.a.b.j.a_2();
        rowStyle.m = game.fairyManager.regularFont;
        rowStyle.n = ButtonStyles.rowTextColor;

        rateButton = new ButtonActor(Localization.writeReviewText, rowStyle, false, false);
        rateButton.a(buttonListener);

        termsButton = new ButtonActor(Localization.termsOfServiceText, rowStyle, true, false);
        termsButton.a(buttonListener);
        policyButton = new ButtonActor(Localization.privacyPolicyText, rowStyle, true, false);
        policyButton.a(buttonListener);

        removeAdsButton = new ButtonActor(Localization.removeAdsText, rowStyle, false, true);
        removeAdsButton.a(buttonListener);

        restoreButton = new ButtonActor(Localization.restorePurchasesText, rowStyle, false, true);
        restoreButton.a(buttonListener);

        contactButton = new ButtonActor(Localization.contactUsText, rowStyle, true, false);
        contactButton.a(buttonListener);

        // Spacers are as wide as a row (virtualWidth - 1) and 0.6 of a row's height, e.g. 57 for
        // the fixed row height of 95.
        buttonGroup.J().b(new Spacer(virtualWidth - 1, rateButton.n() * 0.6f));

        buttonGroup.J().b(rateButton);

        buttonGroup.J().b(policyButton);
        buttonGroup.J().b(termsButton);

        buttonGroup.J().b(new Spacer(virtualWidth - 1, rateButton.n() * 0.6f));

        // The row is skipped once ads are removed. onPurchaseCallback sets noAds, so a
        // rebuilt screen leaves it out.
        if (!game.noAds)
            buttonGroup.J().b(removeAdsButton);

        // The restore row is added only on IPHONE.
        if (game.platform == GameCore.Platform.IPHONE)
            buttonGroup.b(restoreButton);

        buttonGroup.J().b(contactButton);

        // Debug-only rows follow, after their own spacer.
        if (GameCore.debugMode)
        {
            buttonGroup.J().b(new Spacer(virtualWidth - 1, rateButton.n() * 0.6f));

            String toggle = Prefs.getBoolean("debug") ? "fast level ON" : "fast level OFF";
            final ButtonActor toggleButton = new ButtonActor(toggle, rowStyle, false, true);

            toggleButton.a(new com.badlogic.gdx.f.a.c.d_2() {

                @Override
                public void b(com.badlogic.gdx.f.a.f_2 event, float x, float y) {

                    Prefs.putBoolean("debug", !Prefs.getBoolean("debug"));

                    String label = Prefs.getBoolean("debug") ? "fast level ON" : "fast level OFF";
                    toggleButton.getLabel().a(label);

                }
            });

            buttonGroup.b(toggleButton);

            int index = (int) Prefs.getNumber("_locale");
            // A negative stored index is written back as 0 before it is used to read locales.
            if (index < 0) {
                Prefs.putNumber("_locale", 0);
                index = 0;
            }

            final ButtonActor l = new ButtonActor("language " + Localization.locales[index], rowStyle, false, false);
            l.a(new com.badlogic.gdx.f.a.c.d_2() {

                // Cycles through the available locales; takes effect after a restart
                @Override
                public void b(com.badlogic.gdx.f.a.f_2 event, float x, float y) {

                    int lindex = (int) Prefs.getNumber("_locale");
                    // Wraps to 0 past the last locale, e.g. with 3 locales index 2 becomes 0.
                    ++lindex;

                    if (lindex >= Localization.locales.length)
                        lindex = 0;

                    Prefs.putNumber("_locale", lindex);

                    l.getLabel().a("language " + Localization.locales[lindex]);

                    game.eventLogger.showMessage("!!!!!!!!restart game!!!!!!!!!");
                }
            });

            buttonGroup.b(l);

        }

        buttonGroup.W();
    }

    @Override
    public void layoutUi() {
        stage.b(panel);
        buttonGroup.a(0, panel.L());
        stage.b(buttonGroup);
    }

    @Override
    public void render(float delta) {

        // The clear colour is fully opaque, so nothing from an earlier frame shows behind the
        // list.
        com.badlogic.gdx.f_2.g.glClearColor(ButtonStyles.backgroundColor.I, ButtonStyles.backgroundColor.J,
                ButtonStyles.backgroundColor.K, 1);
        com.badlogic.gdx.f_2.g.glClear(16384);

        camera.a();
        batch.a(camera.f);

        stage.a(delta);

        // The shape pass sits between the two stage calls, so row fills, separators and overlays
        // are under whatever the stage draws last.
        shapeRenderer.a(camera.f);

        com.badlogic.gdx.f_2.g.glEnable(3042);
        shapeRenderer.a(com.badlogic.gdx.graphics.glutils.r.a_2.Filled);

        panel.render(shapeRenderer);

        // Every child of buttonGroup is cast to RenderCallback. Anything added to the group must
        // implement it, as Spacer and ButtonActor do.
        for (int i = 0; i < buttonGroup.E().b; i++)
            ((RenderCallback) buttonGroup.E().a(i)).render(shapeRenderer);

        shapeRenderer.e();
        com.badlogic.gdx.f_2.g.glDisable(3042);

        stage.a();
    }

    @Override
    public void setParentScreen(BaseScreen screen) {
        this.previousScreen = screen;
    }

    @Override
    public void onPurchaseCallback(HashMap<String, String> map) {

        // Forwards the result to the screen underneath as well, so it can react to the same
        // purchase.
        super.onPurchaseCallback(map);

        if (previousScreen != null)
            previousScreen.onPurchaseCallback(map);

        // Only a map whose "success" is "1" and whose "value" is "remove_ads" changes state. Null
        // or failed results are only forwarded.
        if (map != null && map.containsKey("success") && map.get("success").equals("1")) {

            if (map.containsKey("value") && map.get("value").equals("remove_ads")) {

                removeAdsButton.a();
                game.adManager.setAdsEnabled(false);
                game.noAds = true;
            }
        }
    }

    @Override
    public boolean handleBack() {
        navigateTo(previousScreen);
        // Always returns false after navigating.
        return false;
    }

    @Override
    public BaseScreen.ScreenType getScreenType() {
        return BaseScreen.ScreenType.SETTINGS_IOS_SCREEN;
    }

    /**
     * Empty filler row. Its render does nothing but lets it pass the RenderCallback cast in the
     * render loop.
     */
    private class Spacer extends com.badlogic.gdx.f.a.b_2 implements RenderCallback {

        public Spacer(float width, float height) {
            c(width, height);
        }

        @Override
        public void render(com.badlogic.gdx.graphics.glutils.r shapeRenderer) {
        }
    }

    /**
     * Full-width settings row: white fill, a 1-pixel separator along its n() - 1 edge, an optional
     * arrow and a pressed overlay.
     */
    private class ButtonActor extends com.badlogic.gdx.f.a.b.a_2 implements RenderCallback {

        private com.badlogic.gdx.f.a.b.f_2 label;
        private boolean hasIcon, hasUnderline;

        public ButtonActor(String text, com.badlogic.gdx.f.a.b.j.a_2 style, boolean icon, boolean underline) {

            super(style);

            hasIcon = icon;
            hasUnderline = underline;

            i(game.fairyManager.arrowIcon.d() * 2);

            label = new com.badlogic.gdx.f.a.b.f_2(text, new com.badlogic.gdx.f.a.b.f_2.a_2(style.m, style.n));
            label.e(8);

            label.a(S(), L() * 0.5f, 8);
            b(label);

            j_();

            d(m() / 2, n() / 2);
        }

        /**
         * Row height is fixed at 95 no matter what the label measures.
         */
        @Override
        public float L() {
            return 95;
        }

        @Override
        public float K() {
            return virtualWidth - 1;
        }

        @Override
        public void a(com.badlogic.gdx.graphics.g2d.a_2 batch, float parentAlpha) {

            super.a(batch, parentAlpha);

            // The arrow sits three arrow widths in from the a(16) edge.
            if (hasIcon)
                batch.a(game.fairyManager.arrowIcon, a(16) - game.fairyManager.arrowIcon.d() * 3,
                        b(1) - game.fairyManager.arrowIcon.e() / 2, r(), s(), game.fairyManager.arrowIcon.d(),
                        game.fairyManager.arrowIcon.e(), t(), u(), v());

        }

        @Override
        public void render(com.badlogic.gdx.graphics.glutils.r shapeRenderer) {

            // Fill first, so the separator and pressed overlay are drawn over it.
            shapeRenderer.a(1, 1, 1, 1);
            shapeRenderer.b(k() + h().k(), l() + h().l(), m(), n());

            if (hasUnderline) {
                // separator line starts after the left padding
                shapeRenderer.a(ButtonStyles.separatorColor);
                shapeRenderer.a(k() + h().k() + S(), l() + h().l() + n() - 1,
                        k() + h().k() + m(), l() + h().l() + n() - 1, 1);
            } else {
                // Rows without the underline flag get a separator across the full width.
                shapeRenderer.a(ButtonStyles.separatorColor);
                shapeRenderer.a(k() + h().k(), l() + h().l() + n() - 1,
                        k() + h().k() + m(), l() + h().l() + n() - 1, 1);
            }

            if (H()) {
                shapeRenderer.a(ButtonStyles.pressedOverlayColor);
                // The pressed overlay is drawn at alpha 0.5 over the white fill while H() is true.
                shapeRenderer.a().L = 0.5f;
                shapeRenderer.b(k() + h().k(), l() + h().l(), m(), n());
            }
        }

        public com.badlogic.gdx.f.a.b.f_2 getLabel() {
            return label;
        }
    }

    @Override
    public void e() {
        super.e();
        shapeRenderer.c();
    }
}
