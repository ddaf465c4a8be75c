/*
 * Prepares the Android side of the game: onCreate writes static settings into GameCore, GameConfig
 * and AdConfig from the intent and the device, builds the game and registers this activity as its
 * platform services, purchase handler and screen listener. Calls from the game that touch Android
 * views are posted to the UI thread with runOnUiThread, while answers from billing, rewarded video
 * and the device id lookup are posted back with Gdx.app.postRunnable so the game handles them on
 * its render thread. Ads live in one overlay: a pair of swapping banners, a separate banner for
 * placeMrec and a native banner, all shown or hidden together through the container.
 */
package com.lanvivik.stroke.free;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.lanvivik.stroke.free.ads.AdConfig;
import com.lanvivik.stroke.free.ads.AdConfigManager;
import com.lanvivik.stroke.free.ads.AdDisplay;
import com.lanvivik.stroke.free.ads.Banner;
import com.lanvivik.stroke.free.ads.BannerManager;
import com.lanvivik.stroke.free.platform.DialogListener;
import com.lanvivik.stroke.free.platform.PlatformServices;
import com.lanvivik.stroke.free.platform.ScreenChangeListener;
import com.lanvivik.stroke.free.screens.BaseScreen;

import java.util.HashMap;
import java.util.Locale;

import standin.AdNetwork;
import standin.Billing;

/**
 * The Android start: creates the game, hands it to the backend and serves it as its platform,
 * purchases, screen-change listener and ad display. The extras "stats_url" and "ad_config_url"
 * replace the two server addresses; the extra "daily_challenge" (a daily reminder's tap) opens the
 * daily challenge after the splash, or on the resume after a new intent.
 */
public class OLGameLauncher extends AndroidApplication
        implements PlatformServices, DialogListener, ScreenChangeListener, AdDisplay {
    private static final String TAG = "OLGameLauncher";
    GameCore game;
    /**
     * Laid over the game view; every banner is added to it, so hiding this one view hides all ads
     * at once.
     */
    private FrameLayout adContainer;
    /**
     * Switches between the two banners it is given, through swapBanner.
     */
    private BannerManager banners;
    /**
     * Placed only by placeMrec, apart from the swapping pair.
     */
    private Banner mrec;
    /**
     * volatile so that a read on another thread sees the value the render thread set.
     */
    private volatile boolean ready;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set only when the extra is present, so a normal launch keeps the existing server
        // address.
        if (getIntent().hasExtra("stats_url")) GameCore.gdprApiUrl = getIntent().getStringExtra("stats_url");
        if (getIntent().hasExtra("ad_config_url")) AdConfig.adServerUrl = getIntent().getStringExtra("ad_config_url");
        // A false or missing extra never clears a true already set.
        if (getIntent().getBooleanExtra("daily_challenge", false)) GameCore.pendingScreenSwitch = true;
        // All thirty packs share the one priceFullGame string; the ids run from levelpack_0 to
        // levelpack_29.
        GameCore.packSkus = new String[30];
        GameCore.packPrices = new String[30];
        for (int i = 0; i < 30; i++) {
            GameCore.packSkus[i] = "levelpack_" + i;
            GameCore.packPrices[i] = GameCore.priceFullGame;
        }
        GameCore.removeAdsSku = "remove_ads";
        GameCore.storeUrl = "https://play.google.com/store/apps/details?id=" + getPackageName();
        GameConfig.deviceModel = Build.MODEL;
        GameConfig.deviceBrand = Build.BRAND;
        GameConfig.osName = "android " + Build.VERSION.RELEASE;
        GameConfig.deviceType = DeviceIds.isTablet(this) ? "tablet" : "phone";
        AdConfig.deviceType = GameConfig.deviceType;
        // For example language "en" and country "US" give "en-US"; a locale with no country gives
        // "en-".
        GameCore.deviceLocale = Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry();
        OLGameApplication.setActivity(this);

        // The services are set before initialize hands the game to the backend, which creates it
        // later, so they are in place when the game starts.
        game = new GameCore(GameCore.Platform.ANDROID);
        game.platformServices = this;
        game.purchases = this;
        game.screenChangeListener = this;
        adContainer = new FrameLayout(this);
        initialize(game);
        // Added after initialize has set the game view, so the container sits above it.
        addContentView(adContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        Banner first = new Banner(this, false) {
            private boolean started;

            /**
             * The first load of the first banner starts the swaps where the ad config asked for
             * them before it; a config that comes later starts them itself.
             */
            @Override
            public void onLoaded() {
                // Only the first load counts; later loads of this banner leave the swapping alone.
                if (!started) {
                    started = true;
                    if (banners.isRefreshable()) banners.swapBanner();
                }
            }
        };
        banners = new BannerManager(first, new Banner(this, false), adContainer);
        mrec = new Banner(this, true);
        // The native banner loads into the same container, so it follows the container's
        // visibility.
        FaceBookNativeBannerAd.loadFbNativeBannerAd(this, adContainer);

        // The install goes out once, with the first device id; "guid" marks it as sent.
        DeviceIds.fetchDeviceId(new DeviceIds.DeviceIdCallback() {
            @Override
            public void onDeviceId(final String deviceId, boolean limitAdTracking) {
                // The ids go straight into the static settings; the work that sends requests is
                // moved to the render thread below.
                GameConfig.advertisingId = deviceId;
                GameConfig.isLimitAdTracking = limitAdTracking;
                GameConfig.altId = Prefs.getString("alt");
                AdConfig.advertisingId = deviceId;
                AdConfig.limitAdTracking = limitAdTracking;
                AdConfig.altId = GameConfig.altId;
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        // An empty guid means no install was confirmed yet; a failed send leaves
                        // it empty, so the next run sends again.
                        if (Prefs.getString("guid").isEmpty()) {
                            StatsClient.sendInstall(new StatsClient.ResponseCallback() {
                                @Override
                                public void onResult(StatsClient.ServerResponse response) {
                                    // Only a VALID_SUCCESS answer marks the install as sent.
                                    if (response.code == StatsClient.ResultCode.VALID_SUCCESS) Prefs.putString("guid", deviceId);
                                }
                            }, deviceId);
                        }
                        // The ad config request goes out with the device's identity, known by now.
                        game.adManager.setDisplay(OLGameLauncher.this);
                        // Set last, so isReady turns true only once the device id is known and the
                        // ad manager has its display.
                        ready = true;
                    }
                });
            }
        }, this);
        AnalyticsHelper.initFirebase(this);
        // An earlier run's remove-ads purchase comes back to the splash screen.
        restorePurchases();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.getBooleanExtra("daily_challenge", false)) GameCore.pendingScreenSwitch = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The banners follow the activity's pause and resume.
        banners.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        banners.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, so the views are released only once the backend has shut
        // down.
        banners.destroyBanners();
        FaceBookNativeBannerAd.releaseFBBannerAd();
    }

    // PlatformServices

    @Override
    public boolean isSupported() {
        return true;
    }

    @Override
    public boolean isOnline() {
        // getActiveNetworkInfo gives null with no network, which counts as offline here.
        NetworkInfo info = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    @Override
    public void trackEvent(String category, String action, String label) {
        // The action and label become the event's parameters under the category name, without a
        // flush.
        HashMap<String, String> params = new HashMap<>();
        params.put("action", action);
        params.put("label", label);
        logEvent(category, params, false);
    }

    @Override
    public void logEvent(String category, HashMap<String, String> params, boolean flush) {
        // params may be null, as logEvent(name) passes, and then only the name is logged.
        Log.d(TAG, "event " + category + (params == null ? "" : " " + params));
        AnalyticsHelper.logEvent(category, params, flush);
    }

    @Override
    public void logEvent(String name) {
        logEvent(name, null, false);
    }

    @Override
    public void showToast(int toastId) {
        showMessage(getString(toastId));
    }

    @Override
    public void showMessage(final String text) {
        // A Toast must be shown from the UI thread, while game calls come from the render thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(OLGameLauncher.this, text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void openUrl(String url) {
        // No catch here: if no app handles the url, ActivityNotFoundException reaches the caller,
        // which requestReview relies on.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    @Override
    public void rateApp() {
        openUrl(GameCore.storeUrl);
    }

    @Override
    public boolean requestReview() {
        try {
            // Falls back to false when no app handles the market scheme.
            openUrl("market://details?id=" + getPackageName());
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    @Override
    public boolean supportsNativeRating() {
        // No in-app review library is part of the game.
        return false;
    }

    @Override
    public void sendEmail(String to, String subject, String body) {
        // ACTION_SENDTO with a mailto address leaves only mail apps to answer.
        startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + to))
                .putExtra(Intent.EXTRA_SUBJECT, subject).putExtra(Intent.EXTRA_TEXT, body));
    }

    @Override
    public void showBanner(String position) {
        game.adManager.showBanner(position);
    }

    @Override
    public void hideAds() {
        // The same container hiding as hideAds2, under the name the platform interface asks for.
        hideAds2();
    }

    @Override
    public void onGameScreenShown() {
        // A user who bought remove-ads never gets the native banner shown here.
        if (!game.noAds) runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FaceBookNativeBannerAd.showFBBannerView();
            }
        });
    }

    @Override
    public void setThemeColor(com.badlogic.gdx.graphics.Color color) {
        // Each channel goes from 0 to 1 up to 0 to 255 and is cut down by the cast: 0.5 gives 127
        // (127.5 truncated), so (1, 0.5, 0, 1) becomes argb(255, 255, 127, 0).
        final int argb = android.graphics.Color.argb((int) (color.a * 255), (int) (color.r * 255),
                (int) (color.g * 255), (int) (color.b * 255));
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getWindow().getDecorView().setBackgroundColor(argb);
            }
        });
    }

    @Override
    public boolean isPurchased() {
        // noAds is the only purchase state the platform reports.
        return game.noAds;
    }

    @Override
    public void setMusicEnabled(boolean enable) {
        // The game plays no music.
    }

    @Override
    public void vibrate(int ms) {
        ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(ms);
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public boolean isConsentRequired() {
        // An absent key reads as false, so consent is required until "granted_consent" has been
        // stored as true.
        return !Prefs.getBoolean("granted_consent");
    }

    /**
     * Consent was settled on an earlier run, so the stats session starts now.
     */
    @Override
    public void setConsentPending(boolean pending) {
        // Only false starts the session; true leaves it waiting.
        if (!pending) game.sendSessionStart();
    }

    @Override
    public void setConsentGranted(boolean granted) {
        StatsClient.sendConfirm(granted);
    }

    // DialogListener: requests go to billing, whose answer reaches the screen on the render thread

    @Override
    public void onStart2() {
    }

    @Override
    public void onResult(String id, String result) {
    }

    @Override
    public void onDismiss() {
    }

    @Override
    public void buyRemoveAds() {
        // The remove-ads sku goes out with "remove_ads" as the id.
        purchase(GameCore.removeAdsSku, "remove_ads");
    }

    @Override
    public void restorePurchases() {
        // The remove-ads purchase is the one to restore; bought packs stay stored in Prefs.
        buyRemoveAds();
    }

    @Override
    public void purchase(String sku, String id) {
        // The answer may come on any thread, so it is posted to the render thread before a screen
        // sees it.
        Billing.request(sku, id, new Billing.Listener() {
            @Override
            public void onAnswer(final HashMap<String, String> result) {
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        // If no screen is showing, the answer is dropped.
                        if (game.getCurrentScreen() != null) game.getCurrentScreen().onPurchaseCallback(result);
                    }
                });
            }
        });
    }

    // ScreenChangeListener

    @Override
    public void onScreenShow(BaseScreen screen) {
        Log.d(TAG, "screen " + screen.getScreenType());
    }

    @Override
    public void onScreenChange(BaseScreen oldScreen, BaseScreen newScreen) {
        // oldScreen is null on the first change, and the log shows it as null.
        Log.d(TAG, "screen change " + (oldScreen == null ? null : oldScreen.getScreenType()) + " -> " + newScreen.getScreenType());
    }

    // AdDisplay

    @Override
    public void placeBanner(String trigger, final AdConfigManager.Placement placement, final int gravity) {
        // The banner is read on the UI thread, so a swap made there is seen.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                place(banners.getCurrentBanner(), placement, gravity);
            }
        });
    }

    @Override
    public void placeMrec(String trigger, final AdConfigManager.Placement placement, final int gravity) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                place(mrec, placement, gravity);
            }
        });
    }

    private void place(Banner banner, AdConfigManager.Placement placement, int gravity) {
        // Placements other than HIDE and PLACE leave the banner as it is.
        if (placement == AdConfigManager.Placement.HIDE) {
            banner.setVisibility(View.GONE);
        } else if (placement == AdConfigManager.Placement.PLACE) {
            banner.gravity = gravity;
            // Added only once; a later placement reuses the view already in the container.
            if (banner.getParent() == null) adContainer.addView(banner);
            banner.setVisibility(View.VISIBLE);
            // A banner made visible inside a hidden container would not show, so the container is
            // shown too.
            showAds();
            banner.loadAd();
        }
    }

    @Override
    public void showInterstitial(final String trigger) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdNetwork.showInterstitial(OLGameLauncher.this, trigger);
            }
        });
    }

    @Override
    public boolean isInterstitialAvailable(String trigger) {
        // The trigger does not matter; this and isRewardedVideoReady both report the same loaded
        // state.
        return AdNetwork.isLoaded();
    }

    @Override
    public boolean isRewardedVideoReady() {
        return AdNetwork.isLoaded();
    }

    @Override
    public void showRewardedVideo() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdNetwork.showRewardedVideo(OLGameLauncher.this, new AdNetwork.RewardListener() {
                    @Override
                    public void onRewarded() {
                        // The reward reaches the game on its render thread.
                        Gdx.app.postRunnable(new Runnable() {
                            @Override
                            public void run() {
                                game.onRewardEarned();
                            }
                        });
                    }
                });
            }
        });
    }

    @Override
    public void reloadAds() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The banners take the ad manager's current settings on the UI thread.
                banners.applySettings(game.adManager);
            }
        });
    }

    @Override
    public void hideAds2() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Hides the container and closes the native banner, which showAds shows again.
                adContainer.setVisibility(View.GONE);
                FaceBookNativeBannerAd.disFBBannerAd();
            }
        });
    }

    @Override
    public void showAds() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Reverses hideAds2: the container and the native banner come back together.
                adContainer.setVisibility(View.VISIBLE);
                FaceBookNativeBannerAd.showFBBannerView();
            }
        });
    }

    @Override
    public boolean isVisible() {
        // Reports the container's visibility, not whether any single banner is showing.
        return adContainer.getVisibility() == View.VISIBLE;
    }
}
