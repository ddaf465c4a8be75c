/*
 * Runs the game as a libGDX ApplicationListener that owns one current screen and forwards render,
 * resize, pause and resume to it. create prepares preferences, layout, locale, assets and the ad
 * manager before the splash screen appears. setCurrentScreen is the path that swaps screens,
 * hiding the old one first. updateLayout derives the virtual resolution and banner sizes from the
 * display, and sendSessionStart copies server-supplied settings into GameSettings. Its public
 * static fields hold layout, store and purchase values that any class can read.
 */
package com.lanvivik.stroke.free;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.lanvivik.stroke.free.ads.AdManager;
import com.lanvivik.stroke.free.screens.AndroidInputHandler;
import com.lanvivik.stroke.free.screens.BaseScreen;
import com.lanvivik.stroke.free.screens.DailyChallengeScreen;
import com.lanvivik.stroke.free.screens.GameScreen;
import com.lanvivik.stroke.free.screens.LoadScreen;
import com.lanvivik.stroke.free.screens.SettingsScreen;
import com.lanvivik.stroke.free.screens.SettingsScreen2;
import com.lanvivik.stroke.free.screens.SplashScreen;
import com.lanvivik.stroke.free.platform.DialogListener;
import com.lanvivik.stroke.free.platform.PlatformServices;
import com.lanvivik.stroke.free.platform.ScreenChangeListener;
import com.lanvivik.stroke.free.theme.GameSettings;
import com.lanvivik.stroke.free.Prefs;
import com.lanvivik.stroke.free.SoundManager;

import org.json.JSONObject;

import java.util.HashMap;

public class GameCore implements ApplicationListener {

    public enum Platform {ANDROID, AMAZON, IPHONE, DESKTOP, HTML}

    public static String privacyUrl = "https://www.mopub.com/legal/privacy/";
    public static String partnersUrl = "https://www.mopub.com/legal/partners/";
    public static String gdprApiUrl = "https://liner-gp.studio.example/public/api_gdpr/v_1/index.php";

    public static String[] packSkus;
    public static String[] packPrices;

    public static String priceRemoveAds = "0.99";
    public static String priceFullGame = "0.99";
    public static String removeAdsSku = "";

    public static String userId = "";
    public static String token = "";
    public static String storeUrl = "";
    public static String termsUrl = "https://studio.example/terms-of-service.html";
    public static String privacyPolicyUrl = "https://studio.example/privacy-policy.html";

    public static String supportText = "";

    public static boolean isIphone = false;
    public static String facebookUrl = "https://community.studio.example/";
    public static String supportEmail = "support@studio.example";

	/**
	 * These values are defaults only; updateLayout replaces bannerHeight, bannerWidth, iconSize
	 * and panelHeight from the display size during create.
	 */
	public static float bannerHeight =115f;
    public static float bannerWidth =1000f;
	public static float iconSize =250f;
    public static float panelHeight =300f;
    /**
     * Set from the banner_cover value of a successful session_start reply, and true only when that
     * value is 1.
     */
    public static boolean bannerCover = false;

	public static boolean fitsSmallScreen = true;

    public static float elapsedTime = 0;
    public static boolean flagB = false;

    public static boolean flagI = false;
    public static boolean flagJ = false;
    /**
     * Read on the next resume outside the splash and load screens: it is cleared there and the
     * current screen is replaced by a DailyChallengeScreen.
     */
    public static boolean pendingScreenSwitch = false;
    public static String deviceLocale = "";


    public static boolean flagM = false;
    // Debug and variant switches, all off in the shipped game.
    public static boolean stageDebug, useSavedLocale, debugMode, unlockAllPacks, lowerLevelLabels,
            alwaysContinue, doubleButtonHeight;
    public static boolean cjkLanguage, fairyRewardPending;

    protected BaseScreen currentScreen;
    /**
     * Created on the first openSettings call and kept, so later calls reuse it with the width and
     * height from that first call.
     */
    private BaseScreen.ScreenListener settingsScreen;


    public GameSetup assets;


    public com.badlogic.gdx.assets.AssetManager assetManager;

    public AdManager adManager;
    protected TextureLoader.TextureParameter textureParameter;
    public Platform platform;
    public boolean flagA;
    // Set on a successful remove-ads purchase; not persisted.
    public boolean noAds;
    public boolean skipDailyBonus;

    public DialogListener purchases;
    public ScreenChangeListener screenChangeListener;
    public PlatformServices platformServices;

    /**
     * Only records the platform; all setup waits for create, when libGDX graphics are available.
     */
    public GameCore(Platform platform) {
        this.platform = platform;

    }

    @Override
    public void create() {
        new Prefs();
        // updateLayout runs before any screen is constructed, so BaseScreen's virtual size and
        // scale are already set when setCurrentScreen resizes the splash screen.
        updateLayout();
        Localization.loadLocale(deviceLocale);
        assets = new GameSetup(this);
        adManager = new AdManager();
        setCurrentScreen(new SplashScreen(this));
        // Catching the back key stops libGDX from passing it to the system, so screens can handle
        // it themselves.
        Gdx.input.setCatchBackKey(true);
        // platformServices is assigned from outside and may still be null here, hence the check.
        if (platformServices != null) platformServices.hideAds();


        // Written on the first run only, so the time reported by sendConfirm counts from the first start.
        if (Prefs.getNumber("first_launch_time") == -1) Prefs.putNumber("first_launch_time", System.currentTimeMillis());
    }

    /**
     * Sends a session_start report through the consent gate. Until the confirm step has succeeded,
     * sendWithConsent sends that confirm instead and this callback is not called, so none of the
     * server settings below are applied on that launch.
     */
    public void sendSessionStart(){
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "session_start");
        StatsClient.sendWithConsent(new StatsClient.ResponseCallback() {
            @Override
            public void onResult(StatsClient.ServerResponse response) {
                if (response!=null){
                    Log2.log(response.json.toString());
                    if (response.code== StatsClient.ResultCode.VALID_SUCCESS) {
                        try {
                            // A reply without an integer banner_cover returns here, which also
                            // skips the fairy and prize settings that follow.
                            bannerCover = response.json.getInt("banner_cover") == 1;
                        }catch (Exception e){
                            return;
                        }
                        // Each group sits in its own try. A missing key stops the rest of its
                        // group, but setters already called in it keep their new values and the
                        // next group still runs.
                        try {
                            JSONObject fairyJson =response.json.getJSONObject("fairy_config");
                            GameSettings.getInstance().setBonusInterval(fairyJson.getInt("timingBonusInterval"));
                            GameSettings.getInstance().setBonusShowTime(fairyJson.getInt("timingBonusShowTime"));
                            GameSettings.getInstance().setFairyShowTime(fairyJson.getInt("fairy_show_time"));
                            GameSettings.getInstance().setFairyShowTimeFast(fairyJson.getInt("fairy_show_time_fast"));
                            GameSettings.getInstance().setBonusRequestTime(fairyJson.getInt("fairy_request_time"));
                        }catch (Exception e){
                        }
                        try {
                            GameSettings.getInstance().setPrizeFairy(response.json.getInt("prize_fairy_hint"));
                            GameSettings.getInstance().setPrizeDaily(response.json.getInt("prize_daily_hint"));
                            GameSettings.getInstance().setPriceForWin(response.json.getInt("price_for_win"));
                            GameSettings.getInstance().setPrizeRewarded(response.json.getInt("prize_rewarded_hint"));
                            GameSettings.getInstance().setInitialHint(response.json.getInt("initial_hint"));
                        }catch (Exception e){
                        }
                    }
                }
            }
        }, params);
        // The platform event is logged right after the request is queued, whatever the server
        // later answers.
        if (platformServices != null) platformServices.logEvent("session_start", null, false);
    }

    public void updateLayout() {

        // Screens whose width-to-height ratio is under 0.49 get a fixed virtual width of 750 and a
        // height that keeps the aspect ratio: for 1080x2400 the ratio is 0.45, so the virtual
        // height is 750 / 0.45 ≈ 1667. Other screens fix the height at 1336: for 1080x1920 the
        // virtual width is 1336 / (1920 / 1080) ≈ 751.5.
        if (Gdx.graphics.getWidth() / (Gdx.graphics.getHeight() * 1f) < 0.49f) {
            // This method sets isIphone only for IPHONE screens in this tall branch.
            if (platform == Platform.IPHONE) isIphone = true;
            BaseScreen.virtualWidth = 750;
            BaseScreen.virtualHeight = (BaseScreen.virtualWidth / (Gdx.graphics.getWidth() / (Gdx.graphics.getHeight() * 1f)));
        } else {
            BaseScreen.virtualHeight = 1336;
            BaseScreen.virtualWidth = (BaseScreen.virtualHeight / (Gdx.graphics.getHeight() / (Gdx.graphics.getWidth() * 1f)));
        }
        final float width = Gdx.graphics.getWidth(); // in pixels.
        final float height = Gdx.graphics.getHeight(); // in pixels.
        final float pixelsPerInchX = Gdx.graphics.getPpiX(); // retrieve from device.
        final float pixelsPerInchY = Gdx.graphics.getPpiY(); // retrieve from device.
        final float inchX = width / pixelsPerInchX;
        final float inchY = height / pixelsPerInchY;
        // The physical diagonal comes from pixels and reported PPI: a 1080x1920 screen at 400 PPI
        // is 2.7 by 4.8 inches, about 5.5 inches, so it takes the smaller banner branch.
        final float diagonalInInch = (float) Math.sqrt(Math.pow(inchX, 2) + Math.pow(inchY, 2));
        // scaleX divides the virtual height by the pixel height, and scaleY divides the virtual
        // width by the pixel width. Because the virtual size keeps the screen's aspect ratio, both
        // branches above give equal values, for example 750 / 1080 ≈ 0.694 for 1080x2400.
        BaseScreen.scaleX = BaseScreen.virtualHeight / height;
        BaseScreen.scaleY = BaseScreen.virtualWidth / width;
        // large screens get the bigger banner size
        if (diagonalInInch >= 6) {
            // Also switches IPHONE input to SettingsScreen in openSettings.
            GameConfig.isDebug = true;
            // Banner sizes of 90x728 or 50x320 pass through Log2.toPixels and are then scaled into
            // virtual units, with 3 added to the height.
            bannerHeight = Log2.toPixels(90) * BaseScreen.scaleX + 3;
            bannerWidth = Log2.toPixels(728) * BaseScreen.scaleY;
        } else {
            bannerHeight = Log2.toPixels(50) * BaseScreen.scaleX + 3;
            bannerWidth = Log2.toPixels(320) * BaseScreen.scaleY;
        }
        iconSize = Log2.toPixels(250) * BaseScreen.scaleX;
        panelHeight = Log2.toPixels(300) * BaseScreen.scaleY;
        // The panel counts as fitting when its scaled height is at most 90% of the virtual width.
        fitsSmallScreen = panelHeight <= BaseScreen.virtualWidth * 0.9;
    }


    /**
     * Builds the platform's settings screen once, then navigates from the given screen to it.
     * navigateTo runs before setParentScreen, so the settings screen learns its parent after it
     * has been entered.
     */
    public void openSettings(BaseScreen screen, float width, float height) {
        if (settingsScreen == null) switch (platform) {
            case IPHONE:
                if (GameConfig.isDebug)
                    settingsScreen = new SettingsScreen(this, width, height);
                else
                    settingsScreen = new SettingsScreen2(this, width, height);
                break;
            case ANDROID:
                settingsScreen = new AndroidInputHandler(this, width, height);
                break;
            case AMAZON:
                settingsScreen = new AndroidInputHandler(this, width, height);
                break;

            case DESKTOP:
                settingsScreen = new SettingsScreen(this, width, height);
                break;
        }
        screen.navigateTo((BaseScreen) settingsScreen);
        settingsScreen.setParentScreen(screen);
    }

    /**
     * Marks the ad cooldown as expired before telling the current screen, which receives a map
     * whose rewarded key is 1; with no current screen, only the cooldown changes.
     */
    public void onRewardEarned() {
        adManager.markCooldownExpired();
        HashMap<String, String> params = new HashMap<>();
        params.put("rewarded", "1");
        if (getCurrentScreen() != null)
            getCurrentScreen().onPurchaseCallback(params);
    }

    @Override
    public void dispose() {
        // Failures while disposing are ignored, so SoundManager.release is skipped if
        // assets.dispose throws.
        if (currentScreen != null) currentScreen.hide();
        try {
            assets.dispose(this);
            SoundManager.release();
        } catch (Exception e) {

        }
    }

    /**
     * Splash and load screens are only shown again. Any other screen is shown, then a pending
     * daily-challenge switch is applied. After that, past the first run, a ready interstitial
     * replaces the current screen with a LoadScreen built from it, so the LoadScreen wraps the
     * daily challenge screen when both happen.
     */
    @Override
    public void resume() {
        if (getCurrentScreen() != null && getCurrentScreen().getScreenType() == BaseScreen.ScreenType.SPLASH_SCREEN) {
            if (currentScreen != null) currentScreen.show();
        } else if (getCurrentScreen() != null && getCurrentScreen().getScreenType() == BaseScreen.ScreenType.LOAD_SCREEN) {
            if (currentScreen != null) currentScreen.show();
        } else {
            if (getCurrentScreen() != null && getCurrentScreen().getScreenType() == BaseScreen.ScreenType.GAME_SCREEN) {
                ((GameScreen) getCurrentScreen()).elapsed = 0;
            }
            if (currentScreen != null) currentScreen.show();

            if (pendingScreenSwitch) {
                pendingScreenSwitch = false;

                // The null check guards only the switch; with no current screen, the flag is still
                // cleared and the switch is dropped.
                if (getCurrentScreen() != null) {
                    setCurrentScreen(new DailyChallengeScreen(this, -1, -1));
                }
            }

            // Any exception from Prefs or the ad manager is swallowed, so resume always finishes.
            try {
                if (Prefs.getBoolean("is_not_first")) {
                    if (adManager != null) {
                        boolean isready = adManager.isInterstitialReady("onResume");
                        if (isready) {
                            setCurrentScreen(new LoadScreen(getCurrentScreen()));
                        }
                    }
                }
            } catch (Exception ignored) {

            }


        }
    }

    @Override
    public void pause() {
        if (currentScreen != null) currentScreen.pause();
    }

    @Override
    public void render() {
        if (currentScreen!= null) currentScreen.render(Gdx.graphics.getDeltaTime());
    }

    @Override
    public void resize(int width, int height) {
        if (currentScreen != null) currentScreen.resize(width, height);
    }

    /**
     * Hides the outgoing screen before the new one gets onShow and an initial resize to the
     * current window size. Passing null hides the current screen and leaves none, after which
     * render, resize and pause do nothing.
     */
    public void setCurrentScreen(BaseScreen newScreen) {
        if (currentScreen != null) {
            currentScreen.hide();
        }

        currentScreen = newScreen;

        if (currentScreen != null) {
            currentScreen.onShow();
            currentScreen.resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        }
    }


    public BaseScreen getCurrentScreen() {
        return currentScreen;
    }

}
