/*
 * Checks the level-pack list, reached by backing out of the game twice. packList seeds consent,
 * solved levels and pack unlocks in preferences, and the pack and count helpers read the screen's
 * fields by name with field. Tests tap or drag pack buttons and step frames so screen transitions
 * finish, then check the current screen or the stored preferences. Billing answers unpaid unless a
 * test switches it for the span of one purchase.
 */
package com.lanvivik.stroke.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.lanvivik.stroke.free.boardactors.LevelPackButton;
import com.lanvivik.stroke.free.screens.AndroidInputHandler;
import com.lanvivik.stroke.free.screens.BaseScreen;
import com.lanvivik.stroke.free.screens.BuyLevelPackScreen;
import com.lanvivik.stroke.free.screens.DailyChallengeScreen;
import com.lanvivik.stroke.free.screens.LevelPackScreen;
import com.lanvivik.stroke.free.screens.LevelScreen;

import org.junit.Test;

import standin.Billing;

/** The pack list, its buy dialog (billing answers unpaid), the daily button and the menu. */
public class PackListTest extends GameTestBase {

    /** Consent given, levels 0-2 of pack 0 and level 0 of the opened pack 2 solved; back twice from the game. */
    private LevelPackScreen packList() {
        // levelpack_open_2 unlocks pack 2 and level_solved_2_0 gives it one solved level; pack 1
        // gets no open flag, so it stays locked.
        prefs().edit().putBoolean("granted_consent", true).putBoolean("level_solved_0_0", true)
                .putBoolean("level_solved_0_1", true).putBoolean("level_solved_0_2", true)
                .putBoolean("level_solved_0_4", true).putBoolean("levelpack_open_2", true)
                .putBoolean("level_solved_2_0", true).commit();
        launch();
        frames(3);
        // The first back leaves the game for the level list; the second reaches the pack list.
        back();
        back();
        return (LevelPackScreen) frames(0.5f);
    }

    private LevelPackButton pack(int i) {
        // packButtons is indexed by pack number, from 0 up to 29 in these tests.
        return ((LevelPackButton[]) field(screen(), "packButtons"))[i];
    }

    private static String count(LevelPackButton button) {
        return ((Label) field(button, "countLabel")).getText().toString();
    }

    @Test
    public void eachPackShowsItsProgressAndLock() {
        packList();
        // Counts read as solved/total, with 26 levels to a pack.
        assertEquals("3/26", count(pack(0)));
        assertFalse(pack(0).isDisabled());
        // Pack 1 has no levelpack_open flag, so its button is disabled.
        assertTrue(pack(1).isDisabled());
        assertEquals("1/26", count(pack(2)));
        assertFalse(pack(2).isDisabled());
    }

    @Test
    public void dragBringsTheLastPacksIntoViewWithoutOpeningThePackItStartedOn() {
        // Opening pack 29 makes the last button tappable once it has been scrolled into view.
        prefs().edit().putBoolean("levelpack_open_29", true).commit();
        packList();
        // A short drag keeps the finger on pack 2, which scrolls along and is not opened.
        swipe(pack(2), -20);
        assertTrue(screen() instanceof LevelPackScreen);
        // A drag of ten screen heights in the same direction scrolls far enough to bring pack 29
        // into view.
        swipe(pack(2), -10 * Gdx.graphics.getHeight());
        tap(pack(29));
        assertTrue(frames(0.5f) instanceof LevelScreen);
        // The level list that opens belongs to pack 29.
        assertEquals(29, (int) field(screen(), "packIndex"));
    }

    @Test
    public void lockedPackPurchaseAnswersUnpaidAndCancelCloses() {
        LevelPackScreen list = packList();
        // Tapping a locked pack opens the buy dialog instead of its levels.
        tap(pack(1));
        BaseScreen dialog = frames(1);
        assertTrue(dialog instanceof BuyLevelPackScreen);
        tap(field(dialog, "buyButton"));
        // With an unpaid answer, buy closes the dialog and returns the very same list instance;
        // the pack stays locked and nothing is stored.
        assertSame(list, frames(1));
        assertTrue(pack(1).isDisabled());
        assertFalse(prefs().getBoolean("levelpack_open_1", false));

        tap(pack(1));
        dialog = frames(1);
        // Cancel also returns to the same list instance.
        tap(field(dialog, "cancelButton"));
        assertSame(list, frames(0.5f));
    }

    @Test
    public void paidPurchaseUnlocksThePack() {
        packList();
        Billing.setPaid(true);
        // The finally block puts Billing back to unpaid even if a step throws, so later tests see
        // the default answer.
        try {
            tap(pack(1));
            tap(field(frames(1), "buyButton"));
            frames(1);
        } finally {
            Billing.setPaid(false);
        }
        // The paid answer both enables the button and stores levelpack_open_1.
        assertFalse(pack(1).isDisabled());
        assertTrue(prefs().getBoolean("levelpack_open_1", false));
    }

    @Test
    public void dailyButtonAndMenuOpenTheirScreens() {
        packList();
        // The daily challenge button is the first child of packTable.
        tap(((VerticalGroup) field(screen(), "packTable")).getChildren().get(0));
        assertTrue(frames(0.5f) instanceof DailyChallengeScreen);
        back();
        assertTrue(frames(0.5f) instanceof LevelPackScreen);
        // The list's back button opens the menu, which on Android is an AndroidInputHandler.
        tap(field(screen(), "backButton"));
        assertTrue(frames(0.5f) instanceof AndroidInputHandler);
    }
}
