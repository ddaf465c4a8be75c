/*
 * A settings list screen made of a title bar with a done button, above a vertical column of
 * full-width rows: rate, policy, terms, an optional remove-ads row and restore row, contact, and
 * debug-only controls. One shared ClickListener gives press feedback and dispatches clicks by
 * comparing the listener actor with each button field, logging an event named after the screen
 * type. Each frame is drawn in two passes: every column child draws its fill and separator through
 * RenderCallback into one ShapeRenderer batch, then the stage draws labels and icons on top.
 * Purchase results are passed to the screen underneath, and a successful remove-ads purchase
 * removes that row and turns ads off.
 */
package com.lanvivik.stroke.free.screens;

import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.graphics.GL20;
import com.lanvivik.stroke.free.GameCore;
import com.lanvivik.stroke.free.Localization;
import com.lanvivik.stroke.free.boardactors.LevelTitle;
import com.lanvivik.stroke.free.theme.ButtonStyles;
import com.lanvivik.stroke.free.theme.RenderCallback;
import com.lanvivik.stroke.free.Prefs;
import java.util.HashMap;

public class SettingsScreen2 extends BaseScreen implements BaseScreen.ScreenListener {

    private com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup buttonGroup;
    private LevelTitle panel;
    /**
     * The click listener identifies these rows by comparing them with the listener actor, so each
     * field must hold the exact instance that was added to the column.
     */
    private ButtonActor rateButton, termsButton, policyButton, contactButton, removeAdsButton, restoreButton;
    private com.badlogic.gdx.scenes.scene2d.ui.TextButton backButton;
    /**
     * Created at field initialization, before the constructor body runs, and released in dispose.
     */
    private com.badlogic.gdx.graphics.glutils.ShapeRenderer shapeRenderer = new com.badlogic.gdx.graphics.glutils.ShapeRenderer();
    private com.badlogic.gdx.scenes.scene2d.utils.ClickListener buttonListener;

    public SettingsScreen2(final GameCore game, float width, float height) {
        super(game);

        shapeRenderer.setAutoShapeType(true);

        // This is the screen handleBack returns to and the one onPurchaseCallback forwards to.
        // setParentScreen can replace it later.
        previousScreen = game.getCurrentScreen();

        // Must be assigned before buildUi, which attaches this single listener to the back button
        // and to every regular row. The debug rows have their own listeners.
        this.buttonListener = new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {

            // Sets getColor().a on the pressed actor to 0.6. The release override below sets it back to
            // 1, so keep the two paired.
            @Override
            public boolean touchDown(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y, int pointer, int button) {

                ((com.badlogic.gdx.scenes.scene2d.ui.Button) event.getListenerActor()).getColor().a = 0.6f;
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                ((com.badlogic.gdx.scenes.scene2d.ui.Button) event.getListenerActor()).getColor().a = 1;
            }

            @Override
            public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
                // The cast requires every actor carrying this listener to be a Button. Both
                // TextButton and ButtonActor are.
                com.badlogic.gdx.scenes.scene2d.ui.Button actor = (com.badlogic.gdx.scenes.scene2d.ui.Button) event.getListenerActor();

                if (actor.equals(backButton)) {

                    // Event names are the screen type name plus a suffix. For this screen that
                    // gives SETTINGS_IOS_SCREEN_btn_back.
                    game.platformServices.logEvent(getScreenType().name() + "_btn_back");
                    handleBack();

                } else if (actor.equals(rateButton)) {

                    game.platformServices.logEvent(getScreenType().name() + "_btn_rate");

                    // Calls Gdx.net.openURI with GameCore.storeUrl only when requestReview returns false.
                    if (!game.platformServices.requestReview())
                        com.badlogic.gdx.Gdx.net.openURI(GameCore.storeUrl);

                } else if (actor.equals(termsButton)) {

                    game.platformServices.logEvent(getScreenType().name() + "_btn_terms");
                    com.badlogic.gdx.Gdx.net.openURI(GameCore.termsUrl);

                } else if (actor.equals(policyButton)) {

                    game.platformServices.logEvent(getScreenType().name() + "_btn_policy");
                    com.badlogic.gdx.Gdx.net.openURI(GameCore.privacyPolicyUrl);

                } else if (actor.equals(removeAdsButton)) {

                    game.platformServices.logEvent(getScreenType().name() + "_btn_remove_ads");
                    game.purchases.buyRemoveAds();

                } else if (actor.equals(contactButton)) {

                    game.platformServices.logEvent(getScreenType().name() + "_btn_contact");
                    // Opens an email to the support address with a fixed subject and an empty
                    // body.
                    game.platformServices.sendEmail(GameCore.supportEmail, "One Line Support", "");

                } else if (actor.equals(restoreButton)) {

                    game.platformServices.logEvent(getScreenType().name() + "_btn_restore");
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

        // The title bar is packed first, because the back button's position below is read from the
        // bar's preferred width and height.
        panel = new LevelTitle(game, Localization.settingsText);
        panel.pack();

        com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle style = new com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle();
        style.font = game.assets.boldFont;
        style.fontColor = ButtonStyles.backButtonColor;
        backButton = new com.badlogic.gdx.scenes.scene2d.ui.TextButton(Localization.doneText, style);
        backButton.addListener(buttonListener);
        // The button's right edge sits half its height in from the bar's right edge, and it is
        // vertically centered. Example: a bar width of 1080 and a button height of 60 put the
        // right edge at 1050.
        backButton.setPosition(panel.getPrefWidth() - backButton.getHeight() / 2, panel.getHeight() / 2, Align.right);
        panel.addActor(backButton);

        // The group reports virtualHeight from getPrefHeight() whatever its children add up to.
        buttonGroup = new com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup() {
            @Override
            public float getPrefHeight() {
                return virtualHeight;
            }
        };
        // Reversal lays the rows out last to first, so the add order below sets the visual order.
        buttonGroup.reverse();

        com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle rowStyle = new com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle();
        rowStyle.font = game.assets.regularFont;
        rowStyle.fontColor = ButtonStyles.rowTextColor;

        // The two flags are an arrow icon and an inset separator. Terms, policy and contact show
        // the arrow, remove-ads and restore use the inset separator, and the rate row uses
        // neither.
        rateButton = new ButtonActor(Localization.writeReviewText, rowStyle, false, false);
        rateButton.addListener(buttonListener);

        termsButton = new ButtonActor(Localization.termsOfServiceText, rowStyle, true, false);
        termsButton.addListener(buttonListener);
        policyButton = new ButtonActor(Localization.privacyPolicyText, rowStyle, true, false);
        policyButton.addListener(buttonListener);

        removeAdsButton = new ButtonActor(Localization.removeAdsText, rowStyle, false, true);
        removeAdsButton.addListener(buttonListener);

        restoreButton = new ButtonActor(Localization.restorePurchasesText, rowStyle, false, true);
        restoreButton.addListener(buttonListener);

        contactButton = new ButtonActor(Localization.contactUsText, rowStyle, true, false);
        contactButton.addListener(buttonListener);

        // Spacers are 60% of a row height (95 gives 57) and as wide as a row. fill() is a
        // group-wide setting, so calling it once already applies to every child.
        buttonGroup.fill().addActor(new Spacer(virtualWidth - 1, rateButton.getHeight() * 0.6f));

        buttonGroup.fill().addActor(rateButton);

        buttonGroup.fill().addActor(policyButton);
        buttonGroup.fill().addActor(termsButton);

        buttonGroup.fill().addActor(new Spacer(virtualWidth - 1, rateButton.getHeight() * 0.6f));

        // The row is skipped once ads are removed. onPurchaseCallback sets noAds, so a
        // rebuilt screen leaves it out.
        if (!game.noAds)
            buttonGroup.fill().addActor(removeAdsButton);

        // The restore row appears only on IPHONE. It is added without fill(), but the group's fill
        // setting is already on.
        if (game.platform == GameCore.Platform.IPHONE)
            buttonGroup.addActor(restoreButton);

        buttonGroup.fill().addActor(contactButton);

        if (GameCore.debugMode)
        {
            buttonGroup.fill().addActor(new Spacer(virtualWidth - 1, rateButton.getHeight() * 0.6f));

            // The label shows the stored state of the "debug" preference when the screen is built.
            String toggle = Prefs.getBoolean("debug") ? "fast level ON" : "fast level OFF";
            final ButtonActor toggleButton = new ButtonActor(toggle, rowStyle, false, true);

            toggleButton.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {

                @Override
                public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {

                    // The flag is inverted and then read back, so the label always shows the value
                    // that was actually stored.
                    Prefs.putBoolean("debug", !Prefs.getBoolean("debug"));

                    String label = Prefs.getBoolean("debug") ? "fast level ON" : "fast level OFF";
                    toggleButton.getLabel().setText(label);

                }
            });

            buttonGroup.addActor(toggleButton);

            // A negative stored index is reset to 0 and written back before it is used to index
            // Localization.locales.
            int index = (int) Prefs.getNumber("_locale");
            if (index < 0) {
                Prefs.putNumber("_locale", 0);
                index = 0;
            }

            final ButtonActor l = new ButtonActor("language " + Localization.locales[index], rowStyle, false, false);
            l.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {

                // Cycles through the available locales; takes effect after a restart
                @Override
                public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {

                    // Steps to the next locale and wraps to 0 past the last one. Example: with
                    // three locales, a stored 2 becomes 3 and then 0.
                    int lindex = (int) Prefs.getNumber("_locale");
                    ++lindex;

                    if (lindex >= Localization.locales.length)
                        lindex = 0;

                    Prefs.putNumber("_locale", lindex);

                    l.getLabel().setText("language " + Localization.locales[lindex]);

                    game.platformServices.showMessage("!!!!!!!!restart game!!!!!!!!!");
                }
            });

            buttonGroup.addActor(l);

        }

        // Because getPrefHeight is overridden, packing makes the group virtualHeight tall
        // regardless of how many rows it holds.
        buttonGroup.pack();
    }

    @Override
    public void layoutUi() {
        stage.addActor(panel);
        // The column starts directly at the title bar's preferred height, and it is added after
        // the bar so it draws later.
        buttonGroup.setPosition(0, panel.getPrefHeight());
        stage.addActor(buttonGroup);
    }

    @Override
    public void render(float delta) {

        // This screen is not layered over another, so the whole frame is cleared to the theme
        // background.
        com.badlogic.gdx.Gdx.gl.glClearColor(ButtonStyles.backgroundColor.r, ButtonStyles.backgroundColor.g,
                ButtonStyles.backgroundColor.b, 1);
        com.badlogic.gdx.Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        camera.update();
        batch.setProjectionMatrix(camera.combined);

        // Actions advance before the shape pass. Fills are drawn before stage.draw so labels and
        // arrows appear on top of them.
        stage.act(delta);

        shapeRenderer.setProjectionMatrix(camera.combined);

        com.badlogic.gdx.Gdx.gl.glEnable(GL20.GL_BLEND);
        shapeRenderer.begin(com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType.Filled);

        panel.render(shapeRenderer);

        // Each child is cast to RenderCallback, so anything added to buttonGroup must implement
        // it. That is why Spacer exists even though it draws nothing.
        for (int i = 0; i < buttonGroup.getChildren().size; i++)
            ((RenderCallback) buttonGroup.getChildren().get(i)).render(shapeRenderer);

        shapeRenderer.end();
        com.badlogic.gdx.Gdx.gl.glDisable(GL20.GL_BLEND);

        stage.draw();
    }

    @Override
    public void setParentScreen(BaseScreen screen) {
        this.previousScreen = screen;
    }

    @Override
    public void onPurchaseCallback(HashMap<String, String> map) {

        super.onPurchaseCallback(map);

        if (previousScreen != null)
            previousScreen.onPurchaseCallback(map);

        // A purchase counts only when "success" is "1" and "value" is "remove_ads". Setting noAds
        // means a later buildUi leaves the row out.
        if (map != null && map.containsKey("success") && map.get("success").equals("1")) {

            if (map.containsKey("value") && map.get("value").equals("remove_ads")) {

                // Detaching the row also drops it from the render loop, which walks the current
                // children, so its fill disappears on the next frame.
                removeAdsButton.remove();
                game.adManager.setAdsEnabled(false);
                game.noAds = true;
            }
        }
    }

    @Override
    public boolean handleBack() {
        navigateTo(previousScreen);
        return false;
    }

    @Override
    public BaseScreen.ScreenType getScreenType() {
        return BaseScreen.ScreenType.SETTINGS_IOS_SCREEN;
    }

    /**
     * A blank gap in the column that satisfies the RenderCallback cast in render without drawing
     * anything.
     */
    private class Spacer extends com.badlogic.gdx.scenes.scene2d.Actor implements RenderCallback {

        public Spacer(float width, float height) {
            setSize(width, height);
        }

        @Override
        public void render(com.badlogic.gdx.graphics.glutils.ShapeRenderer shapeRenderer) {
        }
    }

    /**
     * Full-width settings row: white fill, a 1-pixel separator along its getHeight() - 1 edge, an optional
     * arrow and a pressed overlay.
     */
    private class ButtonActor extends com.badlogic.gdx.scenes.scene2d.ui.Button implements RenderCallback {

        private com.badlogic.gdx.scenes.scene2d.ui.Label label;
        private boolean hasIcon, hasUnderline;

        public ButtonActor(String text, com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle style, boolean icon, boolean underline) {

            super(style);

            hasIcon = icon;
            hasUnderline = underline;

            // The right padding of two arrow widths keeps room for the arrow, which is drawn three
            // arrow widths in from the right edge.
            padRight(game.assets.arrowIcon.getWidth() * 2);

            label = new com.badlogic.gdx.scenes.scene2d.ui.Label(text, new com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle(style.font, style.fontColor));
            label.setAlignment(Align.left);

            // The label is left-aligned at the left padding and centered on half the fixed row
            // height, which is 47.5 for 95.
            label.setPosition(getPadLeft(), getPrefHeight() * 0.5f, Align.left);
            addActor(label);

            layout();

            setOrigin(getWidth() / 2, getHeight() / 2);
        }

        @Override
        public float getPrefHeight() {
            // Every row is 95 tall, whatever its text or font.
            return 95;
        }

        @Override
        public float getPrefWidth() {
            return virtualWidth - 1;
        }

        @Override
        public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {

            super.draw(batch, parentAlpha);

            // The arrow sits three arrow widths in from the right edge.
            if (hasIcon)
                batch.draw(game.assets.arrowIcon, getX(Align.right) - game.assets.arrowIcon.getWidth() * 3,
                        getY(Align.center) - game.assets.arrowIcon.getHeight() / 2, getOriginX(), getOriginY(), game.assets.arrowIcon.getWidth(),
                        game.assets.arrowIcon.getHeight(), getScaleX(), getScaleY(), getRotation());

        }

        @Override
        public void render(com.badlogic.gdx.graphics.glutils.ShapeRenderer shapeRenderer) {

            shapeRenderer.setColor(1, 1, 1, 1);
            // Row positions are relative to buttonGroup, so the parent offset is added to reach
            // stage coordinates. Only one parent level is counted, so rows must be direct children
            // of a group placed on the stage.
            shapeRenderer.rect(getX() + getParent().getX(), getY() + getParent().getY(), getWidth(), getHeight());

            if (hasUnderline) {
                // separator line starts after the left padding
                shapeRenderer.setColor(ButtonStyles.separatorColor);
                shapeRenderer.rectLine(getX() + getParent().getX() + getPadLeft(), getY() + getParent().getY() + getHeight() - 1,
                        getX() + getParent().getX() + getWidth(), getY() + getParent().getY() + getHeight() - 1, 1);
            } else {
                // Without the inset flag, the separator spans the full row width from its left
                // edge.
                shapeRenderer.setColor(ButtonStyles.separatorColor);
                shapeRenderer.rectLine(getX() + getParent().getX(), getY() + getParent().getY() + getHeight() - 1,
                        getX() + getParent().getX() + getWidth(), getY() + getParent().getY() + getHeight() - 1, 1);
            }

            if (isPressed()) {
                shapeRenderer.setColor(ButtonStyles.pressedOverlayColor);
                // The pressed overlay is drawn at alpha 0.5 over the white fill while isPressed() is true.
                shapeRenderer.getColor().a = 0.5f;
                shapeRenderer.rect(getX() + getParent().getX(), getY() + getParent().getY(), getWidth(), getHeight());
            }
        }

        /**
         * The debug listeners use this to rewrite the row text after changing a preference.
         */
        public com.badlogic.gdx.scenes.scene2d.ui.Label getLabel() {
            return label;
        }
    }

    @Override
    public void dispose() {
        super.dispose();
        shapeRenderer.dispose();
    }
}
