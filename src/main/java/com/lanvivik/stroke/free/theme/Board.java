package com.lanvivik.stroke.free.theme;

import com.badlogic.gdx.f.a.b.n;
import com.badlogic.gdx.graphics.b_2;
import com.badlogic.gdx.graphics.glutils.r;
import com.badlogic.gdx.utils.Array;

import java.util.Comparator;

/**
 * A level on screen: its nodes, its edges in solution order (both also children) and the stroke
 * being drawn. Its size is that of its nodes, which sit at 0, 0 and up. The edge lines and the
 * stroke are drawn in the shape pass, render(r).
 */
public class Board extends n implements RenderCallback {
    /** Reading order: the top row first (the world is y-down), each row left to right. */
    public static final Comparator<ParticleActor> NODE_COMPARATOR = new Comparator<ParticleActor>() {
        @Override
        public int compare(ParticleActor a, ParticleActor b) {
            return a.l() != b.l() ? Float.compare(a.l(), b.l()) : Float.compare(a.k(), b.k());
        }
    };

    private final Array<ParticleActor> nodes = new Array<ParticleActor>();
    private final Array<Edge> edges = new Array<Edge>();
    private Connector connector;

    public Array<ParticleActor> getNodes() {
        return nodes;
    }

    public Array<Edge> getEdges() {
        return edges;
    }

    public Connector getConnector() {
        return connector;
    }

    public void setConnector(Connector connector) {
        this.connector = connector;
    }

    public void addCell(ParticleActor cell) {
        nodes.add(cell);
        b(cell);
    }

    public void addEdge(Edge edge) {
        edges.add(edge);
        b(edge);
    }

    @Override
    public float K() {
        float width = 0;
        for (int i = 0; i < nodes.size; i++) {
            width = Math.max(width, nodes.get(i).k() + nodes.get(i).m());
        }
        return width;
    }

    @Override
    public float L() {
        float height = 0;
        for (int i = 0; i < nodes.size; i++) {
            height = Math.max(height, nodes.get(i).l() + nodes.get(i).n());
        }
        return height;
    }

    /**
     * Edge lines: drawn ones (or marked) in the theme colour, half-drawn ones lighter, the rest in
     * the edge's own colour; one still to be drawn twice is a double line. Then the stroke's loose
     * end.
     */
    @Override
    public void render(r shapeRenderer) {
        float x = 0, y = 0;
        for (com.badlogic.gdx.f.a.b_2 actor = this; actor != null; actor = actor.h()) {
            x += actor.k();
            y += actor.l();
        }
        for (int i = 0; i < edges.size; i++) {
            Edge edge = edges.get(i);
            if (!edge.j()) {
                continue;
            }
            ParticleActor start = edge.getStart(), end = edge.getEnd();
            float width = start.getSize() / 2f;
            b_2 color = edge.marked || edge.isBlocked() ? ButtonStyles.themeColor
                    : edge.getPassCount() < edge.initialPassCount ? ButtonStyles.themeLight : edge.w();
            shapeRenderer.a(color.I, color.J, color.K, edge.w().L);
            shapeRenderer.a(x + start.a(1), y + start.b(1), x + end.a(1), y + end.b(1), width);
            if (edge.getPassCount() > 1) {
                shapeRenderer.a(ButtonStyles.backgroundColor);
                shapeRenderer.a(x + start.a(1), y + start.b(1), x + end.a(1), y + end.b(1), width / 3f);
            }
        }
        if (connector != null && connector.dragging) {
            ParticleActor node = connector.getCurrent();
            shapeRenderer.a(ButtonStyles.themeColor);
            shapeRenderer.a(x + node.a(1), y + node.b(1), x + connector.x, y + connector.y,
                    node.getSize() / 2f);
        }
    }
}
