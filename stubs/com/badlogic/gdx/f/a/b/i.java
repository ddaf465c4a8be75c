// Stand-in for libGDX's Table (obfuscated name): cells in rows; column widths and row heights are the largest preferred sizes.
package com.badlogic.gdx.f.a.b;

import com.badlogic.gdx.f.a.b_2;
import java.util.ArrayList;

public class i extends n {
    private final ArrayList<ArrayList<c>> rows = new ArrayList<>();
    private int align = 1;
    private float padTop, padLeft, padRight;

    /** setFillParent */
    public void f(boolean fillParent) {
        this.fillParent = fillParent;
    }

    /** clearChildren: removes the children and the cells */
    public void f() {
        for (b_2 child : E()) {
            child.a();
        }
        rows.clear();
        invalidateHierarchy();
    }

    /** add(): an empty cell */
    public c O() {
        return add(null);
    }

    /** add(actor) */
    public c d(b_2 actor) {
        b(actor);
        return add(actor);
    }

    private c add(b_2 actor) {
        if (rows.isEmpty()) {
            rows.add(new ArrayList<>());
        }
        c cell = new c(actor);
        rows.get(rows.size() - 1).add(cell);
        invalidateHierarchy();
        return cell;
    }

    /** row */
    public void P() {
        if (!rows.isEmpty() && !rows.get(rows.size() - 1).isEmpty()) {
            rows.add(new ArrayList<>());
        }
    }

    /** align */
    public void e(int align) {
        this.align = align;
        invalidateHierarchy();
    }

    /** getPadLeft */
    public float S() {
        return padLeft;
    }

    /** padRight */
    public void i(float pad) {
        padRight = pad;
        invalidateHierarchy();
    }

    /** padTop */
    public void j(float pad) {
        padTop = pad;
        invalidateHierarchy();
    }

    /** padLeft */
    public void k(float pad) {
        padLeft = pad;
        invalidateHierarchy();
    }

    private boolean inCell(c cell) {
        return cell.actor != null && cell.actor.h() == this;
    }

    private float[] columnWidths() {
        ArrayList<Float> widths = new ArrayList<>();
        for (ArrayList<c> row : rows) {
            for (int k = 0; k < row.size(); k++) {
                float w = inCell(row.get(k)) ? prefWidth(row.get(k).actor) : 0;
                if (k == widths.size()) {
                    widths.add(w);
                } else {
                    widths.set(k, Math.max(widths.get(k), w));
                }
            }
        }
        float[] result = new float[widths.size()];
        for (int k = 0; k < result.length; k++) {
            result[k] = widths.get(k);
        }
        return result;
    }

    private float rowHeight(ArrayList<c> row) {
        float h = 0;
        for (c cell : row) {
            h = Math.max(h, inCell(cell) ? prefHeight(cell.actor) : 0);
        }
        return h;
    }

    @Override
    public float K() {
        float w = padLeft + padRight;
        for (float cw : columnWidths()) {
            w += cw;
        }
        return w;
    }

    @Override
    public float L() {
        float h = padTop;
        for (ArrayList<c> row : rows) {
            h += rowHeight(row);
        }
        return h;
    }

    /** layout: each cell actor at its preferred size, centred in its cell; the rows run from the top */
    @Override
    public void j_() {
        float[] widths = columnWidths();
        float freeX = m() - K(), freeY = n() - L();
        float left = padLeft + ((align & 8) != 0 ? 0 : (align & 16) != 0 ? freeX : freeX / 2);
        float top = n() - padTop - ((align & 2) != 0 ? 0 : (align & 4) != 0 ? freeY : freeY / 2);
        for (ArrayList<c> row : rows) {
            float rh = rowHeight(row), x = left;
            top -= rh;
            for (int k = 0; k < row.size(); k++) {
                b_2 a = row.get(k).actor;
                if (inCell(row.get(k))) {
                    float w = prefWidth(a), h = prefHeight(a);
                    a.a(x + (widths[k] - w) / 2, top + (rh - h) / 2, w, h);
                }
                x += widths[k];
            }
        }
    }
}
