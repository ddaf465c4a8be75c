package com.lanvivik.stroke.free.screens;

import com.lanvivik.stroke.free.GameCore;
import com.lanvivik.stroke.free.Log2;
import com.lanvivik.stroke.free.Prefs;
import java.util.HashMap;

/**
 * Base for all screens. It builds a camera, viewport, batch and stage sized to the virtual 750 by
 * 1336 area, routes the back and escape keys to handleBack, and can block pointer input.
 */
public abstract class BaseScreen extends com.badlogic.gdx.n {

    /**
     * Camera and viewport copy these at construction, so changing them later does not resize an
     * existing screen. RateScreen's dim fill reads them every frame.
     */
    public static float virtualWidth = 750;
    public static float virtualHeight = 1336;


    public static float scaleX = 1;
    public static float scaleY = 1;
    protected boolean transparent;
    public BaseScreen previousScreen;
    private boolean inputBlocked;

    /**
     * True until the first show tracks this screen's view. It is cleared without tracking when a
     * daily bonus appears instead.
     */
    protected boolean screenViewPending = true;

    private boolean needsDraw = true;

    public void trackScreenView() {
        if (game.adManager != null) {
            game.adManager.showInterstitial(getScreenType().toString());
        }
    }

    public interface ScreenListener {
        void setParentScreen(BaseScreen screen);
    }

    public enum ScreenType {
        GAME_SCREEN,
        SPLASH_SCREEN,
        CROSS_PROMO,
        WIN_SCREEN,
        DAILY_SCREEN,
        LEVELPACK_SCREEN,

        LEVEL_SCREEN,
        DAILY_CHALLENGE,
        TUTORIAL_SCREEN,
        RATE_SCREEN,
        SETTINGS_ANDROID_SCREEN,
        SETTINGS_IOS_SCREEN,
        DIALOG_SCREEN,
        SHOW_REWARDED_SCREEN,
        HELP_SCREEN, BUY_LEVELPACK_SCREEN, SETTINGS_IPAD_SCREEN, AD_SCREEN, LOAD_SCREEN, CONSENT_SCREEN
    }

    public GameCore game;
    protected com.badlogic.gdx.graphics.j camera;
    protected com.badlogic.gdx.utils.c.c_2 viewport;
    protected com.badlogic.gdx.graphics.g2d.a_2 batch;
    public com.badlogic.gdx.f.a.h stage;
    public abstract ScreenType getScreenType();
    public BaseScreen(GameCore game) {
        this.game = game;
        this.camera = new com.badlogic.gdx.graphics.j();
        this.camera.a(true, virtualWidth, virtualHeight);
        this.viewport = new com.badlogic.gdx.utils.c.a_2(virtualWidth, virtualHeight, this.camera);
        this.batch = new com.badlogic.gdx.graphics.g2d.m();
        this.batch.a(this.camera.f);
        this.stage = new com.badlogic.gdx.f.a.h(this.viewport, this.batch) {
            private int lastBackKey = -1;

            @Override
            public boolean a(int keycode) {
                // remember a pressed back (4) or escape (131) key, so that only its release navigates back
                if (keycode == 4 || keycode == 131) {
                    lastBackKey = keycode;
                } else {
                    lastBackKey = -1;
                }
                return super.a(keycode);
            }

            @Override
            public boolean b(int keycode) {
                // A back or escape release acts only if that same key was the last key pressed, so
                // a release without a matching press is ignored. These releases are never passed
                // on.
                if (keycode == 4 || keycode == 131) {
                    if (keycode == lastBackKey) {
                        lastBackKey = -1;
                        // Only a true return calls com.badlogic.gdx.f_2.a.d(); the default
                        // handleBack returns true.
                        if (handleBack()) {
                            com.badlogic.gdx.f_2.a.d();
                        }
                    }
                    return false;
                } else {
                    return super.b(keycode);
                }
            }

            @Override
            public boolean a(int screenX, int screenY, int pointer, int button) {
                // Only pointer events check the block; key events still reach handleBack.
                if (isInputBlocked()) {
                    return false;
                }
                return super.a(screenX, screenY, pointer, button);
            }

            @Override
            public boolean a(int x, int y, int pointer) {
                if (isInputBlocked()) {
                    return false;
                }
                return super.a(x, y, pointer);
            }

            @Override
            public boolean b(int screenX, int screenY, int pointer, int button) {
                if (isInputBlocked()) {
                    return false;
                }
                return super.b(screenX, screenY, pointer, button);
            }

        };
        this.stage.a(GameCore.stageDebug);
        this.stage.a(new com.badlogic.gdx.f.a.c.d_2() {
            @Override
            public void b(com.badlogic.gdx.f.a.f_2 actor, float x, float y) {
                super.b(actor, x, y);
            }
        });
    }

    @Override
    public void a() {
        // Registers this screen's stage with com.badlogic.gdx.f_2.d when that is set.
        if (com.badlogic.gdx.f_2.d != null)
            com.badlogic.gdx.f_2.d.a(stage);

        if (game.adManager != null) {
            game.adManager.showBanner(getScreenType().toString());
            if (GameCore.fitsSmallScreen)
                game.adManager.reportScreen(getScreenType().toString());


        }

        if (game.rewards != null) {
            game.rewards.onScreenShow(this);
        }
        // The five listed screens never call showIfDue. For the others, a daily bonus shown now
        // replaces this screen's view tracking.
        if (!(this.getScreenType() == ScreenType.SPLASH_SCREEN
                || this.getScreenType() == ScreenType.CROSS_PROMO
                || this.getScreenType() == ScreenType.TUTORIAL_SCREEN
                || this.getScreenType() == ScreenType.WIN_SCREEN
                || this.getScreenType() == ScreenType.CONSENT_SCREEN
        ) && DailyBonusScreen.showIfDue(game)) {
            this.screenViewPending = false;
        }
        // Cleared before tracking, so showing the same instance again does not track twice.
        if (screenViewPending) {
            screenViewPending = false;
            trackScreenView();
        }

    }

    /**
     * Clears needsDraw, so the batch pass in a(float) runs only on the first frame. Overrides must
     * clear it too, or that pass repeats every frame.
     */
    public void onStageDrawn(com.badlogic.gdx.graphics.g2d.a_2 batch) {
        this.needsDraw = false;
    }

    @Override
    public void a(float delta) {
        // Transparent screens skip the clear, so whatever was drawn earlier this frame stays.
        if (!this.transparent) {
            com.badlogic.gdx.f_2.g.glClearColor(0, 0, 0, 1);
            // 16384: GL_COLOR_BUFFER_BIT
            com.badlogic.gdx.f_2.g.glClear(16384);
        }
        this.camera.a();
        this.batch.a(this.camera.f);
        this.stage.a(delta);
        // Runs between stage.a(delta) and stage.a(), with the batch opened and closed around the
        // hook.
        if (this.needsDraw) {
            this.batch.a();
            this.onStageDrawn(this.batch);
            this.batch.b();
        }
        this.stage.a();

    }

    public void layoutUi() {

    }

    public void buildUi() {

    }

    public void navigateTo(BaseScreen screen) {
        // Rewards sees the outgoing screen as still current, since this runs before b() and
        // setCurrentScreen.
        if (game.rewards != null)
            game.rewards.onScreenChange(game.getCurrentScreen(), screen);
        b();
        game.setCurrentScreen(screen);
    }

    @Override
    public void a(int width, int height) {
        super.a(width, height);
        this.viewport.a(width);
        this.viewport.b(height);
        this.viewport.a(width, height, true);
    }



    public boolean handleBack() {
        return true;
    }

    public void trackScreenViewIfPending() {
    }

    @Override
    public void d() {
        super.d();
        // Repeats the show steps, so input registration, ad callbacks and the daily bonus check
        // run again here.
        a();
    }


    public boolean isInputBlocked() {
        return inputBlocked;
    }

    public void setInputBlocked(boolean inputBlocked) {
        this.inputBlocked = inputBlocked;
    }
    public void onPurchaseCallback(HashMap<String, String> map) {
        Log2.log("callback at "+getScreenType().toString());
        Log2.log("map "+(map==null?"null":map.toString()));
        // Acts only on success "1" with an sku present; anything else is only logged.
        if (map != null && map.containsKey("success") && "1".equals(map.get("success")) && map.containsKey("sku")) {
            String sku = map.get("sku");
            Log2.log( " find sku = "+sku);
            // This sku removes ads and returns before the level-pack search.
            if (sku .equals(GameCore.shareText)) {
                /* disable ads */
                game.adManager.setAdsEnabled(false);
                game.noAds = true;
                return;
            }
            boolean isLevel = false;
            int k = -1;
            for (int i=0;i<GameCore.titles.length;++i) {
                if (GameCore.titles[i].equals(sku) ) {
                    isLevel = true;
                    k = i;
                    break;
                }
            }
            // A match at index 0 unlocks nothing; a match at index 2 sets "levelpack_open_2".
            if (isLevel && k>0) {
                Log2.log( " unlock "+k);
                Prefs.putBoolean("levelpack_open_"
                        + (k ), true);
            }
        }
    }
    @Override
    public void e() {
        super.e();
        // Also releases the stage and then the batch, which the stage does not own.
        this.stage.c();
        this.batch.c();
    }
}
