/*
 * Full-screen consent panel drawn over a backdrop scaled to the screen height. Accepting is the
 * only way forward: it stores "granted_consent" in Prefs, tells platformServices, logs the tap,
 * and queues the onAccept callback on the render thread. The privacy, terms, more-info and skip
 * buttons each open a GameCore URL and leave the screen in place, and the back action does
 * nothing. The constructor builds the widgets, then lays them out on a panel centred on the stage.
 */
package com.lanvivik.stroke.free.screens;

import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.lanvivik.stroke.free.GameConfig;
import com.lanvivik.stroke.free.GameCore;
import com.lanvivik.stroke.free.theme.ButtonStyles;
import com.lanvivik.stroke.free.Prefs;

public class ConsentScreen extends BaseScreen {
    private Button privacyButton;
    private Button termsButton;
    private Button moreInfoButton;
    private Button skipButton;
    private Button acceptButton;
    private com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup panel;
    private com.badlogic.gdx.graphics.glutils.ShapeRenderer shapeRenderer;
    /**
     * Supplied by the caller and run after accept; this screen never navigates on its own.
     */
    private Runnable onAccept;

    public ConsentScreen(GameCore game, Runnable onAccept) {
        super(game);

        shapeRenderer = new com.badlogic.gdx.graphics.glutils.ShapeRenderer();
        shapeRenderer.setAutoShapeType(true);

        this.onAccept = onAccept;

        // Order matters: layoutUi packs and places the buttons that buildUi creates.
        buildUi();
        layoutUi();
    }

    @Override
    public void buildUi() {

        // Same pattern as the level-pack dialog: the panel draws consentPanel behind its children,
        // and getPrefWidth() and getPrefHeight() size the layout from that region.
        panel = new com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup() {
            @Override
            public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
                // The full packed batch colour is saved so the alpha tint below can be undone
                // before the child buttons draw.
                float prevAlpha = batch.getPackedColor();

                batch.setColor(1f, 1f, 1f, getColor().a * parentAlpha);

                batch.draw(
                        game.assets.consentPanel,
                        getX(), getY(), getOriginX(), getOriginY(),
                        getWidth(), getHeight(),
                        getScaleX(), getScaleY(), getRotation());

                batch.setPackedColor(prevAlpha);
                super.draw(batch, parentAlpha);
            }

            @Override
            public float getPrefWidth() {
                return game.assets.consentPanel.getWidth();
            }

            @Override
            public float getPrefHeight() {
                return game.assets.consentPanel.getHeight();
            }
        };

        // Accept Button
        Button.ButtonStyle acceptButtonStyle = new Button.ButtonStyle();
        // Only the up drawable is set, so the button takes its size from acceptButtonRegion and
        // shows no separate pressed image; touchDown tinting gives the feedback instead.
        acceptButtonStyle.up = new com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable(game.assets.acceptButtonRegion);
        acceptButton = new Button(acceptButtonStyle);
        acceptButton.setOrigin(acceptButton.getWidth() / 2f, acceptButton.getHeight() / 2f);
        acceptButton.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The flag is written to Prefs and passed to platformServices before onAccept is
                // queued, so both are set when the callback runs.
                Prefs.putBoolean("granted_consent", true);
                game.platformServices.setConsentGranted(true);
                game.platformServices.logEvent(getScreenType().name() + "_btn_accept");
                // postRunnable defers onAccept until the application runs posted runnables on the
                // render thread, so the callback runs after this click handler and the stage's
                // input handling have returned.
                com.badlogic.gdx.Gdx.app.postRunnable(onAccept);
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // The pressed tint stays until touchUp restores primaryColor; all five buttons use
                // the same pattern.
                acceptButton.setColor(ButtonStyles.primaryPressedColor);
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                acceptButton.setColor(ButtonStyles.primaryColor);
            }
        });

        // A TextButtonStyle is a ButtonStyle subclass; a plain Button reads only its up drawable
        // here, so no font is needed.
        Button.ButtonStyle vendorLinkStyle = new com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle();
        vendorLinkStyle.up = new com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable(game.assets.privacyButtonRegion);
        privacyButton = new Button(vendorLinkStyle);
        privacyButton.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // openURI hands the link to the system; consent is not changed and the panel stays
                // up.
                com.badlogic.gdx.Gdx.net.openURI(GameCore.privacyPolicyUrl);
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                privacyButton.setColor(ButtonStyles.primaryPressedColor);
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                privacyButton.setColor(ButtonStyles.primaryColor);
            }
        });

        Button.ButtonStyle termsLinkStyle = new com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle();
        termsLinkStyle.up = new com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable(game.assets.termsButtonRegion);
        termsButton = new Button(termsLinkStyle);
        termsButton.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                com.badlogic.gdx.Gdx.net.openURI(GameCore.termsUrl);
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                termsButton.setColor(ButtonStyles.primaryPressedColor);
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                termsButton.setColor(ButtonStyles.primaryColor);
            }
        });

        Button.ButtonStyle moreInfoStyle = new com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle();
        moreInfoStyle.up = new com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable(game.assets.moreInfoButtonRegion);
        moreInfoButton = new Button(moreInfoStyle);
        moreInfoButton.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                com.badlogic.gdx.Gdx.net.openURI(GameCore.privacyUrl);
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                moreInfoButton.setColor(ButtonStyles.primaryPressedColor);
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                moreInfoButton.setColor(ButtonStyles.primaryColor);
            }
        });

        Button.ButtonStyle skipStyle = new com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle();
        skipStyle.up = new com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable(game.assets.skipButtonRegion);
        skipButton = new Button(skipStyle);
        skipButton.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // This button opens GameCore.partnersUrl like the other links; only the accept
                // button stores consent or runs onAccept.
                com.badlogic.gdx.Gdx.net.openURI(GameCore.partnersUrl);
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                skipButton.setColor(ButtonStyles.primaryPressedColor);
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                skipButton.setColor(ButtonStyles.primaryColor);
            }
        });
    }

    @Override
    public void layoutUi() {
        panel.pack();

        // In debug builds the panel is drawn at 60% scale; its origin stays at the lower-left
        // corner, so it shrinks toward that corner.
        if (GameConfig.isDebug)
            panel.setScale(0.6f);
        
        // Accept button position
        acceptButton.setPosition(panel.getPrefWidth() / 2f, panel.getPrefHeight() - acceptButton.getHeight() * 2.3f, Align.top);

        // Accept's top edge sits 2.3 button heights below the panel's preferred height, and
        // privacy's top edge sits 3.3 accept heights above the bottom. With a panel 800 high and
        // an accept button 100 high, those tops fall at 570 and 330.
        privacyButton.setPosition(panel.getPrefWidth() / 2f, acceptButton.getHeight() * 3.3f, Align.top);

        // Terms sits 1.5 privacy heights above the privacy button's top edge; with privacy 40 high
        // and its top at 330, terms' top is at 390.
        termsButton.setPosition(panel.getPrefWidth() / 2f, privacyButton.getY(Align.top) + privacyButton.getHeight() * 1.5f, Align.top);

        // More-info's right edge sits 80 left of centre and skip's left edge 20 right of centre,
        // both at 55% of the panel height. After pack, getHeight equals the preferred height.
        moreInfoButton.setPosition(panel.getPrefWidth() / 2f - 80, panel.getHeight() * 0.55f, Align.right);
        skipButton.setPosition(panel.getPrefWidth() / 2f + 20, panel.getHeight() * 0.55f, Align.left);

        // The child coordinates are local to the panel, so the panel's debug scale and centring
        // carry the buttons with it.
        panel.addActor(acceptButton);
        panel.addActor(termsButton);
        panel.addActor(privacyButton);
        panel.addActor(moreInfoButton);
        panel.addActor(skipButton);

        // Centring multiplies the half size by the scale because scaling happens about the zero
        // origin. With a width of 600, a scale of 0.6 and a virtual width of 720, x = 360 - 180 =
        // 180, so the visible 360-wide panel spans 180 to 540.
        stage.addActor(panel);

        // center the panel on the screen
        panel.setPosition(virtualWidth / 2f - panel.getWidth() / 2f * panel.getScaleX(),
            virtualHeight / 2f - panel.getHeight() / 2f * panel.getScaleY());
    }

    @Override
    public void render(float delta) {
        // Each frame starts from a fixed grey-blue clear, since this screen draws nothing beneath
        // it.
        com.badlogic.gdx.Gdx.gl.glClearColor(171 / 255f, 173 / 255f, 187 / 255f, 1);
        com.badlogic.gdx.Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        shapeRenderer.setProjectionMatrix(camera.combined);

        // The camera is updated before its combined matrix is copied to the batch, so the backdrop
        // uses this frame's matrices.
        camera.update(); // update the camera matrices if needed
        batch.setProjectionMatrix(camera.combined); // update the batch coordinate system

        // Acting before drawing advances actions and state changes from input, so this frame draws
        // them.
        stage.act(delta);

        batch.begin();

        // One scale for both axes fits the backdrop to the virtual height and keeps its aspect
        // ratio; a 1000x2000 image at a virtual height of 1280 gets 0.64 and is drawn 640x1280,
        // centred.
        float scaleStage = virtualHeight / game.assets.consentBackdrop.getHeight();

        // draw the backdrop at the bottom
        batch.setColor(1.0f, 1.0f, 1.0f, 1);
        batch.draw(game.assets.consentBackdrop, virtualWidth / 2f - game.assets.consentBackdrop.getWidth() * scaleStage / 2f,
                virtualHeight / 2f - game.assets.consentBackdrop.getHeight() * scaleStage / 2f,
                game.assets.consentBackdrop.getWidth() * scaleStage,
                game.assets.consentBackdrop.getHeight() * scaleStage);

        // The batch is ended before stage.draw, which begins the stage's own batch pass.
        batch.end();

        stage.draw();

    }

    @Override
    public boolean handleBack() {
        // Not cancellable, we do nothing
        return false;
    }

    @Override
    public ScreenType getScreenType() {
        return ScreenType.CONSENT_SCREEN;
    }

    @Override
    public void dispose() {
        super.dispose();
        // The ShapeRenderer is created in the constructor and owned by this screen, so it is
        // released with it.
        shapeRenderer.dispose();
    }
}
