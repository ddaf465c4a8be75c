/*
 * Shows an overlay menu over the screen it was opened from. The menu is a column of fixed-size
 * text rows anchored at a given point. Each main row logs one event and then opens a page, the
 * review flow, an email or the remove-ads purchase. The constructor captures the current screen
 * and builds the shared click listener before buildUi, which attaches that listener to the rows;
 * layoutUi then places them. Each frame draws the captured screen, a translucent shade, the panel
 * and each row's separator with a ShapeRenderer, then the stage's text. In debug mode, two more
 * rows toggle a stored flag and cycle a stored locale index.
 */
package com.lanvivik.stroke.free.screens;

import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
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
    /**
     * Holds the menu rows. buildUi sizes it with pack, and both the outside-press test and the
     * panel rectangle in render read its bounds.
     */
    private VerticalGroup table;
    private DebugMenuItem rateButton, termsButton, policyButton, removeAdsButton, contactButton;
    /**
     * Half the virtual width, read when this field initialiser runs, which is after the BaseScreen
     * constructor; every row reports it as its preferred width.
     */
    private float rowWidth = virtualWidth * 0.5f;
    private float rowHeight = 80;
    /**
     * Stage point where the panel's bottom-right corner (by Align) is placed in layoutUi.
     */
    private float panelX, panelY;
    private ShapeRenderer renderer;
    /**
     * One listener shared by the five main rows; it tells them apart by the identity of the actor
     * it is attached to.
     */
    private ClickListener buttonListener;

    public AndroidInputHandler(final GameCore game, float panelX, float panelY) {
        super(game);

        this.panelX = panelX;
        this.panelY = panelY;

        transparent = true;

        renderer = new ShapeRenderer();
        // Lets the renderer switch shape type by itself when a call such as rectLine needs another
        // type, instead of throwing.
        renderer.setAutoShapeType(true);

        // handleBack returns here and render draws it underneath.
        previousScreen = game.getCurrentScreen();

        // Must exist before buildUi runs, because buildUi adds it to every row present at that
        // point.
        buttonListener = new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The actor the listener was added to, which is the row itself even when the press
                // landed on its label.
                com.badlogic.gdx.scenes.scene2d.Actor actor = event.getListenerActor();

                if (actor.equals(rateButton)) {
                    game.platformServices.logEvent(getScreenType().name() + "_btn_rate");
                    // When the review flow cannot be requested, the store page opens instead.
                    if (!game.platformServices.requestReview()) {
                        com.badlogic.gdx.Gdx.net.openURI(GameCore.storeUrl);
                    }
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
                    game.platformServices.sendEmail(GameCore.supportEmail, "One Line Support", "");
                }
            }
        };

        buildUi();
        layoutUi();

        // A press outside the panel goes back; a press inside reaches the rows.
        stage.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Coordinates are in stage space because the listener sits on the stage. A press
                // exactly on the panel's border counts as inside. For example, with the panel
                // spanning x 200 to 560, a press at x 100 goes back, and one at x 300 reaches the
                // row under it.
                if (x < table.getX() || x > table.getX(Align.right) || y < table.getY() || y > table.getY(Align.top)) {
                    handleBack();
                }
                return super.touchDown(event, x, y, pointer, button);
            }
        });
    }

    @Override
    public void buildUi() {
        table = new VerticalGroup();
        // Reversed so the first row added has the lowest y, which this y-down view shows at the
        // top.
        table.reverse();

        TextButton.TextButtonStyle style = new TextButton.TextButtonStyle();
        style.font = game.assets.mainFont;
        style.fontColor = ButtonStyles.textColor;

        rateButton = new DebugMenuItem(Localization.writeReviewText, style);
        termsButton = new DebugMenuItem(Localization.termsOfServiceText, style);
        policyButton = new DebugMenuItem(Localization.privacyPolicyText, style);
        removeAdsButton = new DebugMenuItem(Localization.removeAdsText, style);
        contactButton = new DebugMenuItem(Localization.contactUsText, style);

        // fill makes each row stretch to the group's width, which equals rowWidth since every row
        // prefers that width.
        table.fill().addActor(rateButton);
        table.fill().addActor(termsButton);
        table.fill().addActor(policyButton);
        // Offered only while ads are on.
        if (!game.noAds) {
            table.fill().addActor(removeAdsButton);
        }
        table.fill().addActor(contactButton);
        // Only the rows added so far receive buttonListener; the debug rows below carry their own
        // listeners instead.
        for (int i = 0; i < table.getChildren().size; i++) {
            table.getChildren().get(i).addListener(buttonListener);
        }

        if (GameCore.debugMode) {
            // The label reflects the stored flag at the moment the menu is built.
            String title = Prefs.getBoolean("debug") ? "fast level ON" : "fast level OFF";
            final DebugMenuItem item = new DebugMenuItem(title, style);
            item.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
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
                    item.getLabel().setText(tex);
                }
            });
            table.fill().addActor(item);

            // A negative stored locale is shown as 0 and saved back, since it indexes locales.
            int locale = (int) Prefs.getNumber("_locale");
            if (locale < 0) {
                locale = 0;
                Prefs.putNumber("_locale", locale);
            }
            final DebugMenuItem localeItem = new DebugMenuItem("language " + Localization.locales[locale], style);
            localeItem.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // Steps to the next locale index and wraps past the last; with three locales, a stored 2
                    // becomes 0.
                    int currentIndex = (int) Prefs
                            .getNumber("_locale") + 1;
                    if (currentIndex >= Localization.locales.length) {
                        currentIndex = 0;
                    }
                    // Only the stored index and the label change here; the message asks for a restart.
                    Prefs.putNumber("_locale", currentIndex);
                    localeItem.getLabel().setText(
                            "language " + Localization.locales[currentIndex]);
                    game.platformServices.showMessage("!!!!!!!!restart game!!!!!!!!!");
                }
            });
            table.fill().addActor(localeItem);
        }

        // Sizes the group from its rows with no spacing: five rows of 80 give 400 high, and four
        // (remove-ads hidden) give 320.
        table.pack();
    }

    @Override
    public void layoutUi() {
        // The panel's top right corner sits at the menu button (y grows downwards on screen).
        table.setPosition(panelX, panelY, Align.bottomRight);
        stage.addActor(table);
    }

    @Override
    public void render(float delta) {
        // The screen underneath is drawn first, so the shade and panel appear over it.
        previousScreen.render(delta);
        stage.act(delta);

        // Blending is needed for the 0.25 alpha shade, and it is turned off again before the stage
        // draws its text.
        com.badlogic.gdx.Gdx.gl.glEnable(GL20.GL_BLEND);
        camera.update();
        batch.setProjectionMatrix(camera.combined);
        renderer.setProjectionMatrix(camera.combined);
        renderer.begin(ShapeRenderer.ShapeType.Filled);

        // Shade over the screen underneath, then the panel and its rows.
        renderer.setColor(0, 0, 0, 0.25f);
        renderer.rect(0f, 0f, virtualWidth, virtualHeight);
        renderer.setColor(ButtonStyles.panelColor);
        renderer.rect(table.getX(), table.getY(), table.getWidth(), table.getHeight());
        // Each child is cast to RenderCallback, so every actor added to the table must implement
        // it, as DebugMenuItem does.
        for (int i = 0; i < table.getChildren().size; i++) {
            ((RenderCallback) table.getChildren().get(i)).render(renderer);
        }
        renderer.end();

        com.badlogic.gdx.Gdx.gl.glDisable(GL20.GL_BLEND);
        stage.draw();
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
        // The base class handles the result first, then the screen underneath, then the row and ad
        // state here.
        super.onPurchaseCallback(map);
        if (previousScreen != null) {
            previousScreen.onPurchaseCallback(map);
        }
        // Only a map whose success is "1" and whose value is "remove_ads" turns ads off; a null
        // map or any other pair changes nothing here.
        if (map != null && "1".equals(map.get("success")) && "remove_ads".equals(map.get("value"))) {
            // Actor.remove returns false without effect when the row was never added because ads
            // were already off.
            removeAdsButton.remove();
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
    public class DebugMenuItem extends TextButton implements RenderCallback {
        /**
         * pack sizes the button to its fixed preferred size of rowWidth by rowHeight.
         */
        public DebugMenuItem(String text, TextButton.TextButtonStyle style) {
            super(text, style);
            pack();
        }

        @Override
        public float getPrefWidth() {
            return rowWidth;
        }

        @Override
        public float getPrefHeight() {
            return rowHeight;
        }

        @Override
        public void render(ShapeRenderer renderer) {
            // Row coordinates are relative to the table, so the table's position is added to reach
            // the stage coordinates the renderer projects with.
            float x = getX() + getParent().getX(), y = getY() + getParent().getY();
            if (isPressed()) {
                renderer.setColor(ButtonStyles.pressedColor);
                renderer.rect(x, y, getWidth(), getHeight());
            }
            renderer.setColor(ButtonStyles.lineColor);
            // A 1-pixel line along the row's edge of highest y, which in this y-down view
            // separates it from the row below.
            renderer.rectLine(x, y + getHeight() - 1, x + getWidth(), y + getHeight() - 1, 1);
        }
    }

    @Override
    public void dispose() {
        super.dispose();
        // The renderer was created by this screen, so it is released here along with the base
        // resources.
        renderer.dispose();
    }
}
