package com.lanvivik.stroke.free.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.lanvivik.stroke.free.GameConfig;
import com.lanvivik.stroke.free.GameCore;
import com.lanvivik.stroke.free.theme.ButtonStyles;
import com.lanvivik.stroke.free.Prefs;

/**
 * Consent prompt shown full screen over its own backdrop; the only way forward is the accept
 * button.
 */
public class ConsentScreen extends BaseScreen {
    private Button privacyButton;
    private Button termsButton;
    private Button moreInfoButton;
    private Button skipButton;
    private Button acceptButton;
    private com.badlogic.gdx.f.a.b.n panel;
    private com.badlogic.gdx.graphics.glutils.ShapeRenderer shapeRenderer;
    /**
     * Posted rather than called directly, so it runs on the render thread after the click handler
     * has returned.
     */
    private Runnable onAccept;

    public ConsentScreen(GameCore game, Runnable onAccept) {
        super(game);

        shapeRenderer = new com.badlogic.gdx.graphics.glutils.ShapeRenderer();
        shapeRenderer.setAutoShapeType(true);

        this.onAccept = onAccept;

        buildUi();
        layoutUi();
    }

    @Override
    public void buildUi() {

        // Same pattern as the level-pack dialog: the panel draws consentPanel behind its children,
        // and K() and L() size the layout from that region.
        panel = new com.badlogic.gdx.f.a.b.n() {
            @Override
            public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
                float prevAlpha = batch.e();

                batch.a(1f, 1f, 1f, w().L * parentAlpha);

                batch.a(
                        game.fairyManager.consentPanel,
                        k(), l(), r(), s(),
                        m(), n(),
                        t(), u(), v());

                batch.a(prevAlpha);
                super.draw(batch, parentAlpha);
            }

            @Override
            public float K() {
                return game.fairyManager.consentPanel.d();
            }

            @Override
            public float L() {
                return game.fairyManager.consentPanel.e();
            }
        };

        // Accept Button
        Button.ButtonStyle acceptButtonStyle = new Button.ButtonStyle();
        acceptButtonStyle.a = new com.badlogic.gdx.f.a.c.k(game.fairyManager.acceptButtonRegion);
        acceptButton = new Button(acceptButtonStyle);
        acceptButton.d(acceptButton.m() / 2f, acceptButton.n() / 2f);
        acceptButton.a(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Consent is stored in Prefs before the logger is told. The accept event is logged
                // only after setConsentGranted(true).
                Prefs.putBoolean("granted_consent", true);
                game.eventLogger.setConsentGranted(true);
                game.eventLogger.logEvent(getScreenType().name() + "_btn_accept");
                // This screen does not navigate away itself; moving on is left entirely to
                // onAccept.
                com.badlogic.gdx.Gdx.app.postRunnable(onAccept);
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                acceptButton.a(ButtonStyles.primaryPressedColor);
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                acceptButton.a(ButtonStyles.primaryColor);
            }
        });

        Button.ButtonStyle vendorLinkStyle = new com.badlogic.gdx.f.a.b.j.a_2();
        vendorLinkStyle.a = new com.badlogic.gdx.f.a.c.k(game.fairyManager.privacyButtonRegion);
        privacyButton = new Button(vendorLinkStyle);
        privacyButton.a(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                com.badlogic.gdx.Gdx.net.openURI(GameCore.privacyPolicyUrl);
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                privacyButton.a(ButtonStyles.primaryPressedColor);
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                privacyButton.a(ButtonStyles.primaryColor);
            }
        });

        Button.ButtonStyle termsLinkStyle = new com.badlogic.gdx.f.a.b.j.a_2();
        termsLinkStyle.a = new com.badlogic.gdx.f.a.c.k(game.fairyManager.termsButtonRegion);
        termsButton = new Button(termsLinkStyle);
        termsButton.a(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                com.badlogic.gdx.Gdx.net.openURI(GameCore.termsUrl);
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                termsButton.a(ButtonStyles.primaryPressedColor);
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                termsButton.a(ButtonStyles.primaryColor);
            }
        });

        Button.ButtonStyle moreInfoStyle = new com.badlogic.gdx.f.a.b.j.a_2();
        moreInfoStyle.a = new com.badlogic.gdx.f.a.c.k(game.fairyManager.moreInfoButtonRegion);
        moreInfoButton = new Button(moreInfoStyle);
        moreInfoButton.a(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                com.badlogic.gdx.Gdx.net.openURI(GameCore.privacyUrl);
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                moreInfoButton.a(ButtonStyles.primaryPressedColor);
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                moreInfoButton.a(ButtonStyles.primaryColor);
            }
        });

        Button.ButtonStyle skipStyle = new com.badlogic.gdx.f.a.b.j.a_2();
        skipStyle.a = new com.badlogic.gdx.f.a.c.k(game.fairyManager.skipButtonRegion);
        skipButton = new Button(skipStyle);
        skipButton.a(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                com.badlogic.gdx.Gdx.net.openURI(GameCore.partnersUrl);
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                skipButton.a(ButtonStyles.primaryPressedColor);
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                skipButton.a(ButtonStyles.primaryColor);
            }
        });
    }

    @Override
    public void layoutUi() {
        panel.W();

        if (GameConfig.isDebug)
            panel.f(0.6f);
        
        // Accept button position
        acceptButton.a(panel.K() / 2f, panel.L() - acceptButton.n() * 2.3f, 2);

        privacyButton.a(panel.K() / 2f, acceptButton.n() * 3.3f, 2);

        // Terms is placed relative to privacy, so privacy must be positioned first.
        termsButton.a(panel.K() / 2f, privacyButton.b(2) + privacyButton.n() * 1.5f, 2);

        // moreInfo and skip share the row at 0.55 of the panel height, offset -80 and +20 from the
        // horizontal centre.
        moreInfoButton.a(panel.K() / 2f - 80, panel.n() * 0.55f, 16);
        skipButton.a(panel.K() / 2f + 20, panel.n() * 0.55f, 8);

        panel.b(acceptButton);
        panel.b(termsButton);
        panel.b(privacyButton);
        panel.b(moreInfoButton);
        panel.b(skipButton);

        stage.b(panel);

        // center the panel on the screen
        panel.a(virtualWidth / 2f - panel.m() / 2f * panel.t(),
            virtualHeight / 2f - panel.n() / 2f * panel.u());
    }

    @Override
    public void render(float delta) {
        // Solid clear colour behind the backdrop; any area the scaled backdrop does not cover
        // shows this colour.
        com.badlogic.gdx.Gdx.gl.glClearColor(171 / 255f, 173 / 255f, 187 / 255f, 1);
        com.badlogic.gdx.Gdx.gl.glClear(16384);

        shapeRenderer.a(camera.f);

        camera.a(); // update the camera matrices if needed
        batch.a(camera.f); // update the batch coordinate system

        stage.a(delta);

        batch.a();

        // Scaled to fill the virtual height while keeping its aspect ratio. For a virtual height
        // of 800 and a 400x300 backdrop, scale is 2, giving 800x600 centred horizontally.
        float scaleStage = virtualHeight / game.fairyManager.consentBackdrop.e();

        // draw the backdrop at the bottom
        batch.a(1.0f, 1.0f, 1.0f, 1);
        batch.a(game.fairyManager.consentBackdrop, virtualWidth / 2f - game.fairyManager.consentBackdrop.d() * scaleStage / 2f,
                virtualHeight / 2f - game.fairyManager.consentBackdrop.e() * scaleStage / 2f,
                game.fairyManager.consentBackdrop.d() * scaleStage,
                game.fairyManager.consentBackdrop.e() * scaleStage);

        batch.b();

        // Runs after the backdrop batch so the consent panel lands on top of it.
        stage.a();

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
    public void e() {
        super.e();
        shapeRenderer.c();
    }
}
