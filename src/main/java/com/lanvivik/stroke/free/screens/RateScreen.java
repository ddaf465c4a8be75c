/*
 * Rate-the-app prompt drawn as an overlay on the screen that was current when it was built. The
 * static decideRatePrompt keeps a call counter in Prefs and says when a prompt is due, and whether
 * to use the platform's native rating. The constructor records previousScreen, then builds and
 * lays out a backdrop panel with a title, text, a rate button and a later button, which fade in
 * one after another. Each frame draws previousScreen, eases a black dim up to half opacity, then
 * draws this stage. Both buttons close through handleBack, which returns to previousScreen.
 */
package com.lanvivik.stroke.free.screens;

import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.graphics.GL20;
import com.lanvivik.stroke.free.GameCore;
import com.lanvivik.stroke.free.Localization;
import com.lanvivik.stroke.free.Prefs;
import com.lanvivik.stroke.free.SoundManager;
import com.lanvivik.stroke.free.GameConfig;
import com.lanvivik.stroke.free.theme.ButtonStyles;

public class RateScreen extends BaseScreen {

    /**
     * Returns NONE once the game is rated. A stored count of -1 first sets rate_next to 3.
     * Starting from -1, the first call stores 0 and the next three store 1, 2 and 3; the third of
     * those matches 3, so it resets the count to 0, sets rate_next to 10 and prompts. After that a
     * prompt comes every tenth call. Both prompt branches set is_not_first; supportsNativeRating
     * picks NATIVE_RATE or RATE.
     */
    public static RatePromptType decideRatePrompt(GameCore game) {
        if (Prefs.isRated()) {
            return RatePromptType.NONE;
        }
        long count = Prefs.getNumber("rate_count");
        if (count == -1) {
            Prefs.putNumber("rate_next", 3);
        }
        count++;
        boolean isRate = false;
        if (count == Prefs.getNumber("rate_next")) {
            count = 0;
            isRate = true;
            Prefs.putNumber("rate_next", 10);
        }
        Prefs.putNumber("rate_count", count);
        if (isRate) {
            if (game.platformServices.supportsNativeRating()) {
                Prefs.putBoolean("is_not_first", true);
                return RatePromptType.NATIVE_RATE;
            } else {
                Prefs.putBoolean("is_not_first", true);
                return RatePromptType.RATE;
            }
        } else {
            return RatePromptType.NONE;
        }
    }

    private com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup panel;
    private com.badlogic.gdx.scenes.scene2d.ui.Label titleLabel;
    private com.badlogic.gdx.scenes.scene2d.ui.Label textLabel;
    private com.badlogic.gdx.scenes.scene2d.ui.TextButton rateButton;
    private com.badlogic.gdx.scenes.scene2d.ui.TextButton laterButton;
    private com.badlogic.gdx.graphics.glutils.ShapeRenderer shapeRenderer;
    /**
     * Opacity of the black overlay; starts at 0 and render raises it to 0.5.
     */
    private float dimAlpha;
    enum RatePromptType {
        NONE,
        RATE,
        NATIVE_RATE,
    }


    public RateScreen(GameCore game) {
        super(game);
        this.shapeRenderer = new com.badlogic.gdx.graphics.glutils.ShapeRenderer();
        this.shapeRenderer.setAutoShapeType(true);
        // transparent stops BaseScreen.render from clearing over the frame that previousScreen has
        // just drawn.
        this.transparent = true;
        // Taken at construction, so this screen must be built while the screen to return to is
        // current; render and handleBack both use it.
        this.previousScreen = game.getCurrentScreen();
        // buildUi must run first, because layoutUi positions and animates the widgets it creates.
        buildUi();
        layoutUi();
    }

    @Override
    public void buildUi() {
        this.panel = new com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup() {
            @Override
            public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
                // The backdrop is stretched to the actor's size and scale, with the actor's alpha
                // times parentAlpha. The batch colour is restored before children draw, so the
                // panel's alpha goes on to the children only through parentAlpha.
                float oldColor = batch.getPackedColor();
                batch.setColor(1, 1, 1, getColor().a * parentAlpha);
                batch.draw(game.assets.backdrop, getX(), getY(), getOriginX(), getOriginY(),
                        getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
                batch.setPackedColor(oldColor);
                super.draw(batch, parentAlpha);
            }

            @Override
            public float getPrefWidth() {
                // getPrefWidth() and getPrefHeight() are the backdrop's getWidth() and getHeight(); the layout fractions below are taken
                // from these.
                return game.assets.backdrop.getWidth();
            }

            @Override
            public float getPrefHeight() {
                return game.assets.backdrop.getHeight();
            }
        };

        this.titleLabel = new com.badlogic.gdx.scenes.scene2d.ui.Label(Localization.rateTitle, new com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle(
                game.assets.primaryFont, com.badlogic.gdx.graphics.Color.WHITE));
        // A new Label is already sized to its text, so this origin is the title's centre.
        this.titleLabel.setOrigin(this.titleLabel.getWidth() / 2f, this.titleLabel.getHeight() / 2f);
        this.titleLabel.setAlignment(Align.center);

        this.textLabel = new com.badlogic.gdx.scenes.scene2d.ui.Label(Localization.rateText, new com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle(
                game.assets.secondaryFont, com.badlogic.gdx.graphics.Color.BLACK));
        this.textLabel.setOrigin(this.titleLabel.getWidth() / 2f, this.titleLabel.getHeight() / 2f);
        this.textLabel.setAlignment(Align.center);

        com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle style = new com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle();
        style.up = new com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable(game.assets.upRegion);
        style.font = game.assets.primaryFont;
        style.fontColor = ButtonStyles.rateUp;
        style.downFontColor = ButtonStyles.rateDown;

        this.rateButton = new com.badlogic.gdx.scenes.scene2d.ui.TextButton(Localization.rateButton, style);
        // Transform is turned on so the 0.9 to 1 scale animation in layoutUi changes how the
        // button is drawn.
        this.rateButton.setTransform(true);
        this.rateButton.setOrigin(this.rateButton.getWidth() / 2f, this.rateButton.getHeight() / 2f);

        this.rateButton.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener(){
            @Override
            public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
                // Marking the game rated makes decideRatePrompt return NONE from then on; the
                // event name comes out as "RATE_SCREEN_btn_rate".
                com.badlogic.gdx.Gdx.net.openURI(GameCore.storeUrl);
                Prefs.setRated(true);
                game.platformServices.logEvent(getScreenType().name()+"_btn_rate");
                handleBack();
            }

            @Override
            public boolean touchDown(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y, int pointer, int button) {
                // Swaps to rateDown here and back to rateUp in touchUp, with super
                // called in between.
                rateButton.setColor(ButtonStyles.rateDown);
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                rateButton.setColor(ButtonStyles.rateUp);
            }
        });

        com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle laterStyle = new com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle();
        laterStyle.font = game.assets.secondaryFont;
        laterStyle.fontColor = ButtonStyles.laterUp;
        laterStyle.downFontColor = ButtonStyles.laterDown;

        this.laterButton = new com.badlogic.gdx.scenes.scene2d.ui.TextButton(Localization.laterButton, laterStyle);

        this.laterButton.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
            @Override
            public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {

                // Later leaves the rated flag unset, so decideRatePrompt keeps prompting on its
                // counter. This closes the screen before logging "RATE_SCREEN_btn_later".
                handleBack();
                game.platformServices.logEvent(getScreenType().name()+"_btn_later");
            }
        });

        this.laterButton.setOrigin(this.laterButton.getWidth() / 2f, this.laterButton.getHeight() / 2f);
    }

    @Override
    public void layoutUi() {
        // pack() sizes the panel to its preferred size, the backdrop's size. In debug builds the
        // panel is drawn at 0.6 scale, but the child positions below still use unscaled sizes.
        this.panel.pack();
        if (GameConfig.isDebug) {
            this.panel.setScale(0.6f);
        }
        // This group holds only textLabel; packing it sizes it to the label, so centre alignment
        // centres the text.
        com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup bottomNav = new com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup();
        bottomNav.setTransform(true);
        bottomNav.addActor(textLabel);
        bottomNav.pack();

        // Vertical slots as fractions of panel.getPrefHeight(): 0.13 for the title, 0.4 for the text and 0.65
        // for the rate button. The later button sits at panel.getPrefHeight() minus its own getHeight().
        titleLabel.setPosition(panel.getPrefWidth() / 2f, panel.getPrefHeight() * 0.13f, Align.center);
        bottomNav.setPosition(panel.getPrefWidth() / 2f, panel.getPrefHeight() * 0.4f, Align.center);
        rateButton.setPosition(panel.getPrefWidth()/2, panel.getPrefHeight()*0.65f, Align.center);
        laterButton.setPosition(panel.getPrefWidth()/2, panel.getPrefHeight() - laterButton.getHeight(), Align.top);
        panel.addActor(rateButton);
        panel.addActor(laterButton);
        panel.addActor(titleLabel);
        panel.addActor(bottomNav);

        stage.addActor(panel);
        this.panel.setColor(1, 1, 1, 0);
        // The panel is centred on its scaled size and starts 30 units lower (y points down). For
        // example, x = 375 minus half the scaled width.
        this.panel.setPosition(virtualWidth / 2 - this.panel.getWidth() / 2 * this.panel.getScaleX(),
                virtualHeight / 2 - this.panel.getHeight() / 2 * this.panel.getScaleY() + 30);
        // Over 0.3 s the panel moves up the 30 units into the centre while fading from alpha 0 to
        // 1.
        this.panel.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel(com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel(com.badlogic.gdx.scenes.scene2d.actions.Actions.moveBy(0f, -30f, 0.3f,
                com.badlogic.gdx.math.Interpolation.circle), com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn(0.3f))));

        titleLabel.setColor(1, 1, 1, 0);
        // After 0.1333 s the label fades in over 0.4 s; once alpha is 1, each repeat of the
        // forever action leaves it at 1.
        titleLabel.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(0.1333f),
                com.badlogic.gdx.scenes.scene2d.actions.Actions.forever(com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn(0.4f))));

        textLabel.setColor(1, 1, 1, 0);
        textLabel.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(0.1333f),
                com.badlogic.gdx.scenes.scene2d.actions.Actions.forever(com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn(0.4f))));

        // The rate button starts at 0.466 s and the later button at 0.6 s, each fading in and
        // scaling from 0.9 to 1 over 0.3 s.
        this.rateButton.setScale(0.9f);
        this.rateButton.setColor(new com.badlogic.gdx.graphics.Color(1, 1, 1, 0));
        this.rateButton.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(
                com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(0.466f),

                com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel(
                        com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn(0.3f),
                        com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo(1, 1, 0.3f))

        ));
        this.laterButton.setScale(0.9f);
        this.laterButton.setColor(new com.badlogic.gdx.graphics.Color(1, 1, 1, 0));
        this.laterButton.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(
                com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(0.6f),
                com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel(
                        com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn(0.3f),
                        com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo(1, 1, 0.3f))
        ));

    }

    @Override
    public void render(float delta) {

        // The previous screen is acted and drawn first, so it keeps animating under the dim.
        previousScreen.render(delta);
        /* previous screen*/

        shapeRenderer.setProjectionMatrix(this.camera.combined);
        // Each frame moves dimAlpha part of the way toward 0.5 by a fixed step that ignores delta,
        // so the fade speed follows the frame rate; within 0.01 of 0.5 it snaps to 0.5.
        if (dimAlpha < 0.5f-0.01f) {
            dimAlpha = com.badlogic.gdx.math.Interpolation.slowFast.apply(dimAlpha, 0.5f, 0.1f);

        } else {
            dimAlpha = 0.5f;
        }

        // Blending must be on for the overlay's alpha to darken the frame rather than paint it
        // solid black.
        com.badlogic.gdx.Gdx.gl.glEnable(GL20.GL_BLEND);
        shapeRenderer.setProjectionMatrix(batch.getProjectionMatrix());
        shapeRenderer.begin(com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType.Filled);
        shapeRenderer.setColor(0, 0, 0, this.dimAlpha);
        shapeRenderer.rect(0, 0, BaseScreen.virtualWidth, BaseScreen.virtualHeight);
        shapeRenderer.end();
        com.badlogic.gdx.Gdx.gl.glDisable(GL20.GL_BLEND);

        // With transparent set, this skips the clear and draws the panel's stage on top of the
        // dim.
        super.render(delta);

    }

    @Override
    public boolean handleBack() {

        SoundManager.playClick();
        navigateTo(previousScreen);
        // Returning false keeps BaseScreen's key-up handler from calling
        // Gdx.app.exit(), so the back key only returns to previousScreen.
        return false;
    }

    @Override
    public ScreenType getScreenType() {
        return ScreenType.RATE_SCREEN;
    }

    @Override
    public void dispose() {
        super.dispose();
        // super.dispose() frees the stage and batch; the shape renderer belongs to this subclass.
        shapeRenderer.dispose();
    }
}
