/*
 * Plays pack 0 levels by dragging across the board's nodes, then checks the edges, the undo list,
 * vibration and the screens that follow. open() seeds the last-played pack and level so the splash
 * opens the chosen level, and it dismisses a help screen if one appears. shown() then keeps the
 * game screen and its board in fields that node(), edge() and undo() read. Nodes are found by
 * label and edges by their index in the board's list.
 */
package com.lanvivik.stroke.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;

import com.lanvivik.stroke.free.boardactors.LevelButton;
import com.lanvivik.stroke.free.screens.BaseScreen;
import com.lanvivik.stroke.free.screens.GameScreen;
import com.lanvivik.stroke.free.screens.HelpScreen;
import com.lanvivik.stroke.free.screens.LevelScreen;
import com.lanvivik.stroke.free.screens.WinScreen;
import com.lanvivik.stroke.free.theme.Board;
import com.lanvivik.stroke.free.theme.Edge;
import com.lanvivik.stroke.free.theme.ParticleActor;
import com.badlogic.gdx.utils.Array;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Playing a level by touch on the running game's board. */
public class LevelPlayTest extends GameTestBase {
    private GameScreen game;
    private Board board;

    /** Opens pack 0 level `level` as the splash does for the level after the stored last one. */
    private void open(int level) {
        // Storing level - 1 as the last one played makes the splash open level `level` of pack 0.
        prefs().edit().putBoolean("granted_consent", true).putLong("last_lp", 0).putLong("last_lv", level - 1).commit();
        launch();
        if (frames(3) instanceof HelpScreen) back();
        shown(0);
    }

    /** The game screen shown after the given seconds, and its board. */
    private void shown(float seconds) {
        // The board is read again on each call, because a reopened level has a new screen.
        game = (GameScreen) frames(seconds);
        board = field(game, "level");
    }

    private ParticleActor node(int key) {
        for (ParticleActor n : board.getNodes()) if (n.getLabel().equals("" + key)) return n;
        throw new IllegalArgumentException("" + key);
    }

    private Edge edge(int id) {
        return board.getEdges().get(id);
    }

    private Array<Edge> undo() {
        // The undo list holds edges in the order they were drawn.
        return field(game, "undoMoves");
    }

    private long vibrated() {
        // The total milliseconds the vibrator has run; any refused move makes it positive.
        return shadowOf((Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE))
                .getMilliseconds();
    }

    @Test
    public void strokeThroughEveryEdgeWinsAfterTwoSeconds() throws Exception {
        open(9); // 3 4 >5 2 0 1, after its help screen
        solve();
        for (int i = 0; i < 5; i++) {
            // Each of the five edges is blocked, and the undo list holds them in index order,
            // matching the order of the solution line.
            assertTrue(edge(i).isBlocked());
            assertSame(edge(i), undo().get(i));
        }
        assertTrue(game.isInputBlocked()); // READY_FOR_END
        // The level ends after about two seconds: still the game screen at 1.5 s, the win screen
        // by 2.1 s.
        assertSame(game, frames(1.5f));
        assertTrue(frames(0.6f) instanceof WinScreen);
        assertTrue(Prefs.getBoolean("level_solved_0_9"));
        assertTrue(Prefs.getBoolean("lock_direction_show2")); // the one-way help is seen
    }

    @Test
    public void wrongMoveVibratesAndDrawsNothing() {
        open(1); // 2 3 0 1 2: nodes 0 and 2 share no edge
        // Nodes 0 and 2 share no edge, so the move is refused and nothing enters the undo list.
        drag(node(0), node(2));
        assertTrue(vibrated() > 0);
        assertEquals(0, undo().size);
    }

    @Test
    public void oneWayEdgeRefusesBackwardsAndShowsHelpUntilSeen() {
        open(9); // edge 1 runs 4 -> 5 only
        // This drag goes against the edge's single direction.
        drag(node(5), node(4));
        assertTrue(vibrated() > 0);
        assertTrue(screen() instanceof HelpScreen);
        back();
        assertSame(game, screen());
        assertTrue(edge(1).isOpen());
        assertEquals(0, undo().size);

        // With the help flag stored before the relaunch, the same refused move no longer opens the
        // help screen.
        finish();
        prefs().edit().putBoolean("lock_direction_show2", true).commit(); // as a won one-way level stores it
        open(9);
        drag(node(5), node(4));
        assertSame(game, screen());
        assertTrue(edge(1).isOpen());
        assertEquals(0, undo().size);
    }

    @Test
    public void edgeToPassTwiceNeedsTwoPasses() {
        open(17); // 1 2 3 0 1 0: edge 3 (0-1) twice
        drag(node(1), node(2), node(3), node(0), node(1));
        // One pass over edge 3 leaves it with a count of 1, and the level stays open.
        assertEquals(1, edge(3).getPassCount());
        assertFalse(game.isInputBlocked());
        drag(node(1), node(0));
        assertTrue(edge(3).isBlocked());
        assertTrue(game.isInputBlocked());
    }

    @Test
    public void undoGivesLastEdgeItsPassBack() {
        open(1); // a ring of edges 2-3, 3-0, 0-1, 1-2
        // This draws edge 0 (2-3) and edge 1 (3-0).
        drag(node(2), node(3), node(0));
        tap(field(game, "undoButton"));
        assertTrue(edge(1).isOpen());
        assertTrue(edge(0).isBlocked());
        assertSame(node(3), board.getConnector().getCurrent());
        assertEquals(1, undo().size);
        tap(field(game, "undoButton"));
        // This reverse drag uses edge 3 (1-2) and then edge 2 (0-1), so undo frees edge 2 and
        // returns the current node to 1.
        drag(node(2), node(1), node(0)); // against the edges' own order
        tap(field(game, "undoButton"));
        assertTrue(edge(2).isOpen());
        assertSame(node(1), board.getConnector().getCurrent());
    }

    @Test
    public void restartRestoresEveryEdge() {
        open(1);
        drag(node(2), node(3), node(0), node(1));
        tap(field(game, "restartButton"));
        // Every edge returns to its initial pass count, no node is current and the undo list is
        // empty.
        for (Edge e : board.getEdges()) assertEquals(e.initialPassCount, e.getPassCount());
        assertNull(board.getConnector());
        assertEquals(0, undo().size);
    }

    @Test
    public void backSavesHalfDrawnLevelAndReopeningRestoresIt() {
        // With level 0 solved, level 1's button in the list is unlocked and can be tapped.
        prefs().edit().putBoolean("level_solved_0_0", true).commit();
        open(1);
        drag(node(2), node(3), node(0));
        // Back saves the two drawn edges before the list is shown.
        back();
        BaseScreen list = screen();
        assertTrue(list instanceof LevelScreen);
        tap(((LevelButton[]) field(list, "levelButtons"))[1]);
        shown(1);
        // The reopened level shows the same edges blocked, the same current node and the undo list
        // in the same order.
        assertTrue(edge(0).isBlocked() && edge(1).isBlocked() && edge(2).isOpen() && edge(3).isOpen());
        assertEquals("0", board.getConnector().getCurrent().getLabel());
        assertEquals(2, undo().size);
        assertSame(edge(0), undo().get(0));
        assertSame(edge(1), undo().get(1));
    }
}
