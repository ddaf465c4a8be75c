package com.lanvivik.stroke.free.boardactors;

import android.util.Log;

import com.badlogic.gdx.f.a.a.a_2;
import com.badlogic.gdx.f.a.a.k;
import com.badlogic.gdx.f.a.a.l;
import com.badlogic.gdx.f.a.a.p;
import com.badlogic.gdx.f.a.b.e_2;
import com.badlogic.gdx.math.d_2;
import com.lanvivik.stroke.free.GameCore;
import com.lanvivik.stroke.free.theme.ParticleActor;

/**
 * Animates over a list of cells, visiting them in array order from the first. Both play methods
 * need at least one cell because cell 0 is read unconditionally.
 */
public class CellPathAnimator extends e_2 {

    private com.badlogic.gdx.utils.a_2<ParticleActor> cells;

    public CellPathAnimator(GameCore game) {
        super(game.fairyManager.cellBackground);
        b(1f, 1f, 1f, 0f);
    }

    public void playPath(com.badlogic.gdx.utils.a_2<ParticleActor> cells, boolean loop) {
		Log.e("TAGLOG", "Lcom/acmestudio/liner/c/a/h;-->a(Lcom/badlogic/gdx/utils/a;Z)V---"+  cells+"---"+loop);
        // The same array is kept and returned by getCells.
        this.cells = cells;

        float xy = cells.a(0).a(1);
        // The x offset is a quarter of m() here and a third in playLoop. Each method uses its own
        // offset for the start and every step, so keep them consistent within a method.
        a(xy + m() / 4, cells.a(0).b(1), 4);

        p seq = new p();
        if (loop) {
            seq.a(a_2.c(3f));
        } else {
            seq.a(a_2.c(0.5f));
        }
        seq.a(a_2.b(0.5f));
        seq.a(a_2.c(1f));

        // Starts at 1 because cell 0 is the start position set above.
        for (int i = 1; i < cells.b; i++) {
            xy = cells.a(i).a(1);
            seq.a(a_2.a(xy + m() / 4, cells.a(i).b(1), 4, 1f, d_2.f));
            seq.a(a_2.c(0.5f));
        }

        seq.a(a_2.a(0.5f));

        if (loop) {
            seq.a(a_2.c(5f));
        }

        l repeat = new l();
        repeat.a(seq);

        if (loop) {
            repeat.a(-1);
        } else {
            repeat.a(1);
        }

        // Only the single-run sequence gets this final step; the looping one repeats indefinitely.
        if (!loop) {
            k remove = new k();
            remove.a(this);
            seq.a(remove);
        }

        a(repeat);
    }

    public void playLoop(com.badlogic.gdx.utils.a_2<ParticleActor> cells) {
		Log.e("TAGLOG", "Lcom/acmestudio/liner/c/a/h;-->a(Lcom/badlogic/gdx/utils/a;)V---"+  cells);
        this.cells = cells;

        float xy = cells.a(0).a(1);
        a(xy + m() / 3, cells.a(0).b(1), 4);

        p seq = new p();
        seq.a(a_2.c(1f));
        seq.a(a_2.b(0.5f));
        seq.a(a_2.c(1f));

        for (int i = 1; i < cells.b; i++) {
            xy = cells.a(i).a(1);
            seq.a(a_2.a(xy + m() / 3, cells.a(i).b(1), 4, 1f, d_2.f));
            seq.a(a_2.c(0.5f));
        }

        seq.a(a_2.a(0.5f));

        // Each repeat ends back at cell 0, so the next pass starts from the same place as the
        // first.
        xy = cells.a(0).a(1);
        seq.a(a_2.a(xy + m() / 3, cells.a(0).b(1), 4));
        seq.a(a_2.c(2f));

        l repeat = new l();
        repeat.a(seq);
        repeat.a(-1);

        a(repeat);
    }

    public com.badlogic.gdx.utils.a_2<ParticleActor> getCells() {
        return cells;
    }
}
