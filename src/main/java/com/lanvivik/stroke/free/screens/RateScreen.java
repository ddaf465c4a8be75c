package com.lanvivik.stroke.free.screens;

import com.lanvivik.stroke.free.GameCore;
import com.lanvivik.stroke.free.Localization;
import com.lanvivik.stroke.free.Prefs;
import com.lanvivik.stroke.free.SoundManager;
import com.lanvivik.stroke.free.GameConfig;
import com.lanvivik.stroke.free.theme.ButtonStyles;

/**
 * Overlay drawn over the screen that was current when it was built. Both buttons and the back key
 * return to that screen.
 */
public class RateScreen extends BaseScreen {

    /**
     * Counts calls in "rate_count" and prompts when the count reaches "rate_next". From a stored
     * -1 the count goes 0, 1, 2, 3, so the fourth call prompts. After that the count restarts at 0
     * with a threshold of 10, so every tenth call prompts until the player rates.
     */
    public static RatePromptType decideRatePrompt(GameCore game) {
        // Once rated, the counter is left untouched and no prompt appears again.
        if (Prefs.isRated()) {
            return RatePromptType.NONE;
        }
        long count = Prefs.getNumber("rate_count");
        // A stored -1 gets the shorter first threshold of 3.
        if (count == -1) {
            Prefs.putNumber("rate_next", 3);
        }
        count++;
        boolean isRate = false;
        if (count == Prefs.getNumber("rate_next")) {
            // Resetting to 0 and raising the threshold together keep later prompts ten calls
            // apart.
            count = 0;
            isRate = true;
            Prefs.putNumber("rate_next", 10);
        }
        Prefs.putNumber("rate_count", count);
        // Either prompt kind sets "is_not_first"; only the returned type depends on native rating
        // support.
        if (isRate) {
            if (game.eventLogger.supportsNativeRating()) {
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

    private com.badlogic.gdx.f.a.b.n panel;
    private com.badlogic.gdx.f.a.b.f_2 topIcon;
    private com.badlogic.gdx.f.a.b.f_2 titleImage;
    private com.badlogic.gdx.f.a.b.j rateButton;
    private com.badlogic.gdx.f.a.b.j laterButton;
    private com.badlogic.gdx.graphics.glutils.r shapeRenderer;
    /**
     * Starts at 0 and rises toward 0.5 in the render method.
     */
    private float dimAlpha;
    enum RatePromptType {
        NONE,
        RATE,
        NATIVE_RATE,
    }


    public RateScreen(GameCore game) {
        super(game);
        this.shapeRenderer = new com.badlogic.gdx.graphics.glutils.r();
        this.shapeRenderer.a(true);
        // Makes BaseScreen skip its clear, so the previous screen's frame stays visible beneath.
        this.transparent = true;
        // Captured here, so this must be constructed while the screen it covers is still current.
        this.previousScreen = game.getCurrentScreen();
        buildUi();
        layoutUi();
    }

    @Override
    public void buildUi() {
        this.panel = new com.badlogic.gdx.f.a.b.n() {
            @Override
            public void a(com.badlogic.gdx.graphics.g2d.a_2 batch, float parentAlpha) {
                float oldColor = batch.e();
                batch.a(1, 1, 1, w().L * parentAlpha);
                batch.a(game.fairyManager.backdrop, k(), l(), r(), s(),
                        m(), n(), t(), u(), v());
                batch.a(oldColor);
                super.a(batch, parentAlpha);
            }

            @Override
            public float K() {
                // K() and L() are the backdrop's d() and e(); the layout fractions below are taken
                // from these.
                return game.fairyManager.backdrop.d();
            }

            @Override
            public float L() {
                return game.fairyManager.backdrop.e();
            }
        };

        this.topIcon = new com.badlogic.gdx.f.a.b.f_2(Localization.rateTitle, new com.badlogic.gdx.f.a.b.f_2.a_2(
                game.fairyManager.primaryFont, com.badlogic.gdx.graphics.b_2.c));
        this.topIcon.d(this.topIcon.m() / 2f, this.topIcon.n() / 2f);
        this.topIcon.e(1);

        this.titleImage = new com.badlogic.gdx.f.a.b.f_2(Localization.rateText, new com.badlogic.gdx.f.a.b.f_2.a_2(
                game.fairyManager.secondaryFont, com.badlogic.gdx.graphics.b_2.b));
        this.titleImage.d(this.topIcon.m() / 2f, this.topIcon.n() / 2f);
        this.titleImage.e(1);

        com.badlogic.gdx.f.a.b.j.a_2 style = new com.badlogic.gdx.f.a.b.j.a_2();
        style.a = new com.badlogic.gdx.f.a.c.k(game.fairyManager.upRegion);
        style.m = game.fairyManager.primaryFont;
        style.n = ButtonStyles.rateUp;
        style.o = ButtonStyles.rateDown;

        this.rateButton = new com.badlogic.gdx.f.a.b.j(Localization.rateButton, style);
        this.rateButton.c(true);
        this.rateButton.d(this.rateButton.m() / 2f, this.rateButton.n() / 2f);

        this.rateButton.a(new com.badlogic.gdx.f.a.c.d_2(){
            @Override
            public void b(com.badlogic.gdx.f.a.f_2 actor, float x, float y) {
                com.badlogic.gdx.f_2.f.a(GameCore.sessionId);
                // Marking rated makes decideRatePrompt return NONE from now on.
                Prefs.setRated(true);
                game.eventLogger.logEvent(getScreenType().name()+"_btn_rate");
                handleBack();
            }

            @Override
            public boolean a(com.badlogic.gdx.f.a.f_2 actor, float x, float y, int pointer, int button) {
                // Swaps to rateDown here and back to rateUp in the other b overload, with super
                // called in between.
                rateButton.a(ButtonStyles.rateDown);
                return super.a(actor, x, y, pointer, button);
            }

            @Override
            public void b(com.badlogic.gdx.f.a.f_2 actor, float x, float y, int pointer, int button) {
                super.b(actor, x, y, pointer, button);
                rateButton.a(ButtonStyles.rateUp);
            }
        });

        com.badlogic.gdx.f.a.b.j.a_2 laterStyle = new com.badlogic.gdx.f.a.b.j.a_2();
        laterStyle.m = game.fairyManager.secondaryFont;
        laterStyle.n = ButtonStyles.laterUp;
        laterStyle.o = ButtonStyles.laterDown;

        this.laterButton = new com.badlogic.gdx.f.a.b.j(Localization.laterButton, laterStyle);

        this.laterButton.a(new com.badlogic.gdx.f.a.c.d_2() {
            @Override
            public void b(com.badlogic.gdx.f.a.f_2 actor, float x, float y) {

                // Later leaves the rated flag unset, so the prompt returns after the next ten
                // counted calls.
                handleBack();
                game.eventLogger.logEvent(getScreenType().name()+"_btn_later");
            }
        });

        this.laterButton.d(this.laterButton.m() / 2f, this.laterButton.n() / 2f);
    }

    @Override
    public void layoutUi() {
        this.panel.W();
        if (GameConfig.isDebug) {
            this.panel.f(0.6f);
        }
        com.badlogic.gdx.f.a.b.d_2 bottomNav = new com.badlogic.gdx.f.a.b.d_2();
        bottomNav.c(true);
        bottomNav.b(titleImage);
        bottomNav.W();

        // Vertical slots as fractions of panel.L(): 0.13 for the title, 0.4 for the text and 0.65
        // for the rate button. The later button sits at panel.L() minus its own n().
        topIcon.a(panel.K() / 2f, panel.L() * 0.13f, 1);
        bottomNav.a(panel.K() / 2f, panel.L() * 0.4f, 1);
        rateButton.a(panel.K()/2, panel.L()*0.65f, 1);
        laterButton.a(panel.K()/2, panel.L() - laterButton.n(), 2);
        panel.b(rateButton);
        panel.b(laterButton);
        panel.b(topIcon);
        panel.b(bottomNav);

        stage.b(panel);
        this.panel.b(1, 1, 1, 0);
        // The extra 30 matches the -30 passed to the action chain below; change both together.
        this.panel.a(virtualWidth / 2 - this.panel.m() / 2 * this.panel.t(),
                virtualHeight / 2 - this.panel.n() / 2 * this.panel.u() + 30);
        this.panel.a(com.badlogic.gdx.f.a.a.a_2.b(com.badlogic.gdx.f.a.a.a_2.b(com.badlogic.gdx.f.a.a.a_2.b(0f, -30f, 0.3f,
                com.badlogic.gdx.math.d_2.G), com.badlogic.gdx.f.a.a.a_2.b(0.3f))));

        topIcon.b(1, 1, 1, 0);
        topIcon.a(com.badlogic.gdx.f.a.a.a_2.a(com.badlogic.gdx.f.a.a.a_2.c(0.1333f),
                com.badlogic.gdx.f.a.a.a_2.c(com.badlogic.gdx.f.a.a.a_2.b(0.4f))));

        titleImage.b(1, 1, 1, 0);
        titleImage.a(com.badlogic.gdx.f.a.a.a_2.a(com.badlogic.gdx.f.a.a.a_2.c(0.1333f),
                com.badlogic.gdx.f.a.a.a_2.c(com.badlogic.gdx.f.a.a.a_2.b(0.4f))));

        this.rateButton.f(0.9f);
        this.rateButton.a(new com.badlogic.gdx.graphics.b_2(1, 1, 1, 0));
        this.rateButton.a(com.badlogic.gdx.f.a.a.a_2.a(
                com.badlogic.gdx.f.a.a.a_2.c(0.466f),

                com.badlogic.gdx.f.a.a.a_2.b(
                        com.badlogic.gdx.f.a.a.a_2.b(0.3f),
                        com.badlogic.gdx.f.a.a.a_2.b(1, 1, 0.3f))

        ));
        this.laterButton.f(0.9f);
        this.laterButton.a(new com.badlogic.gdx.graphics.b_2(1, 1, 1, 0));
        this.laterButton.a(com.badlogic.gdx.f.a.a.a_2.a(
                com.badlogic.gdx.f.a.a.a_2.c(0.6f),
                com.badlogic.gdx.f.a.a.a_2.b(
                        com.badlogic.gdx.f.a.a.a_2.b(0.3f),
                        com.badlogic.gdx.f.a.a.a_2.b(1, 1, 0.3f))
        ));

    }

    @Override
    public void a(float delta) {

        // Drawn first, so the dim layer and this screen's stage end up on top of it.
        previousScreen.render(delta);
        /* previous screen*/

        shapeRenderer.a(this.camera.f);
        // Eases toward 0.5, then snaps to exactly 0.5 once within 0.01 and stays there every later
        // frame.
        if (dimAlpha < 0.5f-0.01f) {
            dimAlpha = com.badlogic.gdx.math.d_2.h.a(dimAlpha, 0.5f, 0.1f);

        } else {
            dimAlpha = 0.5f;
        }

        // 3042: GL_BLEND
        com.badlogic.gdx.f_2.g.glEnable(3042);
        shapeRenderer.a(batch.i());
        shapeRenderer.a(com.badlogic.gdx.graphics.glutils.r.a_2.Filled);
        shapeRenderer.a(0, 0, 0, this.dimAlpha);
        // Covers the whole virtual area, whatever the panel size.
        shapeRenderer.b(0, 0, BaseScreen.virtualWidth, BaseScreen.virtualHeight);
        shapeRenderer.e();
        com.badlogic.gdx.f_2.g.glDisable(3042);

        // Called last so the panel is drawn above the dim layer.
        super.a(delta);

    }

    @Override
    public boolean handleBack() {

        SoundManager.playClick();
        navigateTo(previousScreen);
        // Returning false keeps BaseScreen's key-up handler from calling
        // com.badlogic.gdx.f_2.a.d(), so the back key only returns to previousScreen.
        return false;
    }

    @Override
    public ScreenType getScreenType() {
        return ScreenType.RATE_SCREEN;
    }

    @Override
    public void e() {
        super.e();
        shapeRenderer.c();
    }
}
