/*
 * A modal yes/no dialog drawn over whichever screen was current when it was created. Each frame it
 * renders that screen, covers it with a black rectangle whose alpha eases toward 0.5, and then
 * lets the base screen draw this dialog's stage. The constructor stores title and message,
 * captures previousScreen, and only then calls buildUi and layoutUi, because layoutUi positions
 * and animates the actors that buildUi creates. Each button first returns to the captured screen
 * through handleBack, then logs an analytics event, then calls the subclass hook onAccepted or
 * onDeclined, which are the only members a subclass must supply.
 */
package com.lanvivik.stroke.free.screens;

import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.graphics.GL20;
import com.lanvivik.stroke.free.GameConfig;
import com.lanvivik.stroke.free.GameCore;
import com.lanvivik.stroke.free.Localization;
import com.lanvivik.stroke.free.theme.ButtonStyles;
import com.lanvivik.stroke.free.SoundManager;

public abstract class RewardedScreen extends BaseScreen {

    private com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup dialogPanel;
    private com.badlogic.gdx.scenes.scene2d.ui.Label titleLabel;
    private com.badlogic.gdx.scenes.scene2d.ui.Label messageLabel;
    private com.badlogic.gdx.scenes.scene2d.ui.TextButton yesButton, noButton;

    private com.badlogic.gdx.graphics.glutils.ShapeRenderer shapeRenderer;
    /**
     * Both are read by buildUi, so they are assigned in the constructor before buildUi runs.
     */
    private String message, title;
    /**
     * Opacity of the dimming rectangle: it starts at the field default of 0 and render raises it
     * each frame until it snaps to 0.5.
     */
    private float dimAlpha;

    public RewardedScreen(GameCore game, String title, String msg){
        super(game);

        message = msg;
        this.title = title;

        shapeRenderer = new com.badlogic.gdx.graphics.glutils.ShapeRenderer();
        shapeRenderer.setAutoShapeType(true);

        transparent = true;

        // Captured before the UI is built; render draws it every frame and handleBack returns to
        // it, so this screen must be created while another screen is current.
        previousScreen = game.getCurrentScreen();

        buildUi();
        layoutUi();
    }

    @Override
    public void buildUi(){

        dialogPanel = new com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup() {

            @Override
            public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {

                // The batch tint is saved and restored around the background so the alpha-scaled
                // tint does not carry into the children drawn by super.draw.
                float savedColor = batch.getPackedColor();
                // The background follows the panel's fade: a panel alpha of 0.5 inside a parent at
                // alpha 1 draws the texture at alpha 0.5.
                batch.setColor(1, 1, 1, getColor().a * parentAlpha);
                batch.draw(game.assets.dialogBackground, getX(), getY(), getOriginX(), getOriginY(), getWidth(),
                        getHeight(), getScaleX(), getScaleY(), getRotation());
                batch.setPackedColor(savedColor);

                super.draw(batch, parentAlpha);
            }

            @Override
            public float getPrefWidth() {
                // The result is the larger of the title width and the background texture width,
                // and it falls back to the texture while titleLabel is still null. Example: a
                // 700-wide title on a 600-wide texture gives 700.
                return titleLabel == null ? game.assets.dialogBackground.getWidth()
                        : titleLabel.getWidth() > game.assets.dialogBackground.getWidth() ?
                        titleLabel.getWidth() :
                        game.assets.dialogBackground.getWidth();
            }

            @Override
            public float getPrefHeight() {
                // The height always comes from the background texture, whatever the content.
                return game.assets.dialogBackground.getHeight();
            }
        };

        titleLabel = new com.badlogic.gdx.scenes.scene2d.ui.Label(title, new com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle(
                game.assets.boldFont, com.badlogic.gdx.graphics.Color.WHITE));
        titleLabel.setOrigin(titleLabel.getWidth() / 2, titleLabel.getHeight() / 2);
        titleLabel.setAlignment(Align.center);

        messageLabel = new com.badlogic.gdx.scenes.scene2d.ui.Label(message, new com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle(
                game.assets.regularFont, com.badlogic.gdx.graphics.Color.BLACK)){

            @Override
            public float getPrefWidth() {
                // Message width follows the panel: 90% of dialogPanel.getPrefWidth().
                return dialogPanel.getPrefWidth() * 0.9f;
            }
        };
        // Wrapping lets a long message break into several lines within the width that getPrefWidth
        // returns.
        messageLabel.setWrap(true);
        messageLabel.setOrigin(titleLabel.getWidth() / 2, titleLabel.getHeight() / 2);
        messageLabel.setAlignment(Align.center);

        com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle yesStyle = new com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle();
        yesStyle.up = new com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable(game.assets.buttonBackground);
        yesStyle.font = game.assets.boldFont;
        yesStyle.fontColor = ButtonStyles.yesButtonColor;
        yesStyle.downFontColor = ButtonStyles.yesButtonPressedColor;

        yesButton = new com.badlogic.gdx.scenes.scene2d.ui.TextButton(Localization.yesText, yesStyle);
        // Transform must be on, or the 0.9-to-1 scale animation set in layoutUi would have no
        // visible effect on the button.
        yesButton.setTransform(true);
        yesButton.setOrigin(yesButton.getWidth() / 2, yesButton.getHeight() / 2);

        // clicked calls handleBack before onAccepted, so the return to the previous screen is
        // already requested when the hook runs.
        yesButton.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {

            @Override
            public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
                handleBack();
                game.platformServices.logEvent("get_hint_from_rewarded_btn_yes");
                onAccepted();
            }

            @Override
            public boolean touchDown(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y, int pointer, int button) {

                // The pressed tint is applied to the whole button, and touchUp restores the normal
                // color only after super has processed the release, so these two overrides must
                // change together.
                yesButton.setColor(ButtonStyles.yesButtonPressedColor);
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                yesButton.setColor(ButtonStyles.yesButtonColor);
            }
        });

        // The no button has only font colors and no background drawable, so it shows as plain
        // text.
        com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle noStyle = new com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle();
        noStyle.font = game.assets.regularFont;
        noStyle.fontColor = ButtonStyles.noButtonColor;
        noStyle.downFontColor = ButtonStyles.noButtonPressedColor;

        noButton = new com.badlogic.gdx.scenes.scene2d.ui.TextButton(Localization.noText, noStyle);
        noButton.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener(){

            @Override
            public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
                handleBack();
                game.platformServices.logEvent("get_hint_from_rewarded_btn_no");
                onDeclined();
            }
        });
        noButton.setOrigin(noButton.getWidth() / 2, noButton.getHeight() / 2);
    }

    @Override
    public void layoutUi(){

        // pack sizes the panel from getPrefWidth and getPrefHeight before spacing and positions
        // are derived from those sizes.
        dialogPanel.pack();
        if (GameConfig.isDebug)dialogPanel.setScale(0.6f);
        // 76% of the panel height, minus the three child heights, is split into six equal gaps,
        // and the group uses them between children and as top and bottom padding. Example: height
        // 1000, buttons 60 and 100, message 200 gives (760 - 360) / 6 ≈ 66.7.
        float spacing = (dialogPanel.getPrefHeight()*0.76f - noButton.getHeight() - yesButton.getHeight() - messageLabel.getHeight()) / 6;

        com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup group = new com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup();
        // Reversal lays the children out last to first, so the order of the addActor calls below
        // sets the on-screen order.
        group.reverse();
        group.addActor(messageLabel);
        group.addActor(yesButton);
        group.addActor(noButton);
        group.space(spacing);
        group.padBottom(spacing);
        group.padTop(spacing);
        group.pack();
        group.setTransform(true);

        // Both positions are in panel-local coordinates, so a debug scale on the panel also scales
        // the title and the group.
        titleLabel.setPosition(dialogPanel.getPrefWidth() / 2, dialogPanel.getPrefHeight()*0.13f, Align.center);
        group.setPosition(dialogPanel.getPrefWidth() / 2, dialogPanel.getPrefHeight()*0.62f, Align.center);

        dialogPanel.addActor(titleLabel);
        dialogPanel.addActor(group);

        // The scaled panel is centered and then raised by 30. The intro moveBy(0, -30) cancels
        // that offset, so the panel ends centered. Example: virtualHeight 1920, height 1000, scale
        // 1 gives y 490, which the animation lowers to 460.
        dialogPanel.setPosition(virtualWidth / 2 - dialogPanel.getWidth() / 2
                * dialogPanel.getScaleX(), virtualHeight / 2 -
                dialogPanel.getHeight() / 2 * dialogPanel.getScaleY() + 30);

        stage.addActor(dialogPanel);

        dialogPanel.setColor(1,1,1,0);
        dialogPanel.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel(com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel(com.badlogic.gdx.scenes.scene2d.actions.Actions.moveBy(0, -30,
                0.3f, com.badlogic.gdx.math.Interpolation.circle),com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn(0.3f))));

        // The entrance is staggered: the title and message start fading after 0.1333 s, yes after
        // 0.466 s and no after 0.6 s, and each button also grows from 0.9 to full scale.
        titleLabel.setColor(1,1,1,0);
        titleLabel.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(0.1333f),
                com.badlogic.gdx.scenes.scene2d.actions.Actions.forever(com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn(0.4f))));

        messageLabel.setColor(1,1,1,0);
        messageLabel.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(0.1333f),
                com.badlogic.gdx.scenes.scene2d.actions.Actions.forever(com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn(0.4f))));

        yesButton.setScale(0.9f);
        yesButton.setColor(new com.badlogic.gdx.graphics.Color(1,1,1,0));
        yesButton.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(0.466f),
                com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel(com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn(0.3f),
                com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo(1, 1, 0.3f))));

        noButton.setScale(0.9f);
        noButton.setColor(new com.badlogic.gdx.graphics.Color(1,1,1,0));
        noButton.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(0.6f),
                com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel(com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn(0.3f),
                com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo(1, 1, 0.3f))));

    }

    @Override
    public void render(float delta) {

        // The screen underneath is drawn first so the dim layer and this dialog cover it.
        previousScreen.render(delta);

        shapeRenderer.setProjectionMatrix(camera.combined);

        // Each frame moves dimAlpha a fixed fraction of the remaining gap toward 0.5, so it only
        // approaches 0.5. Once it passes 0.49 it is set to exactly 0.5. The fade takes a fixed
        // number of frames, not a fixed time.
        if(dimAlpha < 0.49f)
            dimAlpha = com.badlogic.gdx.math.Interpolation.slowFast.apply(dimAlpha, 0.5f, 0.1f);
        else
            dimAlpha = 0.5f;

        // Blending must be on for the translucent black to darken the screen beneath instead of
        // painting over it. It is switched off again after the rectangle is drawn.
        com.badlogic.gdx.Gdx.gl.glEnable(GL20.GL_BLEND);
        shapeRenderer.setProjectionMatrix(batch.getProjectionMatrix());
        shapeRenderer.begin(com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType.Filled);

        shapeRenderer.setColor(0, 0, 0, dimAlpha);
        shapeRenderer.rect(0, 0, virtualWidth, virtualHeight);

        shapeRenderer.end();
        com.badlogic.gdx.Gdx.gl.glDisable(GL20.GL_BLEND);

        super.render(delta);
    }

    @Override
    public boolean handleBack() {

        // Both buttons route through here, so every choice plays one click and returns to the
        // captured screen.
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

    public abstract void onDeclined();

    @Override
    public void dispose() {
        super.dispose();
        // The ShapeRenderer is created by this screen, so it is disposed here together with the
        // base screen's resources.
        shapeRenderer.dispose();
    }
}
