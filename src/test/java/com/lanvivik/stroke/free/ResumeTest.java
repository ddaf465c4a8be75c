/*
 * Covers what happens when the activity pauses, resumes and starts, and how the back key acts on
 * each screen. The ad module's chance roll is fixed by swapping AdImageLoader's static Random for
 * one whose nextInt returns a chosen value. Interstitials are counted from AdNetwork log lines,
 * and @After puts a fresh Random back. Robolectric's controller drives pause and resume, while
 * frames advances the game so that delayed ads, screen changes and banner swaps happen inside the
 * test.
 */
package com.lanvivik.stroke.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.lanvivik.stroke.free.ads.AdImageLoader;
import com.lanvivik.stroke.free.ads.Banner;
import com.lanvivik.stroke.free.ads.BannerManager;
import com.lanvivik.stroke.free.screens.BaseScreen;
import com.lanvivik.stroke.free.screens.ConsentScreen;
import com.lanvivik.stroke.free.screens.GameScreen;
import com.lanvivik.stroke.free.screens.LevelPackScreen;
import com.lanvivik.stroke.free.screens.LevelScreen;
import com.lanvivik.stroke.free.screens.LoadScreen;
import com.lanvivik.stroke.free.screens.TutorialScreen;
import com.lanvivik.stroke.free.theme.LevelId;

import java.lang.reflect.Field;
import java.util.Random;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/** The load screen on resume, the level a start resumes, and the back key on each screen. */
public class ResumeTest extends GameTestBase {

    /** Fixes the ad module's chance roll (AdImageLoader.random, static) to the given value. */
    private static void roll(Random random) throws ReflectiveOperationException {
        // getDeclaredField with setAccessible reaches the private static field; null is the
        // receiver because the field is static.
        Field f = AdImageLoader.class.getDeclaredField("random");
        f.setAccessible(true);
        f.set(null, random);
    }

    private static Random rolling(final int value) {
        // Only nextInt(int) is overridden, so it returns value whatever bound is asked for; other
        // Random methods keep their normal behaviour.
        return new Random() {
            @Override
            public int nextInt(int bound) {
                return value;
            }
        };
    }

    private static long interstitials() {
        // Counts the interstitials shown on resume by their log lines.
        return ShadowLog.getLogsForTag("AdNetwork").stream().filter(l -> l.msg.endsWith("at onResume")).count();
    }

    @After
    public void restoreRoll() throws ReflectiveOperationException {
        // Puts an unfixed Random back so that a fixed roll does not leak into later tests.
        roll(new Random());
    }

    @Test
    public void resumeShowsLoadScreenWithInterstitialWhenAdManagerAllowsOne() throws ReflectiveOperationException {
        // Consent, is_not_first and one solved level make the launch go straight to the game.
        prefs().edit().putBoolean("granted_consent", true).putBoolean("is_not_first", true)
                .putBoolean("level_solved_0_0", true).commit();
        launch();
        BaseScreen game = frames(3);
        assertTrue(game instanceof GameScreen);

        roll(rolling(99)); // above the onResume chance of 50
        controller.pause().resume();
        // With no ad, resume keeps the same GameScreen instance.
        assertSame(game, frames(0.1f));

        roll(rolling(0));
        // A roll of 0 is within the chance, so resume shows the LoadScreen.
        controller.pause().resume();
        assertTrue(screen() instanceof LoadScreen);
        // The interstitial is not shown at once: it appears within 1.5 seconds, and the same game
        // screen returns within 2 more.
        assertEquals(0, interstitials());
        frames(1.5f);
        assertEquals(1, interstitials());
        assertSame(game, frames(2));

        // No banner swap runs while the activity is paused; after it resumes the swaps go on (the
        // first one keeps the shown banner while the other loads).
        BannerManager banners = field(launcher, "banners");
        // BannerManager is read from the launcher's field so that banner instances can be
        // compared.
        Banner shown = banners.getCurrentBanner();
        controller.pause();
        frames(35);
        assertSame(shown, banners.getCurrentBanner());
        controller.resume();
        frames(65);
        assertNotSame(shown, banners.getCurrentBanner());
    }

    @Test
    public void startAfterTheLastLevelOpensTheLatestOpenPacksFirstUnsolvedLevel() {
        SharedPreferences.Editor stored = prefs().edit().putBoolean("granted_consent", true)
                .putLong("last_lp", 29).putLong("last_lv", 25).putBoolean("level_solved_29_25", true);
        for (int i = 1; i < 30; i++) stored.putBoolean("levelpack_open_" + i, true);
        for (int i = 0; i < 10; i++) stored.putBoolean("level_solved_29_" + i, true);
        stored.commit();
        launch();
        assertTrue(frames(3) instanceof GameScreen);
        LevelId level = field(screen(), "levelInfo");
        assertEquals(29, level.getPackIndex());
        assertEquals(10, level.getLevelIndex());
    }

    @Test
    public void firstRunScreensIgnoreBack() {
        launch();
        frames(3);
        back();
        // Without consent, back on the consent screen is ignored.
        assertTrue(screen() instanceof ConsentScreen);
        tap(field(screen(), "acceptButton"));
        frames(2);
        back();
        assertTrue(screen() instanceof TutorialScreen);
        // Back on the tutorial neither changes the screen nor finishes the activity.
        assertFalse(launcher.isFinishing());
    }

    @Test
    public void backLeavesLevelForLevelListThenPackListThenExits() {
        prefs().edit().putBoolean("granted_consent", true).putBoolean("level_solved_0_0", true).commit();
        launch();
        assertTrue(frames(3) instanceof GameScreen);
        back();
        assertTrue(screen() instanceof LevelScreen);
        back();
        assertTrue(screen() instanceof LevelPackScreen);
        // The pack list is the last stop: back there finishes the activity.
        assertFalse(launcher.isFinishing());
        back();
        assertTrue(launcher.isFinishing());
    }
}
