/*
 * Checks a pack's level list: unlocking after a win, the cached thumbnail, scrolling, and the
 * menu, back and challenge buttons. levelList() reaches pack 0's list by launching into level 1
 * and pressing back, and level(i) reads that screen's private button array by reflection. Each
 * test then taps or swipes through the stage with the base class's helpers and checks which screen
 * follows.
 */
package com.lanvivik.stroke.free;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.lanvivik.stroke.free.boardactors.LevelButton;
import com.lanvivik.stroke.free.boardactors.LevelPackButton;
import com.lanvivik.stroke.free.screens.AndroidInputHandler;
import com.lanvivik.stroke.free.screens.DailyChallengeScreen;
import com.lanvivik.stroke.free.screens.GameScreen;
import com.lanvivik.stroke.free.screens.LevelPackScreen;
import com.lanvivik.stroke.free.screens.LevelScreen;
import com.lanvivik.stroke.free.screens.WinScreen;

import java.io.File;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The level list of a pack: locks, cached thumbnails, back, challenge and menu. */
public class LevelListTest extends GameTestBase {

    /** Consent given and level 0 of pack 0 solved: the game opens level 1; back shows pack 0's list. */
    private LevelScreen levelList() {
        prefs().edit().putBoolean("granted_consent", true).putBoolean("level_solved_0_0", true).commit();
        launch();
        frames(3);
        // Back from the game screen of level 1 shows pack 0's list.
        back();
        return (LevelScreen) frames(0.5f);
    }

    private LevelButton level(int i) {
        // The index is the level index within the pack.
        return ((LevelButton[]) field(screen(), "levelButtons"))[i];
    }

    @Test
    public void levelUnlocksWhenThePreviousIsWonAndShowsItsThumbnail() throws Exception {
        levelList();
        assertFalse(level(1).isLocked());
        assertTrue(level(2).isLocked());
        // A level has no thumbnail until it has been won.
        assertNull(field(level(1), "levelImage"));

        tap(level(1));
        assertTrue(frames(1) instanceof GameScreen);
        solve();
        assertTrue(frames(2) instanceof WinScreen);
        // The thumbnail file is named after pack 0 and level 1.
        assertTrue(new File(RuntimeEnvironment.getApplication().getFilesDir(), "l0_1.cim").isFile());
        back();
        assertTrue(frames(0.5f) instanceof LevelScreen);
        assertTrue(level(1).isSolved());
        assertNotNull(field(level(1), "levelImage"));
        // Winning level 1 unlocks only level 2; level 3 stays locked.
        assertFalse(level(2).isLocked());
        assertTrue(level(3).isLocked());
    }

    @Test
    public void dragBringsTheLastLevelsIntoViewWithoutOpeningTheLevelItStartedOn() {
        levelList();
        // Ten screen heights upwards, in four steps, scrolls to the end of the list. Because the
        // press moved, the list stays shown and level 1 does not open.
        swipe(level(1), -10 * Gdx.graphics.getHeight());
        assertTrue(screen() instanceof LevelScreen);
        // Index 25 is the last of the 26 levels per pack that solve() assumes.
        tap(level(25));
        // Locked: the tap reaches it and is logged, and nothing opens.
        assertTrue(screen() instanceof LevelScreen);
        // The log line shows the tap reached button 25 even though it opened nothing.
        assertTrue(ShadowLog.getLogsForTag("OLGameLauncher").stream()
                .anyMatch(l -> l.msg.startsWith("event level_btn") && l.msg.contains("level=25")));
    }

    @Test
    public void menuBackAndChallengeButtons() {
        LevelScreen list = levelList();
        tap(field(list, "menuButton"));
        // Back from the menu screen returns to the same list instance, not a new one.
        assertTrue(frames(0.5f) instanceof AndroidInputHandler);
        back();
        assertSame(list, frames(0.5f));
        tap(field(list, "backButton"));
        assertTrue(frames(0.5f) instanceof LevelPackScreen);
        // The first pack button reopens pack 0's list.
        tap(((LevelPackButton[]) field(screen(), "packButtons"))[0]);
        assertTrue(frames(0.5f) instanceof LevelScreen);
        tap(field(screen(), "challengeButton"));
        assertTrue(frames(0.5f) instanceof DailyChallengeScreen);
    }
}
