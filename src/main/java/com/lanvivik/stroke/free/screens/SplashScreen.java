/*
 * Shows a fading logo while game assets load, then picks the first screen to open. render drives
 * the asset manager each frame until loading finishes and the platform services report ready, then
 * startTransition runs once, either through a consent screen that is handed nextAction or by
 * posting nextAction directly. nextAction resumes at the level after the one last recorded in
 * Prefs, otherwise at the first unsolved level of the furthest open pack, with theme colors set
 * from that pack. A pending screen switch sends the player to the daily challenge instead.
 */
package com.lanvivik.stroke.free.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.lanvivik.stroke.free.GameCore;
import com.lanvivik.stroke.free.GameSetup;
import com.lanvivik.stroke.free.theme.ButtonStyles;
import com.lanvivik.stroke.free.theme.LevelId;
import com.lanvivik.stroke.free.Prefs;
import com.lanvivik.stroke.free.SoundManager;
import java.util.HashMap;

public class SplashScreen extends BaseScreen {
    private TextureRegion logo;
    private boolean loaded;
    private boolean started;
    private float logoWidth;
    private float logoHeight;
    private float alpha = 0f;

    /**
     * Shared by both routes out of startTransition, so the same first screen is chosen whether or
     * not consent was asked.
     */
    Runnable nextAction = new Runnable() {
        @Override
        public void run() {
	        if (!GameCore.pendingScreenSwitch) {
		        int lastLevelPack = (int) Prefs.getNumber("last_lp");
		        int lastLevel = (int) Prefs.getNumber("last_lv");
		        boolean levelLoadingError = true;
		        // A stored position moves to the next level: last_lp 2 with last_lv 4 opens pack 2
		        // level 5, and last_lv 25, the last of 26, opens pack 3 level 0. From pack 29
		        // level 25 there is no next pack, so control falls through to the search below.
		        if (lastLevel >= 0 && lastLevelPack >= 0) {
			        if (lastLevel + 1 >= 26) {
				        if (lastLevelPack + 1 < 30) {
					        lastLevel = 0;
					        lastLevelPack++;
					        levelLoadingError = false;
				        } else {
					        levelLoadingError = true;
					        lastLevel = 0;
				        }
			        } else {
				        lastLevel++;
				        levelLoadingError = false;
			        }
			        if (!levelLoadingError) {
				        LevelId lastLevelId = new LevelId(lastLevelPack, lastLevel, 26);
				        lastLevelId.load(game);
				        GameScreen gameScreen = new GameScreen(game, lastLevelId, true);
				        navigateTo(gameScreen);
				        return;
			        }
		        }
		/* load latest unlocked level */
		        int latestLevelPack = 0;
		        // Pack 0 is always open; the flags start at pack 1 and count only as a run from
		        // there. The first closed pack stops the scan, so a later open pack is ignored, and
		        // pack 0 is used when pack 1 is closed.
		        for (int i = 1;  i < 30; i++) {
			        if (Prefs.getBoolean("levelpack_open_" + i)) {
				        latestLevelPack = i;
			        } else {
				        break;
			        }
		        }
		        // first unsolved level of the pack, or the first level if all are solved
		        int levelId = 0;
		        for (int i = 0;  i < 26; i++) {
			        if (!Prefs.getBoolean("level_solved_" + latestLevelPack + "_" + i)) {
				        levelId = i;
				        break;
			        }
		        }
		        int nextLvPack = latestLevelPack;
		        // The pack index wraps by the number of pack textures in assets. With 7 of them,
		        // pack 9 uses palette 2.
		        if (latestLevelPack >= game.assets.packTextures.length) {
			        nextLvPack = latestLevelPack % game.assets.packTextures.length;
		        }
		        ButtonStyles.primaryColor = ButtonStyles.packColors[nextLvPack];
		        ButtonStyles.secondaryColor = ButtonStyles.packColors[nextLvPack];
		        ButtonStyles.themeColor = ButtonStyles.packColors[nextLvPack];
		        // The light and dark variants shift each RGB channel of the pack color by 0.156 up
		        // or down and leave alpha as it is.
		        ButtonStyles.themeLight = new Color(ButtonStyles.themeColor).add(0.156f, 0.156f, 0.156f, 0f);
		        ButtonStyles.themeDark = new Color(ButtonStyles.themeColor).add(-0.156f, -0.156f, -0.156f, 0f);
		        ButtonStyles.accent = new Color(ButtonStyles.baseNeutralColor);
		        ButtonStyles.backgroundColor = Color.WHITE;


		        LevelId levelIdObj = new LevelId(latestLevelPack, levelId, 26);
		        levelIdObj.load(game);

		        // Only pack 0 with its first level unsolved gets the tutorial; an interstitial
		        // follows the game screen only when an ad manager exists and is_not_first is set.
		        if (levelId == 0 && latestLevelPack == 0) {
			        navigateTo(new TutorialScreen(game, levelIdObj));
		        } else {
			        GameScreen gameScreen = new GameScreen(game, levelIdObj, true);
			        navigateTo(gameScreen);
					if (game.adManager != null && Prefs.getBoolean("is_not_first")) {
						game.adManager.showInterstitial("appLaunch");
					}
		        }
	        } else {
		        // The flag is cleared before navigating so a later run of this action takes the
		        // level route.
		        GameCore.pendingScreenSwitch = false;
		        navigateTo(new DailyChallengeScreen(game, -1, -1));
	        }
        }
    };

    public SplashScreen(GameCore game) {
        super(game);
	    GameSetup.init(game);
        logoWidth = virtualWidth * 0.25f;
        logoHeight = logoWidth;
    }

    @Override
    public void trackScreenView() {
        super.trackScreenView();
        // logo is first assigned here and render draws it, so this must run before the first
        // render, with the load atlas already in the asset manager.
        logo = game.assetManager.get("atlas/AtlasLoad.atlas", TextureAtlas.class).findRegion("icon");
        GameSetup.setup(game);
	    SoundManager.prepare(game);
    }

    @Override
    public void render(float delta) {
	    if (!started) {
		    Gdx.gl.glClearColor(ButtonStyles.backgroundColor.r, ButtonStyles.backgroundColor.g, ButtonStyles.backgroundColor.b, 1f);
		    Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		    camera.update();
		    batch.setProjectionMatrix(camera.combined);

		    stage.act(delta);

		    // Moves alpha 5% of the remaining way to 1 each frame (0, 0.05, 0.0975, ...), so the
		    // fade speed depends on frame rate.
		    alpha = Interpolation.linear.apply(alpha, 1f, 0.05f);
		    batch.begin();
		    batch.setColor(1f, 1f, 1f, alpha);
		    batch.draw(logo, virtualWidth / 2f - logoWidth / 2f,
				    virtualHeight / 2f - logoHeight / 2f,
				    logoWidth, logoHeight);
		    batch.end();

		    stage.draw();

		    try {
			    // update() returns true once every queued asset is in; finishLoading is then
			    // retried each frame until it returns true, and sounds load once after that.
			    if (game.assetManager.update() && !loaded) {
				    loaded = game.assets.finishLoading(game);
				    if (loaded) {
					    SoundManager.load(game);
				    }
			    }
		    } catch (Exception e) {
			    // A load error skips the transition check for this frame; later frames try again.
			    return;
		    }

		    if (loaded && !started
				    && game.platformServices.isReady()) {
			    startTransition();
		    }
	    }
    }

	private void startTransition() {
		started = true;
		if (game.platformServices.isConsentRequired()) {
			navigateTo(new ConsentScreen(game, nextAction));
		} else {
			game.platformServices.setConsentPending(false);
			// Posted so nextAction runs on the render thread at the next frame rather than inside
			// this render call.
			Gdx.app.postRunnable(nextAction);
		}
	}

    @Override
    public boolean handleBack() {
	    return false;
    }

    @Override
    public void onPurchaseCallback(HashMap<String, String> map) {
        super.onPurchaseCallback(map);
        if (map != null) {
            // Only a successful remove_ads purchase has an effect: it is logged and game.noAds is
            // set.
            if (map.containsKey("success")
                    && map.get("success").equals("1")) {
                if (map.containsKey("value")) {
                    if (map.get("value").equals("remove_ads")) {
	                    if (game.platformServices != null) {
		                    game.platformServices.logEvent("remove_ads", null, false);
	                    }
	                    game.noAds = true;
                    }
                }
            }
        }
    }

    @Override
    public void unload() {
        // Guarded because the asset manager rejects unloading a name that is not loaded.
        if (game.assetManager.isLoaded("atlas/AtlasLoad.atlas")) {
            game.assetManager.unload("atlas/AtlasLoad.atlas");
        }
    }

    @Override
    public ScreenType getScreenType() {
        return ScreenType.SPLASH_SCREEN;
    }
}
