// Stand-in for libGDX's TextureAtlas: regions with the names and sizes its .atlas text file gives (page textures are sized, not decoded).
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.m;
import java.util.ArrayList;

public class TextureAtlas {
    private final ArrayList<String> names = new ArrayList<>();
    private final ArrayList<TextureRegion> regions = new ArrayList<>();

    /** Reads both the old (xy:/size:) and the new (bounds:) atlas formats. */
    public TextureAtlas(com.badlogic.gdx.c.a_2 packFile) {
        String page = null, region = null;
        int pageW = 1, pageH = 1;
        int[] xywh = null;
        java.util.List<Object[]> pending = new ArrayList<>();
        for (String line : (packFile.n() + "\n").split("\r?\n", -1)) {
            String t = line.trim();
            if (t.isEmpty()) {
                if (region != null) {
                    pending.add(new Object[]{region, xywh});
                }
                if (page != null) {
                    m texture = new m(pageW, pageH);
                    for (Object[] r : pending) {
                        int[] b = (int[]) r[1];
                        names.add((String) r[0]);
                        regions.add(new TextureRegion(texture, b[0], b[1], b[2], b[3]));
                    }
                }
                pending.clear();
                page = region = null;
                pageW = pageH = 1;
                continue;
            }
            int colon = t.indexOf(':');
            if (page == null) {
                page = t;
            } else if (colon < 0) {
                if (region != null) {
                    pending.add(new Object[]{region, xywh});
                }
                region = t;
                xywh = new int[4];
            } else {
                String key = t.substring(0, colon).trim();
                String[] v = t.substring(colon + 1).split(",");
                if (region == null) {
                    if (key.equals("size")) {
                        pageW = Integer.parseInt(v[0].trim());
                        pageH = Integer.parseInt(v[1].trim());
                    }
                } else if (key.equals("xy")) {
                    xywh[0] = Integer.parseInt(v[0].trim());
                    xywh[1] = Integer.parseInt(v[1].trim());
                } else if (key.equals("size")) {
                    xywh[2] = Integer.parseInt(v[0].trim());
                    xywh[3] = Integer.parseInt(v[1].trim());
                } else if (key.equals("bounds")) {
                    for (int i = 0; i < 4; i++) {
                        xywh[i] = Integer.parseInt(v[i].trim());
                    }
                }
            }
        }
    }

    /** findRegion: the first region with that name, or null */
    public TextureRegion b(String name) {
        int i = names.indexOf(name);
        return i < 0 ? null : regions.get(i);
    }
}
