package com.lanvivik.stroke.free.theme;

/**
 * The head of the stroke: the node it has reached, and the loose end the finger drags from there
 * (board coordinates). Board draws it in the shape pass.
 */
public class Connector {
    private ParticleActor node;
    float x, y;
    boolean dragging;

    public Connector(ParticleActor node) {
        this.node = node;
    }

    public ParticleActor getCurrent() {
        return node;
    }

    /** Moves the head back to a node (undo); the loose end is retracted. */
    public void setNode(ParticleActor node) {
        this.node = node;
        dragging = false;
    }

    /** Moves the head on to the node just reached; the finger keeps dragging from there. */
    public void extendTo(ParticleActor node) {
        this.node = node;
    }

    public void dragTo(float x, float y) {
        this.x = x;
        this.y = y;
        dragging = true;
    }

    /** Retracts the loose end to the node. */
    public void cancel() {
        dragging = false;
    }
}
