/*
 * Turns touches on a board into a path drawn along its edges. A press on a node starts a Connector
 * there, and dragging moves its loose end. Reaching another node locks the first active edge that
 * matches the step from the connector's current node, and the edge is recorded in the shared
 * segments array. Once no active edge is left unblocked, touchDragged or touchUp plays the win
 * effect on every node, reports READY_FOR_END at once and reports WIN two seconds later. A
 * rejected step vibrates the device, and a step in the wrong direction can end the drag and report
 * SHOW_ERROR.
 */
package com.lanvivik.stroke.free.boardactors;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.lanvivik.stroke.free.GameCore;
import com.lanvivik.stroke.free.theme.Board;
import com.lanvivik.stroke.free.theme.BoardListener;
import com.lanvivik.stroke.free.theme.Connector;
import com.lanvivik.stroke.free.theme.Edge;
import com.lanvivik.stroke.free.theme.ParticleActor;
import com.lanvivik.stroke.free.Prefs;
import com.lanvivik.stroke.free.SoundManager;

public class PathDrawListener extends ClickListener {

    private Board level;
    private BoardListener callback;
    /**
     * idleTiles supplies the small effect for each newly reached node. winTiles is sized for one
     * effect per node, because a win spawns an effect on every node at the same moment.
     */
    private ParticleEffectPool idleTiles, winTiles;
    private com.badlogic.gdx.utils.Array<Edge> segments;
    private GameCore game;
    /**
     * Each drag step sets this to true when no edge is both active and unblocked; it is read only
     * when that step locked an edge.
     */
    private boolean allComplete;
    /**
     * Time in milliseconds of the last vibration, used to allow at most one per second.
     */
    private long lastWrongTime;

    public PathDrawListener(GameCore game, Board l, com.badlogic.gdx.utils.Array<Edge> s) {
        level = l;
        segments = s;
        this.game = game;
        idleTiles = new ParticleEffectPool(game.assets.idleTile, 1, l.getNodes().size);
        winTiles = new ParticleEffectPool(game.assets.winTile, l.getNodes().size, l.getNodes().size);

        if (callback != null) {
            callback.onEvent(BoardListener.BoardEvent.IDLE);
        }
    }

    // touch down: starts a connector on the touched tile, or drags the existing one
    @Override
    public boolean touchDown(InputEvent event, final float x, final float y, final int pointer, int button) {

        // Both branches return true, so this listener keeps getting drag and release events for
        // the pointer. A press that misses every node while there is no connector starts nothing.
        if (level.getConnector() == null) {
            for (int i = 0; i < level.getNodes().size; i++) {
                final ParticleActor tileActor = level.getNodes().get(i);
                if (tileActor.isInside(x, y)) {
                    level.setConnector(new Connector(tileActor));
                    return true;
                }
            }
        } else {
            // A press while a connector already exists only moves its loose end, so the path
            // carries on from its current node.
            level.getConnector().dragTo(x, y);
        }

        return true;
    }


    // touch dragged
    @Override
    public void touchDragged(InputEvent event, float x, float y, int pointer) {
        if (level.getConnector() == null) {
            return;
        }

        level.getConnector().dragTo(x, y);
        boolean newSelected = false;

        ParticleActor tileUnder = null;
        // The first node whose area holds the point is used; later nodes that overlap it are not
        // checked.
        for (int i = 0; i < level.getNodes().size; i++) {
            if (level.getNodes().get(i).isInside(x, y)) {
                tileUnder = level.getNodes().get(i);
                break;
            }
        }

        Edge.SegmentMatch matchType = Edge.SegmentMatch.NO_EQUAL;
        // Pointing at the connector's current node is not a step, so matching is skipped and
        // matchType stays NO_EQUAL.
        if (tileUnder != null && !tileUnder.equals(level.getConnector().getCurrent())) {
            for (int i = 0; i < level.getEdges().size; i++) {
                if (!level.getEdges().get(i).isActive()) {
                    continue;
                }
                Edge edge = level.getEdges().get(i);
                // Only the first active edge whose result is not NO_EQUAL decides the step. A
                // blocked edge counts as NO_EQUAL, an EQUAL edge is locked and the connector
                // extends to it, and any other result, such as WRONG_ORDER, ends the scan with
                // that value.
                matchType = edge.match(level.getConnector().getCurrent(), tileUnder, edge.getDirection());
                if (matchType == Edge.SegmentMatch.NO_EQUAL) {
                    continue;
                }
                if (level.getEdges().get(i).isBlocked()) {
                    matchType = Edge.SegmentMatch.NO_EQUAL;
                    break;
                }
                if (matchType == Edge.SegmentMatch.EQUAL) {
                    edge.lock();
                    segments.add(edge);
                    level.getConnector().extendTo(tileUnder);

                    newSelected = true;
                }

                break;
            }
        }

        allComplete = true;
        for (int k = 0; k < level.getEdges().size; k++) {
            if (level.getEdges().get(k).isActive() && !level.getEdges().get(k).isBlocked()) {
                allComplete = false;
                break;
            }
        }

        if (!newSelected) {
            if (tileUnder != null && level.getConnector() != null
                    && level.getConnector().getCurrent() != tileUnder) {
                // Vibration runs at most once per second: a bad step at 0 ms vibrates, one at 600
                // ms does not, and one at 1200 ms vibrates again.
                if (System.currentTimeMillis() - lastWrongTime > 1000) {
                    game.platformServices.vibrate(50);
                    lastWrongTime = System.currentTimeMillis();
                    // When the "lock_direction_show" preference is false, a step in the wrong
                    // direction ends the drag. The connector is cancelled and touchUp runs at the
                    // same point with the pressed button, where SHOW_ERROR may be sent.
                    if (matchType == Edge.SegmentMatch.WRONG_ORDER &&
                            !Prefs.getBoolean("lock_direction_show")) {
                        level.getConnector().cancel();
                        touchUp(event, x, y, pointer, getButton());
                    }
                }
            }
            return;
        }

        // The win runs in this order: every node gets its effect and reset, and the connector is
        // cleared so later drags are ignored. READY_FOR_END fires at once, but WIN comes only
        // after the board's own 2 s delay action, so the board must be acting for WIN to arrive.
        if (allComplete) {
            for (int k = 0; k < level.getNodes().size; k++) {
                level.getNodes().get(k).spawnEffect(winTiles, true);
                level.getNodes().get(k).resetState();
            }
            level.setConnector(null);
            level.addAction(Actions.sequence(Actions.delay(2f),
                    Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onEvent(BoardListener.BoardEvent.WIN);
                            }
                        }
                    })));

            SoundManager.play(SoundManager.SOUND_WIN);
            if (callback != null) {
                callback.onEvent(BoardListener.BoardEvent.READY_FOR_END);
            }
        } else {
            if (tileUnder != null) {
                tileUnder.spawnEffect(idleTiles, false);
            }
            // A step that does not finish the board still gets the idle effect on the node just
            // reached, plus the step sound.
            SoundManager.play(SoundManager.SOUND_STEP);
        }
    }

    // touch up
    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        if (level.getConnector() != null) {
            boolean isDone = false;
            level.getConnector().cancel();
            ParticleActor tileUnder = null;
            // The release point goes through the same matching as a drag, so a step that ends
            // exactly on a node still counts.
            for (int i = 0; i < level.getNodes().size; i++) {
                if (level.getNodes().get(i).isInside(x, y)) {
                    tileUnder = level.getNodes().get(i);
                    break;
                }
            }
            Edge.SegmentMatch matchType = Edge.SegmentMatch.NO_EQUAL;
            if (tileUnder != null && !tileUnder.equals(level.getConnector().getCurrent())) {
                for (int i = 0; i < level.getEdges().size; i++) {
                    if (!level.getEdges().get(i).isActive()) {
                        continue;
                    }
                    Edge segment = level.getEdges().get(i);
                    matchType = segment.match(
                            level.getConnector().getCurrent(), tileUnder,
                            segment.getDirection());
                    if (matchType == Edge.SegmentMatch.NO_EQUAL) {
                        continue;
                    }
                    if (level.getEdges().get(i).isBlocked()) {
                        matchType = Edge.SegmentMatch.NO_EQUAL;
                        break;
                    }
                    if (matchType == Edge.SegmentMatch.EQUAL) {
                        segment.lock();
                        segments.add(segment);
                        level.getConnector().extendTo(tileUnder);
                        isDone = true;
                    }
                    break;
                }
            }
            // With no step made at release, the connector stays only while some active edge is
            // still open, so a later press can resume the path; otherwise it is cleared.
            if (!isDone) {
                boolean dragFinished = true;
                for (int i = 0; i < level.getEdges().size; i++) {
                    if (level.getEdges().get(i).isActive()
                            && level.getEdges().get(i).isOpen()) {
                        dragFinished = false;
                        break;
                    }
                }
                if (dragFinished) {
                    level.setConnector(null);
                }
                if (callback != null) {
                    // SHOW_ERROR is sent only after an attempt in the wrong direction, and only
                    // when the "lock_direction_show" preference is false.
                    if (matchType == Edge.SegmentMatch.WRONG_ORDER &&
                            !Prefs.getBoolean("lock_direction_show")) {
                        callback.onEvent(BoardListener.BoardEvent.SHOW_ERROR);
                    }
                }
                return;
            }
            // From here isDone means that every active edge is blocked, the same test touchDragged
            // uses for allComplete.
            isDone = true;
            for (int k = 0; k < level.getEdges().size; k++) {
                if (level.getEdges().get(k).isActive()
                        && !level.getEdges().get(k).isBlocked()) {
                    isDone = false;
                    break;
                }
            }
            if (isDone) {
                for (int k = 0; k < level.getNodes().size; k++) {
                    level.getNodes().get(k).spawnEffect(winTiles, true);
                    level.getNodes().get(k).resetState();
                }

                level.setConnector(null);
                level.addAction(Actions.sequence(Actions.delay(2f),
                        Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) {
                                    callback.onEvent(BoardListener.BoardEvent.WIN);
                                }
                            }
                        })));

                SoundManager.play(SoundManager.SOUND_WIN);
                if (callback != null) {
                    callback.onEvent(BoardListener.BoardEvent.READY_FOR_END);
                }
            } else {
                if (tileUnder != null) {
                    tileUnder.spawnEffect(idleTiles, false);
                }
                SoundManager.play(SoundManager.SOUND_STEP);
            }
        } else {
            // Without a connector, the release goes to ClickListener's own click handling.
            super.touchUp(event, x, y, pointer, button);
        }
    }

    /**
     * Every event send checks for a null callback, so no events go out until this is set.
     */
    public void setCallback(BoardListener callback) {
        this.callback = callback;
    }
}
