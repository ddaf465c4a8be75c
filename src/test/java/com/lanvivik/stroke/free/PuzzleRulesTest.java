/*
 * Checks the puzzle model apart from the touch screen: Edge.match on nodes built by hand, every
 * one of the 30 × 26 shipped levels in levels.txt, and the mapping of a daily LevelId onto a
 * shipped board. game() launches with consent and steps three seconds of frames before any LevelId
 * is loaded or any ParticleActor is built. The replay test feeds each level's written solution to
 * a PathDrawListener as a touch-down followed by drags to node centres. It then rebuilds the
 * expected lock flags from the same line and compares them with LevelId.getLockFlags.
 */
package com.lanvivik.stroke.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.utils.Array;
import com.lanvivik.stroke.free.boardactors.PathDrawListener;
import com.lanvivik.stroke.free.theme.Board;
import com.lanvivik.stroke.free.theme.BoardListener.BoardEvent;
import com.lanvivik.stroke.free.theme.Edge;
import com.lanvivik.stroke.free.theme.Edge.SegmentMatch;
import com.lanvivik.stroke.free.theme.LevelId;
import com.lanvivik.stroke.free.theme.ParticleActor;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;

/** The rules play rests on: edge matching, the shipped levels and their lock flags, the daily mapping. */
public class PuzzleRulesTest extends GameTestBase {

    /** The running game, its assets loaded. */
    private GameCore game() {
        prefs().edit().putBoolean("granted_consent", true).commit();
        launch();
        frames(3);
        return launcher.game;
    }

    private static ParticleActor node(Board board, String key) {
        // Node keys in levels.txt may carry a '>' mark, which is stripped before comparing with
        // the node label; a key with no match throws, naming the key.
        for (ParticleActor n : board.getNodes()) if (n.getLabel().equals(key.replace(">", ""))) return n;
        throw new IllegalArgumentException(key);
    }

    @Test
    public void edgeMatchesItsEndsAndRefusesOneWayBackwards() {
        GameCore game = game();
        // a sits at (0, 0), b at (150, 0) and c at (0, 150); only a to b is an edge.
        ParticleActor a = new ParticleActor(game, 0, 0, "0"), b = new ParticleActor(game, 150, 0, "1"),
                c = new ParticleActor(game, 0, 150, "2");
        Edge edge = new Edge(a, b, 0, 1);
        assertEquals(SegmentMatch.EQUAL, edge.match(a, b, true));
        assertEquals(SegmentMatch.EQUAL, edge.match(b, a, false));
        // Reversed ends with the one-way flag true give WRONG_ORDER, which differs from NO_EQUAL,
        // the result for a pair of nodes that is not this edge.
        assertEquals(SegmentMatch.WRONG_ORDER, edge.match(b, a, true));
        assertEquals(SegmentMatch.NO_EQUAL, edge.match(a, c, false));
        assertEquals(SegmentMatch.NO_EQUAL, edge.match(c, b, true));
    }

    @Test
    public void everyShippedLevelLoadsAndItsSolutionReplays() throws Exception {
        GameCore game = game();
        List<String> lines = Files.readAllLines(Paths.get("src/main/assets/levels/levels.txt"));
        int[] flagged = new int[8];
        for (int i = 0; i < 30 * 26; i++) {
            LevelId id = new LevelId(i / 26, i % 26, 26);
            id.load(game);
            Board board = id.board;
            assertTrue(board.getPrefWidth() > 0 && board.getPrefHeight() > 0);
            List<BoardEvent> events = new ArrayList<>();
            Array<Edge> drawn = new Array<>();
            PathDrawListener listener = new PathDrawListener(game, board, drawn);
            listener.setCallback(events::add);
            // The solution follows the first colon, as node keys separated by single spaces.
            String[] path = lines.get(i).split(":")[1].trim().split(" ");
            for (int k = 0; k < path.length; k++) {
                ParticleActor n = node(board, path[k]);
                // getX(1) and getY(1) give the node's centre; the first node starts the stroke and
                // each later node is dragged to.
                if (k == 0) listener.touchDown(null, n.getX(1), n.getY(1), 0, 0);
                else listener.touchDragged(null, n.getX(1), n.getY(1), 0);
            }
            // A full solution must raise exactly one event, READY_FOR_END, and draw one edge per
            // step of the path.
            assertEquals("level " + i, Collections.singletonList(BoardEvent.READY_FOR_END), events);
            assertEquals(path.length - 1, drawn.size);
            // lock flags, as README's level format gives them: 2 for a '>', 4 for a node pair that comes again
            int flags = lines.get(i).contains(">") ? 2 : 0;
            Set<String> pairs = new HashSet<>();
            for (int k = 1; k < path.length; k++) {
                int from = Integer.parseInt(path[k - 1].replace(">", "")), to = Integer.parseInt(path[k].replace(">", ""));
                // Pairs are stored with the smaller end first, so 3 to 5 and 5 to 3 are the same
                // edge; the path 0 1 0 repeats 0-1 and sets flag 4.
                if (!pairs.add(Math.min(from, to) + "-" + Math.max(from, to))) flags |= 4;
            }
            assertEquals("level " + i, flags, id.getLockFlags());
            // flags is always 0, 2, 4 or 6, so eight slots are enough.
            flagged[flags]++;
        }
        // Requires at least one shipped level for each flag rule, so both rules are actually
        // exercised.
        assertTrue(flagged[2] > 0 && flagged[4] > 0);
    }

    @Test
    public void dailyLevelMapsOntoAShippedOneAndWraps() {
        GameCore game = game();
        // pack 1240 is twenty years on; day 31 is line (240 * 31 + 31) % 780 = 451: pack 17 level 9
        LevelId daily = new LevelId(1240, 30, 31), shipped = new LevelId(17, 9, 26);
        daily.load(game);
        shipped.load(game);
        assertTrue(daily.isDaily());
        assertFalse(shipped.isDaily());
        // The same edge count and node positions, compared in order, show that the daily board is
        // the shipped one.
        assertEquals(shipped.board.getEdges().size, daily.board.getEdges().size);
        for (int i = 0; i < shipped.board.getNodes().size; i++) {
            assertEquals(shipped.board.getNodes().get(i).getX(), daily.board.getNodes().get(i).getX(), 0);
            assertEquals(shipped.board.getNodes().get(i).getY(), daily.board.getNodes().get(i).getY(), 0);
        }
    }
}
