/*
 * Plays one level of pack 0 to the win screen and follows its buttons and the rate prompt. win
 * seeds consent, a rate_count and the first solvedLevels levels as solved, so the launch opens
 * level index solvedLevels. solve() wins that level, and the waits let the win screen appear and
 * its buttons become usable. The tests check where each button leads, the RateScreen's
 * previousScreen behind it, and the rate and unlock values written to preferences.
 */
package com.lanvivik.stroke.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;

import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.lanvivik.stroke.free.screens.BaseScreen;
import com.lanvivik.stroke.free.screens.GameScreen;
import com.lanvivik.stroke.free.screens.LevelPackScreen;
import com.lanvivik.stroke.free.screens.LevelScreen;
import com.lanvivik.stroke.free.screens.RateScreen;
import com.lanvivik.stroke.free.screens.WinScreen;
import com.lanvivik.stroke.free.theme.LevelId;

import java.io.IOException;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The win screen's continue and select level, the next pack's unlock, and the rate prompt. */
public class WinScreenTest extends GameTestBase {

    /** Launches into the first unsolved level of pack 0, wins it by dragging and waits for the win screen's buttons. */
    private BaseScreen win(int solvedLevels, long rateCount) throws IOException {
        // rate_count is stored as given, so each test sets where the rate prompt's count starts.
        SharedPreferences.Editor edit = prefs().edit().putBoolean("granted_consent", true).putLong("rate_count", rateCount);
        for (int i = 0; i < solvedLevels; i++) edit.putBoolean("level_solved_0_" + i, true);
        edit.commit();
        launch();
        assertTrue(frames(3) instanceof GameScreen);
        solve();
        // The win screen replaces the game within 2.5 seconds, and 1.5 more pass before its
        // buttons are used.
        BaseScreen win = frames(2.5f);
        assertTrue(win instanceof WinScreen);
        frames(1.5f);
        return win;
    }

    @Test
    public void continueOpensNextLevelAndRateOpensStorePage() throws IOException {
        // a stored -1 and three counted wins prompt on the fourth: rate_count 2 prompts on this one
        prefs().edit().putLong("rate_next", 3).commit();
        // One solved level means the game opened level 1, so continue leads to level 2, with the
        // rate prompt shown over it.
        tap(field(win(1, 2), "continueButton"));
        BaseScreen rate = screen();
        assertTrue(rate instanceof RateScreen);
        GameScreen next = (GameScreen) rate.previousScreen;
        assertEquals(2, ((LevelId) field(next, "levelInfo")).getLevelIndex());

        frames(1);
        tap(field(rate, "rateButton"));
        // Rating stores rated and starts a view intent on the store URL, leaving the next game
        // screen current.
        assertTrue(prefs().getBoolean("rated", false));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(GameCore.storeUrl, intent.getDataString());
        assertSame(next, screen());
    }

    @Test
    public void selectLevelOpensLevelListAndLaterKeepsPromptComing() throws IOException {
        prefs().edit().putLong("rate_next", 3).commit();
        tap(field(win(1, 2), "levelSelectButton"));
        BaseScreen rate = screen();
        assertTrue(rate instanceof RateScreen);
        assertTrue(rate.previousScreen instanceof LevelScreen);

        frames(1);
        // Later returns to the level list, leaves rated unset and moves rate_next from 3 to 10.
        tap(field(rate, "laterButton"));
        assertSame(rate.previousScreen, screen());
        assertFalse(prefs().getBoolean("rated", false));
        assertEquals(10, prefs().getLong("rate_next", -1));
    }

    @Test
    public void lastLevelOfPackOpensNextPackWithItsUnlock() throws IOException {
        // With 25 levels solved the launch opens level 25, the last of a 26-level pack, so
        // continue leads to the pack list.
        tap(field(win(25, -1), "continueButton"));
        BaseScreen packs = screen();
        assertTrue(packs instanceof LevelPackScreen);
        assertTrue(prefs().getBoolean("levelpack_open_1", false));
        TextButton pack1 = ((TextButton[]) field(packs, "packButtons"))[1];
        assertTrue("locked until its unlock plays", pack1.isDisabled());
        // One second of frames plays the unlock and enables the button, after which animation is
        // stored as -1.
        frames(1);
        assertFalse(pack1.isDisabled());
        assertEquals(-1, prefs().getLong("animation", 0));
    }
}
