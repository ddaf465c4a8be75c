/*
 * Base for every libGDX screen in the game. The constructor builds a camera whose y axis points
 * down over a 750 by 1336 virtual area, a FitViewport, a SpriteBatch and a Stage. The stage sends
 * back or escape releases to handleBack and drops touches while input is blocked. show() makes the
 * stage the input processor, requests a banner, notifies the screen change listener, may open the
 * daily bonus and tracks one pending screen view. Each render(float) clears the frame unless
 * transparent, acts the stage, runs the onStageDrawn hook while needed, then draws the stage.
 */
package com.lanvivik.stroke.free.screens;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.GL20;
import com.lanvivik.stroke.free.GameCore;
import com.lanvivik.stroke.free.Log2;
import com.lanvivik.stroke.free.Prefs;
import java.util.HashMap;

public abstract class BaseScreen extends com.badlogic.gdx.ScreenAdapter {

    /**
     * Each constructor reads these to size its camera and viewport, and subclasses use them for
     * placement; changing them later leaves existing screens at the old size.
     */
    public static float virtualWidth = 750;
    public static float virtualHeight = 1336;


    public static float scaleX = 1;
    public static float scaleY = 1;
    /**
     * When true, render skips the black clear, so whatever was drawn earlier in the same frame
     * stays visible underneath, as RateScreen does with previousScreen.
     */
    protected boolean transparent;
    /**
     * Screen to go back to; BaseScreen never sets it, subclasses such as RateScreen do.
     */
    public BaseScreen previousScreen;
    /**
     * Only the stage's touch handlers check this; back and escape still reach handleBack while it
     * is set.
     */
    private boolean inputBlocked;

    /**
     * Starts true so the first show() tracks one screen view; show() then clears it, so a later
     * show() from resume() tracks nothing more.
     */
    protected boolean screenViewPending = true;

    /**
     * While true, render opens the batch around onStageDrawn every frame; the default onStageDrawn
     * clears it.
     */
    private boolean needsDraw = true;

    /**
     * The interstitial is keyed by the screen type's name, e.g. "RATE_SCREEN"; with no adManager
     * nothing happens.
     */
    public void trackScreenView() {
        if (game.adManager != null) {
            game.adManager.showInterstitial(getScreenType().toString());
        }
    }

    public interface ScreenListener {
        void setParentScreen(BaseScreen screen);
    }

    /**
     * A screen's type: its toString() value keys the ad and report calls, and show() leaves some
     * types out of the daily bonus check.
     */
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
    protected com.badlogic.gdx.graphics.OrthographicCamera camera;
    protected com.badlogic.gdx.utils.viewport.Viewport viewport;
    protected com.badlogic.gdx.graphics.g2d.Batch batch;
    public com.badlogic.gdx.scenes.scene2d.Stage stage;
    public abstract ScreenType getScreenType();
    public BaseScreen(GameCore game) {
        this.game = game;
        this.camera = new com.badlogic.gdx.graphics.OrthographicCamera();
        // With true, y grows downward, so y = 0 is the top edge of the virtual area.
        this.camera.setToOrtho(true, virtualWidth, virtualHeight);
        // FitViewport keeps the virtual aspect ratio and letterboxes whatever of the window is
        // left over.
        this.viewport = new com.badlogic.gdx.utils.viewport.FitViewport(virtualWidth, virtualHeight, this.camera);
        this.batch = new com.badlogic.gdx.graphics.g2d.SpriteBatch();
        this.batch.setProjectionMatrix(this.camera.combined);
        this.stage = new com.badlogic.gdx.scenes.scene2d.Stage(this.viewport, this.batch) {
            // Back or escape code waiting for its release; -1 means none. Pressing any other key
            // resets it, so pressing Back, then another key, then releasing Back does nothing.
            private int lastBackKey = -1;

            @Override
            public boolean keyDown(int keycode) {
                // remember a pressed back or escape key, so that only its release navigates back
                if (keycode == Input.Keys.BACK || keycode == Input.Keys.ESCAPE) {
                    lastBackKey = keycode;
                } else {
                    lastBackKey = -1;
                }
                return super.keyDown(keycode);
            }

            @Override
            public boolean keyUp(int keycode) {
                if (keycode == Input.Keys.BACK || keycode == Input.Keys.ESCAPE) {
                    if (keycode == lastBackKey) {
                        lastBackKey = -1;
                        // Only a true return calls Gdx.app.exit(); the default
                        // handleBack returns true.
                        if (handleBack()) {
                            com.badlogic.gdx.Gdx.app.exit();
                        }
                    }
                    // Back and escape releases stop here and are never passed to super, so actors
                    // never see them.
                    return false;
                } else {
                    return super.keyUp(keycode);
                }
            }

            @Override
            public boolean touchDown(int screenX, int screenY, int pointer, int button) {
                // Returning false without calling super drops the touch before any actor gets it.
                if (isInputBlocked()) {
                    return false;
                }
                return super.touchDown(screenX, screenY, pointer, button);
            }

            @Override
            public boolean touchDragged(int x, int y, int pointer) {
                if (isInputBlocked()) {
                    return false;
                }
                return super.touchDragged(x, y, pointer);
            }

            @Override
            public boolean touchUp(int screenX, int screenY, int pointer, int button) {
                if (isInputBlocked()) {
                    return false;
                }
                return super.touchUp(screenX, screenY, pointer, button);
            }

        };
        this.stage.setDebugAll(GameCore.stageDebug);
        this.stage.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
            @Override
            public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
                super.clicked(event, x, y);
            }
        });
    }

    /** GameCore's call when this screen becomes current; it runs the show steps. */
    public void onShow() {
        show();
    }

    /** Releases what the screen loaded itself; SplashScreen's splash atlas. */
    public void unload() {
    }

    @Override
    public void show() {
        // Registers this screen's stage with Gdx.input when that is set.
        if (com.badlogic.gdx.Gdx.input != null)
            com.badlogic.gdx.Gdx.input.setInputProcessor(stage);

        // Every screen asks for a banner; the screen report goes out only when
        // GameCore.fitsSmallScreen is set.
        if (game.adManager != null) {
            game.adManager.showBanner(getScreenType().toString());
            if (GameCore.fitsSmallScreen)
                game.adManager.reportScreen(getScreenType().toString());


        }

        if (game.screenChangeListener != null) {
            game.screenChangeListener.onScreenShow(this);
        }
        // Splash, cross promo, tutorial, win and consent screens never reach showIfDue because of
        // the short-circuit; for other types a true result drops the pending screen view instead
        // of tracking it.
        if (!(this.getScreenType() == ScreenType.SPLASH_SCREEN
                || this.getScreenType() == ScreenType.CROSS_PROMO
                || this.getScreenType() == ScreenType.TUTORIAL_SCREEN
                || this.getScreenType() == ScreenType.WIN_SCREEN
                || this.getScreenType() == ScreenType.CONSENT_SCREEN
        ) && DailyBonusScreen.showIfDue(game)) {
            this.screenViewPending = false;
        }
        if (screenViewPending) {
            screenViewPending = false;
            trackScreenView();
        }

    }

    /**
     * Clears needsDraw, so the batch pass in render(float) runs only on the first frame. Overrides must
     * clear it too, or that pass repeats every frame.
     */
    public void onStageDrawn(com.badlogic.gdx.graphics.g2d.Batch batch) {
        this.needsDraw = false;
    }

    @Override
    public void render(float delta) {
        if (!this.transparent) {
            com.badlogic.gdx.Gdx.gl.glClearColor(0, 0, 0, 1);
            com.badlogic.gdx.Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        }
        // The camera is updated and its matrix given to the batch every frame, so camera changes
        // made by subclasses show on the next frame.
        this.camera.update();
        this.batch.setProjectionMatrix(this.camera.combined);
        this.stage.act(delta);
        // Runs between stage.act(delta) and stage.draw(), with the batch opened and closed around the
        // hook.
        if (this.needsDraw) {
            this.batch.begin();
            this.onStageDrawn(this.batch);
            this.batch.end();
        }
        this.stage.draw();

    }

    /**
     * Empty hooks that BaseScreen never calls itself; RateScreen calls buildUi and then layoutUi
     * from its constructor.
     */
    public void layoutUi() {

    }

    public void buildUi() {

    }

    public void navigateTo(BaseScreen screen) {
        // Rewards sees the outgoing screen as still current, since this runs before hide() and
        // setCurrentScreen.
        if (game.screenChangeListener != null)
            game.screenChangeListener.onScreenChange(game.getCurrentScreen(), screen);
        // hide() runs on this outgoing screen before GameCore switches to the new one.
        hide();
        game.setCurrentScreen(screen);
    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
        this.viewport.setScreenWidth(width);
        this.viewport.setScreenHeight(height);
        // Passing true recenters the camera on the virtual area after each resize.
        this.viewport.update(width, height, true);
    }



    /**
     * Defaults to true, so a back release on a screen that does not override this exits the app;
     * overrides return false to stay in it.
     */
    public boolean handleBack() {
        return true;
    }

    public void trackScreenViewIfPending() {
    }

    @Override
    public void resume() {
        super.resume();
        // resume reruns all of show(): it registers the stage for input again, asks for the banner
        // again, notifies the listener and may open the daily bonus, but the screen view is not
        // tracked twice.
        show();
    }


    public boolean isInputBlocked() {
        return inputBlocked;
    }

    public void setInputBlocked(boolean inputBlocked) {
        this.inputBlocked = inputBlocked;
    }
    /**
     * Acts only when the map has success "1" and a sku. The remove-ads sku turns ads off and sets
     * game.noAds. A sku found at index k of GameCore.packSkus with k > 0 stores "levelpack_open_k"
     * as true, so index 2 sets "levelpack_open_2", while a match at index 0 stores nothing.
     */
    public void onPurchaseCallback(HashMap<String, String> map) {
        Log2.log("callback at "+getScreenType().toString());
        Log2.log("map "+(map==null?"null":map.toString()));
        if (map != null && map.containsKey("success") && "1".equals(map.get("success")) && map.containsKey("sku")) {
            String sku = map.get("sku");
            Log2.log( " find sku = "+sku);
            if (sku .equals(GameCore.removeAdsSku)) {
                /* disable ads */
                game.adManager.setAdsEnabled(false);
                game.noAds = true;
                return;
            }
            boolean isLevel = false;
            int k = -1;
            for (int i=0;i<GameCore.packSkus.length;++i) {
                if (GameCore.packSkus[i].equals(sku) ) {
                    isLevel = true;
                    k = i;
                    break;
                }
            }
            if (isLevel && k>0) {
                Log2.log( " unlock "+k);
                Prefs.putBoolean("levelpack_open_"
                        + (k ), true);
            }
        }
    }
    @Override
    public void dispose() {
        super.dispose();
        // Also releases the stage and then the batch, which the stage does not own.
        this.stage.dispose();
        this.batch.dispose();
    }
}
