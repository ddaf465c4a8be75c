/*
 * Modal purchase dialog laid over the screen that was current when it was built. Each frame it
 * renders that screen, dims it with a translucent black rectangle, and then draws a panel with a
 * title, the pack message, a priced buy button and a cancel button. The constructor fills in the
 * message, captures the previous screen, and runs buildUi then layoutUi, which positions and
 * animates the widgets. Both buttons close the dialog through handleBack, which returns to the
 * previous screen. The buy button also logs an event and starts a purchase of packSkus[packIndex].
 */
package com.lanvivik.stroke.free.screens;

import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.lanvivik.stroke.free.GameConfig;
import com.lanvivik.stroke.free.GameCore;
import com.lanvivik.stroke.free.Localization;
import com.lanvivik.stroke.free.theme.ButtonStyles;
import com.lanvivik.stroke.free.SoundManager;

public class BuyLevelPackScreen extends BaseScreen {
    private com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup panel;
    private com.badlogic.gdx.scenes.scene2d.ui.Label titleLabel;
    private com.badlogic.gdx.scenes.scene2d.ui.Label messageLabel;
    private com.badlogic.gdx.scenes.scene2d.ui.TextButton buyButton;
    private com.badlogic.gdx.scenes.scene2d.ui.TextButton cancelButton;
    /**
     * Zero-based pack index; it picks the price entry and the SKU, and its decimal text is sent as
     * the purchase id.
     */
    private int packIndex;
    private String messageText;
    private String titleText;

    private com.badlogic.gdx.graphics.glutils.ShapeRenderer shapeRenderer;
    /**
     * Starts at 0 as a field default and is eased toward 0.5 in render, so the dim fades in.
     */
    private float dimAlpha;

    public BuyLevelPackScreen(GameCore game, int packId) {
        super(game);
        packIndex = packId;
        messageText = Localization.buyLevelPackText;
        titleText = Localization.lockedText;

        // replace the index parameter
        messageText = messageText.replaceFirst("%s1", (packId + 1) + "");
        // replaceFirst takes a regex, but these placeholders contain no metacharacters, so they
        // match literally; for packId 2, "%s1" becomes "3" and "%s2" becomes "2".
        messageText = messageText.replaceFirst("%s2", packId + "");

        shapeRenderer = new com.badlogic.gdx.graphics.glutils.ShapeRenderer();
        shapeRenderer.setAutoShapeType(true);
        transparent = true;
        // Captured here, so the dialog must be constructed while the screen it covers is current;
        // both render and handleBack depend on this reference.
        previousScreen = game.getCurrentScreen();

        // buildUi must run first, because layoutUi packs, positions and animates the widgets it
        // creates.
        buildUi();
        layoutUi();
    }

    @Override
    public void buildUi() {
        panel = new com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup() {
            @Override
            public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
                // The whole packed batch colour is saved so that the alpha tint set next can be
                // undone before the children draw; otherwise they would inherit it.
                float prevAlpha = batch.getPackedColor();

                // Multiplying by parentAlpha lets the panel's fadeIn fade the background region
                // together with its children.
                batch.setColor(1f, 1f, 1f, getColor().a * parentAlpha);

                batch.draw(
                        game.assets.dialogPanel,
                        getX(), getY(), getOriginX(), getOriginY(),
                        getWidth(), getHeight(),
                        getScaleX(), getScaleY(), getRotation());

                batch.setPackedColor(prevAlpha);
                // The children are drawn after the region and after the colour restore, so they
                // appear on top of the panel untinted.
                super.draw(batch, parentAlpha);
            }

            // layoutUi positions everything from getPrefWidth() and getPrefHeight(), so these overrides tie the layout to
            // the dialogPanel region.
            @Override
            public float getPrefWidth() {
                return game.assets.dialogPanel.getWidth();
            }

            @Override
            public float getPrefHeight() {
                return game.assets.dialogPanel.getHeight();
            }
        };

        panel.setOrigin(Align.center);

        // Title Label
        titleLabel = new com.badlogic.gdx.scenes.scene2d.ui.Label(titleText, new com.badlogic.gdx.scenes.scene2d.ui.Label
                .LabelStyle(
                game.assets.titleFont, Color.WHITE));
        titleLabel.setOrigin(titleLabel.getWidth() / 2f, titleLabel.getHeight() / 2f);
        titleLabel.setAlignment(Align.center);
        // Message Label
        messageLabel = new com.badlogic.gdx.scenes.scene2d.ui.Label(messageText, new com.badlogic.gdx.scenes.scene2d
                .ui.Label.LabelStyle
                (game.assets.textFont, Color.BLACK)) {
            @Override
            public float getPrefWidth() {
                // A wrapping scene2d Label reports a preferred width of 0, so this fixed width
                // gives the VerticalGroup a width to wrap the text at.
                return game.assets.dialogPanel.getWidth() * 0.9f; // message width 0.9 of panel
            }
        };
        messageLabel.setWrap(true);
        messageLabel.setOrigin(messageLabel.getWidth() / 2f, messageLabel.getHeight() / 2f);
        messageLabel.setAlignment(Align.center);
        // Buy Button
        com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle buyStyle = new com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle();
        buyStyle.up = new com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable(game.assets.buyButtonRegion);
        buyStyle.font = game.assets.titleFont;
        buyStyle.fontColor = ButtonStyles.primaryColor;
        buyStyle.downFontColor = ButtonStyles.primaryPressedColor;
        String label = Localization.playNowForText + " $";
        // When packIndex is beyond packPrices, the label shows "0.99"; with three prices and
        // packIndex 3, for example, it reads the play-now text followed by " $0.99".
        if (packIndex < GameCore.packPrices.length) {
            label += GameCore.packPrices[packIndex];
        } else {
            label += "0.99";
        }

        buyButton = new com.badlogic.gdx.scenes.scene2d.ui.TextButton(label, buyStyle);
        // Transform must be on for the scaleTo action in layoutUi to render on this Table-based
        // button.
        buyButton.setTransform(true);
        buyButton.setOrigin(buyButton.getWidth() / 2f, buyButton.getHeight() / 2f);
        buyButton.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The dialog is closed first, then the event is logged with the screen type name,
                // then the purchase starts; packIndex 1, for example, sends SKU packSkus[1] with
                // id "1".
                handleBack();
                game.platformServices.logEvent(getScreenType().name() +
                        "_btn_buy_lp");
                game.purchases.purchase(GameCore.packSkus[packIndex], packIndex + "");
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // The pressed tint stays until touchUp restores primaryColor, including when the
                // touch is released outside the button.
                buyButton.setColor(ButtonStyles.primaryPressedColor);
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                buyButton.setColor(ButtonStyles.primaryColor);
            }
        });

        // Cancel Button
        com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle cancelStyle = new com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle();
        cancelStyle.font = game.assets.textFont;
        cancelStyle.fontColor = ButtonStyles.secondaryColor;
        cancelStyle.downFontColor = ButtonStyles.secondaryPressedColor;

        cancelButton = new com.badlogic.gdx.scenes.scene2d.ui.TextButton(Localization.cancelText, cancelStyle);
        cancelButton.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Cancel only closes the dialog and logs; nothing is bought.
                handleBack();
                game.platformServices.logEvent(getScreenType().name() + "_btn_cancel");
            }
        });

        cancelButton.setOrigin(cancelButton.getWidth() / 2f, cancelButton.getHeight() / 2f);
    }

    @Override
    public void layoutUi() {
        panel.pack();
        // In debug builds the panel is drawn at 60% scale; the children's positions are in the
        // panel's local space, so they shrink with it.
        if (GameConfig.isDebug)
            panel.setScale(0.6f);

        // spread the remaining space between the three components
        float margin = panel.getPrefHeight() * 0.74f - cancelButton.getHeight
                () - buyButton.getHeight() - messageLabel.getHeight();
        // Six shares of the free space: two gaps plus top and bottom padding use four of them.
        // With a 500-high panel, 0.74*500 = 370, and 370 - (60 + 80 + 50) = 180, so margin = 30.
        margin /= 6f;

        // Container for the message and the buttons
        com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup content = new com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup();
        // reverse() inverts VerticalGroup's default child order, which decides whether the message
        // or the cancel button ends up at the stacking start.
        content.reverse();
        content.addActor(messageLabel);
        content.addActor(buyButton);
        content.addActor(cancelButton);
        content.space(margin);
        content.padBottom(margin);
        content.padTop(margin);
        content.pack();
        content.setTransform(true);

        // Both positions use Align.center, so they place the centre points at 13% and 62% of the
        // panel's preferred height.
        titleLabel.setPosition(panel.getPrefWidth() / 2f, panel.getPrefHeight() * 0.13f, Align.center);
        content.setPosition(panel.getPrefWidth() / 2f, panel.getPrefHeight() * 0.62f, Align.center);
        panel.addActor(titleLabel);
        panel.addActor(content);

        // The panel's actions below only advance when this screen's stage acts.
        stage.addActor(panel);

        // Panel animation
        panel.setColor(1f, 1f, 1f, 0.0f);
        // The panel starts 30 units offset and fully transparent; the moveBy of -30 brings it to
        // its resting place.
        panel.setPosition(virtualWidth / 2f - panel.getWidth() / 2f * panel.getScaleX(), virtualHeight / 2f - panel.getHeight
                () / 2f * panel.getScaleY() + 30);

        // The slide and the fade run together, each lasting 0.3 s with circle easing on the slide.
        panel.addAction(Actions.parallel(
                Actions.parallel(
                        Actions.moveBy(
                                0, -30, 0.3f, com.badlogic.gdx.math.Interpolation.circle
                        ),
                        Actions.fadeIn(0.3f)
                ))
        );

        // Title label animation
        titleLabel.setColor(1f, 1f, 1f, 0.0f);
        // After 0.1333 s the title fades in over 0.4 s; later repeats of fadeIn find it already
        // opaque and leave it unchanged.
        titleLabel.addAction(
                Actions.sequence(
                        Actions.delay(0.1333f),
                        Actions.forever(
                                Actions.fadeIn(0.4f)
                        )
                )
        );

        // Message label animation
        messageLabel.setColor(1f, 1f, 1f, 0.0f);
        messageLabel.addAction(
                Actions.sequence(
                        Actions.delay(0.1333f),
                        Actions.forever(
                                Actions.fadeIn(0.4f)
                        )
                )
        );

        // Buy button animation
        buyButton.setScale(0.9f);
        buyButton.setColor(new Color(1, 1, 1, 0));
        // The entrances are staggered: the buy button starts at 0.466 s and the cancel button at
        // 0.6 s, each fading in while growing from 0.9 to full scale over 0.3 s, so the dialog
        // settles at 0.9 s.
        buyButton.addAction(
                Actions.sequence(
                        Actions.delay(0.466f),
                        Actions.parallel(
                                Actions.fadeIn(0.3f),
                                Actions.scaleTo(1f, 1f, 0.3f)
                        )
                )
        );

        // Cancel button animation
        cancelButton.setScale(0.9f);
        cancelButton.setColor(new Color(1, 1, 1, 0));
        cancelButton.addAction(
                Actions.sequence(
                        Actions.delay(0.6f),
                        Actions.parallel(
                                Actions.fadeIn(0.3f),
                                Actions.scaleTo(1f, 1f, 0.3f)
                        )
                )
        );
    }

    @Override
    public void render(float delta) {
        // The covered screen is drawn first, so the dim and the dialog overlay its current frame.
        previousScreen.render(delta);
        // background
        shapeRenderer.setProjectionMatrix(camera.combined);

        // dim the background when the animation comes up
        if (dimAlpha < 0.49f) {
            // Each frame closes a fixed fraction of the gap to 0.5; delta is not used, so the
            // speed follows the frame count. The approach never reaches 0.5 exactly, so it snaps
            // at 0.49.
            dimAlpha = com.badlogic.gdx.math.Interpolation.slowFast.apply(dimAlpha, 0.5f, 0.1f);
        } else {
            dimAlpha = 0.5f;
        }

        // Blending must be on for the rectangle's alpha to dim rather than paint solid black; it
        // is switched off again once the rectangle is drawn.
        com.badlogic.gdx.Gdx.gl.glEnable(GL20.GL_BLEND);

        shapeRenderer.setProjectionMatrix(batch.getProjectionMatrix());
        shapeRenderer.begin(com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType.Filled);
        shapeRenderer.setColor(0.0f, 0.0f, 0.0f, dimAlpha);
        // The rectangle covers the whole virtual area in the batch's projection.
        shapeRenderer.rect(0.0f, 0.0f, virtualWidth, virtualHeight);
        shapeRenderer.end();

        com.badlogic.gdx.Gdx.gl.glDisable(GL20.GL_BLEND);

        // The base render runs after the dim, so this screen's own drawing lands above it.
        super.render(delta);
    }

    @Override
    public boolean handleBack() {

        // play the click sound
        SoundManager.playClick();

        // go back to the previous screen
        navigateTo(previousScreen);

        return false;
    }

    @Override
    public ScreenType getScreenType() {
        return ScreenType.BUY_LEVELPACK_SCREEN;
    }

    @Override
    public void dispose() {
        super.dispose();
        // The ShapeRenderer is created in the constructor and owned by this screen, so it is
        // released here after the base disposal.
        shapeRenderer.dispose();
    }
}
