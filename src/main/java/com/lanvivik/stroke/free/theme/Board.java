package com.lanvivik.stroke.free.theme;

import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.utils.Array;

import java.util.Comparator;

/**
 * A level on screen: its nodes, its edges in solution order (both also children) and the stroke
 * being drawn. Its size is that of its nodes, which sit at 0, 0 and up. The edge lines and the
 * stroke are drawn in the shape pass, render(r).
 */
public class Board extends WidgetGroup implements RenderCallback {
    /** Reading order: the top row first (the world is y-down), each row left to right. */
    public static final Comparator<ParticleActor> NODE_COMPARATOR = new Comparator<ParticleActor>() {
        @Override
        public int compare(ParticleActor a, ParticleActor b) {
            return a.getY() != b.getY() ? Float.compare(a.getY(), b.getY()) : Float.compare(a.getX(), b.getX());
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
        addActor(cell);
    }

    public void addEdge(Edge edge) {
        edges.add(edge);
        addActor(edge);
    }

    @Override
    public float getPrefWidth() {
        float width = 0;
        for (int i = 0; i < nodes.size; i++) {
            width = Math.max(width, nodes.get(i).getX() + nodes.get(i).getWidth());
        }
        return width;
    }

    @Override
    public float getPrefHeight() {
        float height = 0;
        for (int i = 0; i < nodes.size; i++) {
            height = Math.max(height, nodes.get(i).getY() + nodes.get(i).getHeight());
        }
        return height;
    }

    /**
     * Edge lines: drawn ones (or marked) in the theme colour, half-drawn ones lighter, the rest in
     * the edge's own colour; one still to be drawn twice is a double line. Then the stroke's loose
     * end.
     */
    @Override
    public void render(ShapeRenderer shapeRenderer) {
        float x = 0, y = 0;
        for (com.badlogic.gdx.scenes.scene2d.Actor actor = this; actor != null; actor = actor.getParent()) {
            x += actor.getX();
            y += actor.getY();
        }
        for (int i = 0; i < edges.size; i++) {
            Edge edge = edges.get(i);
            if (!edge.isVisible()) {
                continue;
            }
            ParticleActor start = edge.getStart(), end = edge.getEnd();
            float width = start.getSize() / 2f;
            Color color = edge.marked || edge.isBlocked() ? ButtonStyles.themeColor
                    : edge.getPassCount() < edge.initialPassCount ? ButtonStyles.themeLight : edge.getColor();
            shapeRenderer.setColor(color.r, color.g, color.b, edge.getColor().a);
            shapeRenderer.rectLine(x + start.getX(Align.center), y + start.getY(Align.center), x + end.getX(Align.center), y + end.getY(Align.center), width);
            if (edge.getPassCount() > 1) {
                shapeRenderer.setColor(ButtonStyles.backgroundColor);
                shapeRenderer.rectLine(x + start.getX(Align.center), y + start.getY(Align.center), x + end.getX(Align.center), y + end.getY(Align.center), width / 3f);
            }
        }
        if (connector != null && connector.dragging) {
            ParticleActor node = connector.getCurrent();
            shapeRenderer.setColor(ButtonStyles.themeColor);
            shapeRenderer.rectLine(x + node.getX(Align.center), y + node.getY(Align.center), x + connector.x, y + connector.y,
                    node.getSize() / 2f);
        }
    }
}
