package com.lanvivik.stroke.free.theme;

import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.graphics.g2d.Sprite;

/**
 * A segment between two nodes that has to be drawn passCount more times. Board keeps the edges in
 * solution order; a segment drawn twice comes back later in that order as a hidden copy, which is
 * inactive and serves only the hint walk. The line is drawn by Board in the shape pass; the edge
 * itself draws the arrow of a one-way edge at its middle.
 */
public class Edge extends Actor {
    public enum SegmentMatch { EQUAL, NO_EQUAL, WRONG_ORDER }

    public int initialPassCount;
    private final ParticleActor start, end;
    private final int id;
    private int passCount;
    private boolean oneWay;
    boolean marked;
    private Sprite region;

    public Edge(ParticleActor start, ParticleActor end, int id, int passes) {
        this.start = start;
        this.end = end;
        this.id = id;
        initialPassCount = passCount = passes;
        // at the middle, turned along the edge, where the arrow is drawn
        setPosition((start.getX(Align.center) + end.getX(Align.center)) / 2f, (start.getY(Align.center) + end.getY(Align.center)) / 2f);
        setRotation((float) Math.toDegrees(Math.atan2(end.getY(Align.center) - start.getY(Align.center), end.getX(Align.center) - start.getX(Align.center))));
    }

    public ParticleActor getStart() {
        return start;
    }

    public ParticleActor getEnd() {
        return end;
    }

    public int getId() {
        return id;
    }

    public int getPassCount() {
        return passCount;
    }

    public void setPassCount(int passCount) {
        this.passCount = passCount;
    }

    /** true for a one-way edge, which may only be drawn from start to end */
    public boolean getDirection() {
        return oneWay;
    }

    /** sets the one-way flag */
    public void setDirection(boolean oneWay) {
        this.oneWay = oneWay;
    }

    /** The hidden copies of twice-drawn segments are the only inactive edges. */
    public boolean isActive() {
        return isVisible();
    }

    public boolean isBlocked() {
        return passCount <= 0;
    }

    public boolean isOpen() {
        return passCount > 0;
    }

    /** one pass drawn */
    public void lock() {
        passCount--;
    }

    public void undoPass() {
        passCount++;
    }

    /** Marks the edge as drawn (hint segments, the solved board's picture); restart clears it. */
    public void setMarked(boolean marked) {
        this.marked = marked;
    }

    /** The hint draws this segment for the player: one pass is used and the edge shows as drawn. */
    public void showHint() {
        lock();
        marked = true;
    }

    /**
     * EQUAL if the edge joins a to b (or b to a when not directed), WRONG_ORDER if it joins b to a
     * and is directed, NO_EQUAL otherwise.
     */
    public SegmentMatch match(ParticleActor a, ParticleActor b, boolean directed) {
        if (a == start && b == end) {
            return SegmentMatch.EQUAL;
        }
        if (a == end && b == start) {
            return directed ? SegmentMatch.WRONG_ORDER : SegmentMatch.EQUAL;
        }
        return SegmentMatch.NO_EQUAL;
    }

    /** Fades the edge in after the delay. */
    public void animateIn(float delay) {
        setColor(getColor().r, getColor().g, getColor().b, 0f);
        addAction(Actions.sequence(Actions.delay(delay), Actions.fadeIn(0.375f)));
    }

    /** the arrow of a one-way edge */
    public void setRegion(Sprite region) {
        this.region = region;
    }

    @Override
    public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
        if (oneWay && !marked && region != null) {
            float color = batch.getPackedColor();
            // white, over the line
            batch.setColor(1f, 1f, 1f, getColor().a * parentAlpha);
            batch.draw(region, getX() - region.getWidth() / 2f, getY() - region.getHeight() / 2f, region.getWidth() / 2f,
                    region.getHeight() / 2f, region.getWidth(), region.getHeight(), 1f, 1f, getRotation());
            batch.setPackedColor(color);
        }
    }
}
