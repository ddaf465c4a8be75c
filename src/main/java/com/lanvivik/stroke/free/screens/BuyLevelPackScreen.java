package com.lanvivik.stroke.free.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.lanvivik.stroke.free.GameConfig;
import com.lanvivik.stroke.free.GameCore;
import com.lanvivik.stroke.free.Localization;
import com.lanvivik.stroke.free.theme.ButtonStyles;
import com.lanvivik.stroke.free.SoundManager;

/**
 * Overlay dialog offering a locked level pack for purchase, drawn dimmed over the screen that was
 * current when it opened.
 */
public class BuyLevelPackScreen extends BaseScreen {
    private com.badlogic.gdx.f.a.b.n panel;
    private com.badlogic.gdx.scenes.scene2d.ui.Label titleLabel;
    private com.badlogic.gdx.scenes.scene2d.ui.Label messageLabel;
    private com.badlogic.gdx.f.a.b.j buyButton;
    private com.badlogic.gdx.f.a.b.j cancelButton;
    private int packIndex;
    private String messageText;
    private String titleText;

    private com.badlogic.gdx.graphics.glutils.ShapeRenderer shapeRenderer;
    private float dimAlpha;

    public BuyLevelPackScreen(GameCore game, int packId) {
        super(game);
        // These fields must be set before buildUi, which reads packIndex, titleText and
        // messageText.
        packIndex = packId;
        messageText = Localization.buyLevelPackText;
        titleText = Localization.lockedText;

        // replace the index parameter
        messageText = messageText.replaceFirst("%s1", (packId + 1) + "");
        // Placeholders get two numbers: for packId 2, "%s1" becomes "3" (one-based) and "%s2"
        // becomes "2". Only the first occurrence of each is replaced.
        messageText = messageText.replaceFirst("%s2", packId + "");

        shapeRenderer = new com.badlogic.gdx.graphics.glutils.ShapeRenderer();
        shapeRenderer.setAutoShapeType(true);
        transparent = true;
        // Captured at construction, so it is whatever screen was current when this dialog was
        // created; render draws it underneath and handleBack returns to it.
        previousScreen = game.getCurrentScreen();

        buildUi();
        layoutUi();
    }

    @Override
    public void buildUi() {
        panel = new com.badlogic.gdx.f.a.b.n() {
            @Override
            public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
                // prevAlpha is put back before super.draw, so the children start from the batch
                // state read on entry.
                float prevAlpha = batch.e();

                batch.a(1f, 1f, 1f, w().L * parentAlpha);

                batch.a(
                        game.fairyManager.dialogPanel,
                        k(), l(), r(), s(),
                        m(), n(),
                        t(), u(), v());

                batch.a(prevAlpha);
                super.draw(batch, parentAlpha);
            }

            // layoutUi positions everything from K() and L(), so these overrides tie the layout to
            // the dialogPanel region.
            @Override
            public float K() {
                return game.fairyManager.dialogPanel.d();
            }

            @Override
            public float L() {
                return game.fairyManager.dialogPanel.e();
            }
        };

        panel.c(1);

        // Title Label
        titleLabel = new com.badlogic.gdx.scenes.scene2d.ui.Label(titleText, new com.badlogic.gdx.scenes.scene2d.ui.Label
                .LabelStyle(
                game.fairyManager.titleFont, Color.c));
        titleLabel.d(titleLabel.m() / 2f, titleLabel.n() / 2f);
        titleLabel.e(1);
        // Message Label
        messageLabel = new com.badlogic.gdx.scenes.scene2d.ui.Label(messageText, new com.badlogic.gdx.scenes.scene2d
                .ui.Label.LabelStyle
                (game.fairyManager.textFont, Color.b)) {
            @Override
            public float K() {
                return game.fairyManager.dialogPanel.d() * 0.9f; // message width 0.9 of panel
            }
        };
        messageLabel.c(true);
        messageLabel.d(messageLabel.m() / 2f, messageLabel.n() / 2f);
        messageLabel.e(1);
        // Buy Button
        com.badlogic.gdx.f.a.b.j.a_2 buyStyle = new com.badlogic.gdx.f.a.b.j.a_2();
        buyStyle.a = new com.badlogic.gdx.f.a.c.k(game.fairyManager.buyButtonRegion);
        buyStyle.m = game.fairyManager.titleFont;
        buyStyle.n = ButtonStyles.primaryColor;
        buyStyle.o = ButtonStyles.primaryPressedColor;
        String label = Localization.playNowForText + " $";
        // Packs without an entry in hints fall back to the "0.99" price text.
        if (packIndex < GameCore.hints.length) {
            label += GameCore.hints[packIndex];
        } else {
            label += "0.99";
        }

        buyButton = new com.badlogic.gdx.f.a.b.j(label, buyStyle);
        buyButton.c(true);
        buyButton.d(buyButton.m() / 2f, buyButton.n() / 2f);
        buyButton.a(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Navigation back happens before logging and the purchase request. The purchase is
                // keyed by the pack title and the index as a string.
                handleBack();
                game.eventLogger.logEvent(getScreenType().name() +
                        "_btn_buy_lp");
                game.purchases.purchase(GameCore.titles[packIndex], packIndex + "");
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                buyButton.a(ButtonStyles.primaryPressedColor);
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                buyButton.a(ButtonStyles.primaryColor);
            }
        });

        // Cancel Button
        com.badlogic.gdx.f.a.b.j.a_2 cancelStyle = new com.badlogic.gdx.f.a.b.j.a_2();
        cancelStyle.m = game.fairyManager.textFont;
        cancelStyle.n = ButtonStyles.secondaryColor;
        cancelStyle.o = ButtonStyles.secondaryPressedColor;

        cancelButton = new com.badlogic.gdx.f.a.b.j(Localization.cancelText, cancelStyle);
        cancelButton.a(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                handleBack();
                game.eventLogger.logEvent(getScreenType().name() + "_btn_cancel");
            }
        });

        cancelButton.d(cancelButton.m() / 2f, cancelButton.n() / 2f);
    }

    @Override
    public void layoutUi() {
        panel.W();
        if (GameConfig.isDebug)
            panel.f(0.6f);

        // spread the remaining space between the three components
        float margin = panel.L() * 0.74f - cancelButton.n
                () - buyButton.n() - messageLabel.n();
        margin /= 6f;

        // Container for the message and the buttons
        com.badlogic.gdx.f.a.b.l content = new com.badlogic.gdx.f.a.b.l();
        content.I();
        content.b(messageLabel);
        content.b(buyButton);
        content.b(cancelButton);
        content.i(margin);
        content.k(margin);
        content.j(margin);
        content.W();
        content.c(true);

        titleLabel.a(panel.K() / 2f, panel.L() * 0.13f, 1);
        content.a(panel.K() / 2f, panel.L() * 0.62f, 1);
        panel.b(titleLabel);
        panel.b(content);

        stage.b(panel);

        // Panel animation
        panel.b(1f, 1f, 1f, 0.0f);
        // Starts 30 above centre; the -30 in the panel action below brings it back to the centred
        // position.
        panel.a(virtualWidth / 2f - panel.m() / 2f * panel.t(), virtualHeight / 2f - panel.n
                () / 2f * panel.u() + 30);

        panel.a(Actions.b(
                Actions.b(
                        Actions.b(
                                0, -30, 0.3f, com.badlogic.gdx.math.Interpolation.G
                        ),
                        Actions.b(0.3f)
                ))
        );

        // Title label animation
        titleLabel.b(1f, 1f, 1f, 0.0f);
        // Start delays of 0.1333, 0.466 and 0.6 stagger title, message and buttons so they appear
        // one after another.
        titleLabel.a(
                Actions.a(
                        Actions.c(0.1333f),
                        Actions.c(
                                Actions.b(0.4f)
                        )
                )
        );

        // Message label animation
        messageLabel.b(1f, 1f, 1f, 0.0f);
        messageLabel.a(
                Actions.a(
                        Actions.c(0.1333f),
                        Actions.c(
                                Actions.b(0.4f)
                        )
                )
        );

        // Buy button animation
        buyButton.f(0.9f);
        // Fully transparent tint, so the buttons stay invisible until their delayed action runs.
        buyButton.a(new Color(1, 1, 1, 0));
        buyButton.a(
                Actions.a(
                        Actions.c(0.466f),
                        Actions.b(
                                Actions.b(0.3f),
                                Actions.b(1f, 1f, 0.3f)
                        )
                )
        );

        // Cancel button animation
        cancelButton.f(0.9f);
        cancelButton.a(new Color(1, 1, 1, 0));
        cancelButton.a(
                Actions.a(
                        Actions.c(0.6f),
                        Actions.b(
                                Actions.b(0.3f),
                                Actions.b(1f, 1f, 0.3f)
                        )
                )
        );
    }

    @Override
    public void render(float delta) {
        // The previous screen is drawn first so the dimming and the dialog cover it.
        previousScreen.render(delta);
        // background
        shapeRenderer.a(camera.f);

        // dim the background when the animation comes up
        if (dimAlpha < 0.49f) {
            dimAlpha = com.badlogic.gdx.math.Interpolation.h.apply(dimAlpha, 0.5f, 0.1f);
        } else {
            dimAlpha = 0.5f;
        }

        com.badlogic.gdx.Gdx.gl.glEnable(3042);

        shapeRenderer.a(batch.i());
        shapeRenderer.a(com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType.Filled);
        shapeRenderer.a(0.0f, 0.0f, 0.0f, dimAlpha);
        shapeRenderer.b(0.0f, 0.0f, virtualWidth, virtualHeight);
        shapeRenderer.e();

        com.badlogic.gdx.Gdx.gl.glDisable(3042);

        super.render(delta);
    }

    /**
     * Shared by the buy and cancel clicks: both play the click sound and return to previousScreen.
     */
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
    public void e() {
        super.e();
        shapeRenderer.c();
    }
}
