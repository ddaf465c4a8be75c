package com.lanvivik.stroke.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.lanvivik.stroke.free.boardactors.CellPathAnimator;
import com.lanvivik.stroke.free.screens.GameScreen;
import com.lanvivik.stroke.free.screens.RewardedScreen;
import com.lanvivik.stroke.free.theme.Board;
import com.lanvivik.stroke.free.theme.GameSettings;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Test;

import standin.AdNetwork;

/** Hints paid with a coin, and hints credited by a rewarded video from the offer or the fairy timer. */
public class HintTest extends GameTestBase {

    /** Drops the settings cache, so the fairy times and coins set here do not reach later tests. */
    @After
    public void resetSettings() throws Exception {
        AdNetwork.loaded = true;
        Field instance = GameSettings.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** Consent given and level 0 solved: the game opens level 1 of pack 0. */
    private GameScreen level() {
        prefs().edit().putBoolean("granted_consent", true).putBoolean("level_solved_0_0", true).commit();
        launch();
        GameCore.fairyRewardPending = false;
        return (GameScreen) frames(3);
    }

    private static int coins() {
        return GameSettings.getInstance().getCoins();
    }

    @Test
    public void hintSpendsCoinAndAnimatesNextPartOfSolution() {
        GameScreen game = level();
        GameSettings.getInstance().setCoins(3);
        tap(field(game, "hintButton"));
        assertEquals(2, coins());
        assertEquals(1, (int) field(game, "hintsUsed"));
        Board board = field(game, "level");
        CellPathAnimator hint = field(game, "autoHint");
        assertSame(board, hint.getParent());
        // The first hint walks from the start of the solution through its first five edges.
        assertSame(board.getEdges().get(0).getStart(), hint.getCells().get(0));
        int n = Math.min(5, board.getEdges().size);
        assertEquals(n + 1, hint.getCells().size);
        assertSame(board.getEdges().get(n - 1).getEnd(), hint.getCells().get(n));
    }

    @Test
    public void withNoCoinsTheRewardedVideoCreditsHints() {
        GameScreen game = level();
        GameSettings.getInstance().setCoins(0);
        tap(field(game, "hintButton"));
        RewardedScreen offer = (RewardedScreen) screen();
        int before = coins();
        tap(field(offer, "yesButton"));
        assertSame(game, frames(0.5f));
        assertEquals(before + GameSettings.getInstance().getPrizeRewarded(), coins());
        assertEquals(coins(), (int) field(field(game, "hintButton"), "count"));
    }

    @Test
    public void fairyTimerBonusCreditsItsPrize() {
        level();
        // Times in ms: the fairy comes after 1 s, stays 10 s, and asks for no video by itself.
        GameSettings s = GameSettings.getInstance();
        s.setFairyShowTime(1000);
        s.setFairyShowTimeFast(1000);
        s.setBonusShowTime(10000);
        s.setBonusRequestTime(600000);
        s.setCoins(3);
        back();
        tap(((Actor[]) field(screen(), "levelButtons"))[1]);
        GameScreen game = (GameScreen) frames(3);
        Actor fairy = field(game, "fairyButton");
        assertTrue("slid in", fairy.getX() >= 0);
        tap(fairy);
        frames(0.5f);
        assertEquals(3 + s.getPrizeFairy(), coins());
        assertFalse(GameCore.fairyRewardPending);
    }

    @Test
    public void fairyComesOnceAVideoIsReadyWhenCoinsRanOutBeforeIt() {
        level();
        // Times in ms: neither the fairy's own time nor its video request comes during the test.
        GameSettings s = GameSettings.getInstance();
        s.setFairyShowTime(600000);
        s.setFairyShowTimeFast(600000);
        s.setBonusRequestTime(600000);
        back();
        AdNetwork.loaded = false;
        s.setCoins(0);
        tap(((Actor[]) field(screen(), "levelButtons"))[1]);
        GameScreen game = (GameScreen) frames(2.5f);
        Actor fairy = field(game, "fairyButton");
        assertTrue("not yet", fairy.getX() < 0);
        AdNetwork.loaded = true;
        frames(2);
        assertTrue("slid in", fairy.getX() >= 0);
    }
}
