/*
 * Runs the game under Robolectric against local servers from GameServers. The tests check how the
 * fetched ad config drives interstitials, banner placement and rotation, and the banner cover's
 * remove-ads button. The level helper stores consent and a solved first level, then launches the
 * game and advances it until a GameScreen is showing. Helpers such as solve, back, tap, frames and
 * field then drive the game and read its private fields. Static settings a test changes are put
 * back after each test, so later tests start from the defaults.
 */
package com.lanvivik.stroke.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.lanvivik.stroke.free.ads.AdConfig;
import com.lanvivik.stroke.free.ads.AdManager;
import com.lanvivik.stroke.free.ads.Banner;
import com.lanvivik.stroke.free.ads.BannerManager;
import com.lanvivik.stroke.free.screens.GameScreen;
import com.lanvivik.stroke.free.screens.LevelScreen;
import com.lanvivik.stroke.free.screens.WinScreen;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import standin.Billing;
import standin.GameServers;

/** The ad config decides interstitials and banners; the banner cover offers remove-ads. */
public class AdsTest extends GameTestBase {
    /**
     * Captured at construction so resetStatics can restore the default retry delay after a test
     * changes it.
     */
    private final int retryDelay = AdConfig.retryDelayMs;

    /**
     * Statics outlive a single test, so the cover flag, the paid state and the retry delay are
     * reset after each one.
     */
    @After
    public void resetStatics() {
        AdConfig.retryDelayMs = retryDelay;
        GameCore.bannerCover = false;
        Billing.setPaid(false);
    }

    /** Consent given and confirmed, level 0 solved: the game opens level 1 of pack 0. */
    private GameScreen level() {
        // With level 0 of pack 0 marked solved, the launched game moves on to level 1. frames(3)
        // advances the game and returns the screen showing afterwards.
        prefs().edit().putBoolean("granted_consent", true).putBoolean("confirm_end", true)
                .putBoolean("level_solved_0_0", true).commit();
        launch();
        return (GameScreen) frames(3);
    }

    private boolean shown(String event) {
        // True only when a log line under the AdNetwork tag matches this exact text for the given
        // placement.
        return ShadowLog.getLogsForTag("AdNetwork").stream().anyMatch(l -> l.msg.equals("interstitial shown at " + event));
    }

    @Test
    public void configFetchedCachedAndItsChancesDecideInterstitials() throws Exception {
        level();
        // The config request carries the identity the stats server gets.
        Map<String, String> request = servers.adRequests.get(0);
        Map<String, String> stats = servers.statsRequests.stream().filter(r -> r.containsKey("advertising_id")).findFirst().get();
        assertEquals(stats.get("advertising_id"), request.get("advertising_id"));
        assertEquals(stats.get("alt_id"), request.get("alt_id"));
        assertEquals(stats.get("device"), request.get("device_type"));
        // Stats sends the flag as "1" or something else, while the config request sends the
        // boolean's text: "1" must pair with "true", and anything else with "false".
        assertEquals(String.valueOf(stats.get("isLimitAdTrackingEnabled").equals("1")), request.get("isLimitAdTrackingEnabled"));
        AdManager ads = launcher.game.adManager;
        // Chances 100, 0 and unlisted.
        assertTrue(ads.isInterstitialReady("game_complete"));
        assertFalse(ads.isInterstitialReady("game_start"));
        assertFalse(ads.isInterstitialReady("GAME_SCREEN"));
        solve();
        assertTrue(frames(2) instanceof WinScreen);
        assertTrue(shown("game_complete"));

        // Kept as received (encoded), and used on the next start while the server is down.
        String cached = new String(Files.readAllBytes(new File(RuntimeEnvironment.getApplication().getFilesDir(), "config").toPath()));
        // The file must hold data, but not a readable config key, which shows it was stored in its
        // received form.
        assertFalse(cached.isEmpty() || cached.contains("ad_module_active"));
        finish();
        servers.stop();
        // With the server stopped and a one-hour retry delay, the second launch can only take its
        // chances from the cached file.
        AdConfig.retryDelayMs = 3600000;
        launch();
        assertTrue(launcher.game.adManager.isInterstitialReady("game_complete"));
        assertFalse(launcher.game.adManager.isInterstitialReady("game_start"));
    }

    @Test
    public void configEntryWithoutAChanceIsSkippedAndTheRestApplied() {
        servers = GameServers.start();
        // Puts an entry holding only an id at the front of both lists, ahead of the valid entries.
        servers.adConfig = servers.adConfig.replace("\"fullscreen_showing_config\":[", "\"fullscreen_showing_config\":[{\"id\":\"x\"},")
                .replace("\"promo_showing_config\":[", "\"promo_showing_config\":[{\"id\":\"x\"},");
        level();
        assertTrue(launcher.game.adManager.isInterstitialReady("game_complete"));
        assertTrue(launcher.game.adManager.isReady()); // the mrec config, read after both lists
    }

    @Test
    public void bannerPlacedAsTheConfigSaysForEachScreen() throws Exception {
        level();
        Banner banner = ((BannerManager) field(launcher, "banners")).getCurrentBanner();
        solve();
        assertTrue(frames(2) instanceof WinScreen);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertSame(field(launcher, "adContainer"), banner.getParent());
        // After solving, the win screen shows the banner at the top.
        assertEquals(1, banner.gravity); // top
        back();
        assertTrue(frames(0.5f) instanceof LevelScreen);
        assertEquals(2, banner.gravity); // bottom
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertTrue(banner.isLoaded());
        // The bottom placement also shows up as bottom-centre gravity on the banner's layout
        // parameters.
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);

        // After the config's banner_time_show (30 s) the other banner, loaded meanwhile, takes its place.
        BannerManager banners = field(launcher, "banners");
        // 31 seconds passes the config's 30-second showing time, so rotation has happened by now.
        frames(31);
        Banner other = banners.getCurrentBanner();
        assertNotSame(banner, other);
        assertTrue(other.isLoaded());
        assertSame(field(launcher, "adContainer"), other.getParent());
        assertNull(banner.getParent());
    }

    @Test
    public void bannerCoverOffersRemoveAdsWhichAnswersUnpaid() {
        servers = GameServers.start();
        // The server tells the game to cover the banner, which the game learns from the session
        // start's answer.
        servers.bannerCover = 1;
        level();
        // The session start's answer has arrived; the next level screen is built after it.
        back();
        // Opens the second level button, so the new GameScreen is built after that answer has
        // arrived.
        tap(((Actor[]) field(screen(), "levelButtons"))[1]);
        GameScreen game = (GameScreen) frames(1);
        Actor cover = field(game, "tutorialOverlay");
        assertNotNull(cover.getParent());
        // While unpaid, the purchase leaves ads on and the same cover in place.
        tap(field(cover, "button"));
        frames(0.2f);
        assertFalse(launcher.game.noAds);
        assertSame(cover, field(game, "tutorialOverlay"));

        // Once Billing reports paid, the same tap turns ads off and takes the cover off the
        // screen.
        Billing.setPaid(true);
        tap(field(cover, "button"));
        frames(0.2f);
        assertTrue(launcher.game.noAds);
        assertNull(cover.getParent());
    }
}
