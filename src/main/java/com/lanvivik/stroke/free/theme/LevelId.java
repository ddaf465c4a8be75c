package com.lanvivik.stroke.free.theme;

import com.badlogic.gdx.Gdx;
import com.lanvivik.stroke.free.GameCore;

/**
 * A level by pack and index, and its board once loaded. Packs from 1000 on are daily challenges
 * (1000 = January 2018, level = day - 1); a day maps onto a shipped level.
 *
 * The levels are the asset levels/levels.txt, line pack * 26 + level, as
 * "nodes:path". nodes: grid points "xy" (column, row; row 0 on top) separated by spaces; a node's
 * key is its index in this list. path: the solution as node indices separated by spaces, each
 * pair of neighbours one edge, in solution order. A '>' before an index makes the edge that ends
 * there one-way. A pair that comes again later is one edge drawn twice; the later one is its
 * hidden copy.
 */
public class LevelId {
    /** grid step, in virtual pixels */
    private static final float SPACING = 150;
    /** the lines of levels/levels.txt, read once */
    private static String[] lines;

    public Board board;
    private final int pack, level, levelCount;
    private boolean daily;
    private int lockFlags;

    public LevelId(int pack, int level, int levelCount) {
        this.pack = pack;
        this.level = level;
        this.levelCount = levelCount;
        daily = pack >= 1000;
    }

    public void load(GameCore game) {
        int index = pack >= 1000 ? ((pack - 1000) * 31 + level + 1) % 780 : pack * 26 + level;
        if (lines == null) {
            lines = Gdx.files.internal("levels/levels.txt").readString().split("\n");
        }
        String[] line = lines[index].trim().split(":");
        String[] points = line[0].split(" "), path = line[1].split(" ");
        board = new Board();
        lockFlags = 0;
        ParticleActor[] nodes = new ParticleActor[points.length];
        float minX = Float.MAX_VALUE, minY = Float.MAX_VALUE;
        for (int i = 0; i < points.length; i++) {
            nodes[i] = new ParticleActor(game, (points[i].charAt(0) - '0') * SPACING,
                    (points[i].charAt(1) - '0') * SPACING, String.valueOf(i));
            board.addCell(nodes[i]);
            minX = Math.min(minX, nodes[i].getX());
            minY = Math.min(minY, nodes[i].getY());
        }
        // A node's box reaches past its point, so all move until the board starts at 0, 0.
        for (int i = 0; i < nodes.length; i++) {
            nodes[i].moveBy(-minX, -minY);
        }
        for (int i = 1; i < path.length; i++) {
            int from = node(path[i - 1]), to = node(path[i]);
            boolean repeat = false;
            int passes = 1;
            for (int j = 1; j < path.length; j++) {
                int a = node(path[j - 1]), b = node(path[j]);
                if (j != i && (a == from && b == to || a == to && b == from)) {
                    repeat |= j < i;
                    passes++;
                }
            }
            Edge edge = new Edge(nodes[from], nodes[to], i - 1, repeat ? 0 : passes);
            edge.setDirection(path[i].startsWith(">"));
            edge.setColor(ButtonStyles.edgeColor);
            edge.setRegion(game.assets.edgeRegion);
            edge.setVisible(!repeat);
            board.addEdge(edge);
            lockFlags |= (edge.getDirection() ? 2 : 0) | (repeat ? 4 : 0);
        }
        board.pack();
    }

    private static int node(String token) {
        return Integer.parseInt(token.startsWith(">") ? token.substring(1) : token);
    }

    public int getPackIndex() {
        return pack;
    }

    public int getLevelIndex() {
        return level;
    }

    public int getLevelCount() {
        return levelCount;
    }

    public boolean isDaily() {
        return daily;
    }

    public void setDaily(boolean daily) {
        this.daily = daily;
    }

    /** 2: the level has one-way edges; 4: it has edges drawn twice. */
    public int getLockFlags() {
        return lockFlags;
    }
}
