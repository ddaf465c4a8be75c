package com.lanvivik.stroke.free.screens;

import com.lanvivik.stroke.free.GameConfig;
import com.lanvivik.stroke.free.GameCore;
import com.lanvivik.stroke.free.Localization;
import com.lanvivik.stroke.free.theme.ButtonStyles;
import com.lanvivik.stroke.free.SoundManager;

/**
 * Modal yes/no dialog drawn over the previous screen. Subclasses decide what accepting or
 * declining does.
 */
public abstract class RewardedScreen extends BaseScreen {

    private com.badlogic.gdx.f.a.b.n dialogPanel;
    private com.badlogic.gdx.f.a.b.f_2 titleLabel;
    private com.badlogic.gdx.f.a.b.f_2 messageLabel;
    private com.badlogic.gdx.f.a.b.j yesButton, noButton;

    private com.badlogic.gdx.graphics.glutils.r shapeRenderer;
    private String message, title;
    private float dimAlpha;

    public RewardedScreen(GameCore game, String title, String msg){
        super(game);

        message = msg;
        this.title = title;

        shapeRenderer = new com.badlogic.gdx.graphics.glutils.r();
        shapeRenderer.a(true);

        // transparent is set because render draws previousScreen underneath this dialog each
        // frame.
        transparent = true;

        // previousScreen must be non-null: render draws it unconditionally.
        previousScreen = game.getCurrentScreen();

        buildUi();
        layoutUi();
    }

    @Override
    public void buildUi(){

        dialogPanel = new com.badlogic.gdx.f.a.b.n() {

            @Override
            public void a(com.badlogic.gdx.graphics.g2d.a_2 batch, float parentAlpha) {

                // Saves the batch colour and restores it after drawing the background, so the
                // faded alpha does not leak into the children.
                float savedColor = batch.e();
                batch.a(1, 1, 1, w().L * parentAlpha);
                batch.a(game.fairyManager.dialogBackground, k(), l(), r(), s(), m(),
                        n(), t(), u(), v());
                batch.a(savedColor);

                super.a(batch, parentAlpha);
            }

            @Override
            public float K() {
                // Width is the larger of the background width and the title width. The null check
                // covers calls made before titleLabel exists, since the panel is built first.
                return titleLabel == null ? game.fairyManager.dialogBackground.d()
                        : titleLabel.m() > game.fairyManager.dialogBackground.d() ?
                        titleLabel.m() :
                        game.fairyManager.dialogBackground.d();
            }

            @Override
            public float L() {
                return game.fairyManager.dialogBackground.e();
            }
        };

        titleLabel = new com.badlogic.gdx.f.a.b.f_2(title, new com.badlogic.gdx.f.a.b.f_2.a_2(
                game.fairyManager.boldFont, com.badlogic.gdx.graphics.b_2.c));
        titleLabel.d(titleLabel.m() / 2, titleLabel.n() / 2);
        titleLabel.e(1);

        messageLabel = new com.badlogic.gdx.f.a.b.f_2(message, new com.badlogic.gdx.f.a.b.f_2.a_2(
                game.fairyManager.regularFont, com.badlogic.gdx.graphics.b_2.b)){

            @Override
            public float K() {
                // Message width follows the panel: 90% of dialogPanel.K().
                return dialogPanel.K() * 0.9f;
            }
        };
        messageLabel.c(true);
        messageLabel.d(titleLabel.m() / 2, titleLabel.n() / 2);
        messageLabel.e(1);

        com.badlogic.gdx.f.a.b.j.a_2 yesStyle = new com.badlogic.gdx.f.a.b.j.a_2();
        yesStyle.a = new com.badlogic.gdx.f.a.c.k(game.fairyManager.buttonBackground);
        yesStyle.m = game.fairyManager.boldFont;
        yesStyle.n = ButtonStyles.yesButtonColor;
        yesStyle.o = ButtonStyles.yesButtonPressedColor;

        yesButton = new com.badlogic.gdx.f.a.b.j(Localization.yesText, yesStyle);
        yesButton.c(true);
        yesButton.d(yesButton.m() / 2, yesButton.n() / 2);

        yesButton.a(new com.badlogic.gdx.f.a.c.d_2() {

            @Override
            public void b(com.badlogic.gdx.f.a.f_2 event, float x, float y) {
                // Both buttons call handleBack before logging and the subclass hook, so the click
                // sound and navigation come first.
                handleBack();
                game.eventLogger.logEvent("get_hint_from_rewarded_btn_yes");
                onAccepted();
            }

            // Press and release swap the yes colour. Keep both overrides paired or the pressed
            // colour sticks.
            @Override
            public boolean a(com.badlogic.gdx.f.a.f_2 event, float x, float y, int pointer, int button) {

                yesButton.a(ButtonStyles.yesButtonPressedColor);
                return super.a(event, x, y, pointer, button);
            }

            @Override
            public void b(com.badlogic.gdx.f.a.f_2 event, float x, float y, int pointer, int button) {
                super.b(event, x, y, pointer, button);
                yesButton.a(ButtonStyles.yesButtonColor);
            }
        });

        com.badlogic.gdx.f.a.b.j.a_2 noStyle = new com.badlogic.gdx.f.a.b.j.a_2();
        noStyle.m = game.fairyManager.regularFont;
        noStyle.n = ButtonStyles.noButtonColor;
        noStyle.o = ButtonStyles.noButtonPressedColor;

        noButton = new com.badlogic.gdx.f.a.b.j(Localization.noText, noStyle);
        noButton.a(new com.badlogic.gdx.f.a.c.d_2(){

            @Override
            public void b(com.badlogic.gdx.f.a.f_2 event, float x, float y) {
                handleBack();
                game.eventLogger.logEvent("get_hint_from_rewarded_btn_no");
                onDeclined();
            }
        });
        noButton.d(noButton.m() / 2, noButton.n() / 2);
    }

    @Override
    public void layoutUi(){

        dialogPanel.W();
        if (GameConfig.isDebug)dialogPanel.f(0.6f);
        // The message and both buttons share 76% of the panel height; the remainder is split by 6.
        // Example: height 600, buttons 80 each, message 150 gives (456 - 310) / 6 ≈ 24.3. The
        // value goes negative if the content exceeds 76%.
        float spacing = (dialogPanel.L()*0.76f - noButton.n() - yesButton.n() - messageLabel.n()) / 6;

        com.badlogic.gdx.f.a.b.l group = new com.badlogic.gdx.f.a.b.l();
        group.I();
        group.b(messageLabel);
        group.b(yesButton);
        group.b(noButton);
        group.i(spacing);
        group.k(spacing);
        group.j(spacing);
        group.W();
        group.c(true);

        // Title at 13% of panel height, button group at 62%.
        titleLabel.a(dialogPanel.K() / 2, dialogPanel.L()*0.13f, 1);
        group.a(dialogPanel.K() / 2, dialogPanel.L()*0.62f, 1);

        dialogPanel.b(titleLabel);
        dialogPanel.b(group);

        // Centres the panel and raises it by 30. The entrance animation below passes 0, -30;
        // change the two together.
        dialogPanel.a(virtualWidth / 2 - dialogPanel.m() / 2
                * dialogPanel.t(), virtualHeight / 2 -
                dialogPanel.n() / 2 * dialogPanel.u() + 30);

        stage.b(dialogPanel);

        dialogPanel.b(1,1,1,0);
        dialogPanel.a(com.badlogic.gdx.f.a.a.a_2.b(com.badlogic.gdx.f.a.a.a_2.b(com.badlogic.gdx.f.a.a.a_2.b(0, -30,
                0.3f, com.badlogic.gdx.math.d_2.G),com.badlogic.gdx.f.a.a.a_2.b(0.3f))));

        titleLabel.b(1,1,1,0);
        titleLabel.a(com.badlogic.gdx.f.a.a.a_2.a(com.badlogic.gdx.f.a.a.a_2.c(0.1333f),
                com.badlogic.gdx.f.a.a.a_2.c(com.badlogic.gdx.f.a.a.a_2.b(0.4f))));

        messageLabel.b(1,1,1,0);
        messageLabel.a(com.badlogic.gdx.f.a.a.a_2.a(com.badlogic.gdx.f.a.a.a_2.c(0.1333f),
                com.badlogic.gdx.f.a.a.a_2.c(com.badlogic.gdx.f.a.a.a_2.b(0.4f))));

        yesButton.f(0.9f);
        yesButton.a(new com.badlogic.gdx.graphics.b_2(1,1,1,0));
        yesButton.a(com.badlogic.gdx.f.a.a.a_2.a(com.badlogic.gdx.f.a.a.a_2.c(0.466f),
                com.badlogic.gdx.f.a.a.a_2.b(com.badlogic.gdx.f.a.a.a_2.b(0.3f),
                com.badlogic.gdx.f.a.a.a_2.b(1, 1, 0.3f))));

        noButton.f(0.9f);
        noButton.a(new com.badlogic.gdx.graphics.b_2(1,1,1,0));
        noButton.a(com.badlogic.gdx.f.a.a.a_2.a(com.badlogic.gdx.f.a.a.a_2.c(0.6f),
                com.badlogic.gdx.f.a.a.a_2.b(com.badlogic.gdx.f.a.a.a_2.b(0.3f),
                com.badlogic.gdx.f.a.a.a_2.b(1, 1, 0.3f))));

    }

    @Override
    public void render(float delta) {

        previousScreen.render(delta);

        shapeRenderer.a(camera.f);

        // Moves dimAlpha toward 0.5 with factor 0.1 until it reaches 0.49, then pins it at exactly
        // 0.5.
        if(dimAlpha < 0.49f)
            dimAlpha = com.badlogic.gdx.math.d_2.h.a(dimAlpha, 0.5f, 0.1f);
        else
            dimAlpha = 0.5f;

        com.badlogic.gdx.f_2.g.glEnable(3042);
        shapeRenderer.a(batch.i());
        shapeRenderer.a(com.badlogic.gdx.graphics.glutils.r.a_2.Filled);

        // Black veil across the whole virtual screen, between the previous screen and this
        // dialog's stage.
        shapeRenderer.a(0, 0, 0, dimAlpha);
        shapeRenderer.b(0, 0, virtualWidth, virtualHeight);

        shapeRenderer.e();
        com.badlogic.gdx.f_2.g.glDisable(3042);

        // The dialog's own stage is drawn last, on top of the veil.
        super.render(delta);
    }

    @Override
    public boolean handleBack() {

        SoundManager.playClick();
        navigateTo(previousScreen);
        return false;
    }

    @Override
    public BaseScreen.ScreenType getScreenType() {
        return ScreenType.SHOW_REWARDED_SCREEN;
    }

    //********************************************************
    //  ABSTRACT METHODS
    //********************************************************

    public abstract void onAccepted();

    /**
     * Both hooks run after the screen has navigated back.
     */
    public abstract void onDeclined();

    @Override
    public void e() {
        super.e();
        shapeRenderer.c();
    }
}
