/*
 * Animates a cell image along a list of board cells as a hint: it fades in at the first cell,
 * glides to each later cell and fades out. playPath builds either a single pass that removes the
 * actor at the end, or an endless loop with longer pauses. playLoop builds an endless loop that
 * jumps back to the first cell while invisible. Both methods store the cells for getCells, and
 * both need at least one cell because they read index 0.
 */
package com.lanvivik.stroke.free.boardactors;

import com.badlogic.gdx.utils.Align;
import android.util.Log;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RemoveActorAction;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.math.Interpolation;
import com.lanvivik.stroke.free.GameCore;
import com.lanvivik.stroke.free.theme.ParticleActor;

public class CellPathAnimator extends Image {

    private com.badlogic.gdx.utils.Array<ParticleActor> cells;

    public CellPathAnimator(GameCore game) {
        super(game.assets.cellBackground);
        // Alpha starts at 0, so nothing shows until the fadeIn in the built sequence.
        setColor(1f, 1f, 1f, 0f);
    }

    public void playPath(com.badlogic.gdx.utils.Array<ParticleActor> cells, boolean loop) {
		Log.e("TAGLOG", "Lcom/acmestudio/liner/c/a/h;-->a(Lcom/badlogic/gdx/utils/a;Z)V---"+  cells+"---"+loop);
        this.cells = cells;

        float xy = cells.get(0).getX(Align.center);
        // The x offset is a quarter of getWidth() here and a third in playLoop. Each method uses its own
        // offset for the start and every step, so keep them consistent within a method.
        setPosition(xy + getWidth() / 4, cells.get(0).getY(Align.center), Align.bottom);

        // With three cells and loop false, one pass lasts 0.5 + 0.5 + 1 + 2 × (1 + 0.5) + 0.5 =
        // 5.5 s. With loop true, each cycle lasts 3 + 0.5 + 1 + 3 + 0.5 + 5 = 13 s.
        SequenceAction seq = new SequenceAction();
        if (loop) {
            seq.addAction(Actions.delay(3f));
        } else {
            seq.addAction(Actions.delay(0.5f));
        }
        seq.addAction(Actions.fadeIn(0.5f));
        seq.addAction(Actions.delay(1f));

        // The loop starts at 1 because the actor already sits on cell 0; a single cell gives no
        // moves, only the fade in and out.
        for (int i = 1; i < cells.size; i++) {
            xy = cells.get(i).getX(Align.center);
            seq.addAction(Actions.moveToAligned(xy + getWidth() / 4, cells.get(i).getY(Align.center), Align.bottom, 1f, Interpolation.pow2));
            seq.addAction(Actions.delay(0.5f));
        }

        seq.addAction(Actions.fadeOut(0.5f));

        if (loop) {
            seq.addAction(Actions.delay(5f));
        }

        RepeatAction repeat = new RepeatAction();
        repeat.setAction(seq);

        if (loop) {
            // In libGDX a count of -1 is RepeatAction.FOREVER, so the looping hint runs until its
            // actions are cleared or the actor is removed.
            repeat.setCount(-1);
        } else {
            repeat.setCount(1);
        }

        // The remove action is appended to seq, which repeat already holds. It therefore runs
        // once, at the end of the single pass, and takes the actor off its parent.
        if (!loop) {
            RemoveActorAction remove = new RemoveActorAction();
            remove.setTarget(this);
            seq.addAction(remove);
        }

        addAction(repeat);
    }

    public void playLoop(com.badlogic.gdx.utils.Array<ParticleActor> cells) {
		Log.e("TAGLOG", "Lcom/acmestudio/liner/c/a/h;-->a(Lcom/badlogic/gdx/utils/a;)V---"+  cells);
        this.cells = cells;

        float xy = cells.get(0).getX(Align.center);
        setPosition(xy + getWidth() / 3, cells.get(0).getY(Align.center), Align.bottom);

        SequenceAction seq = new SequenceAction();
        seq.addAction(Actions.delay(1f));
        seq.addAction(Actions.fadeIn(0.5f));
        seq.addAction(Actions.delay(1f));

        for (int i = 1; i < cells.size; i++) {
            xy = cells.get(i).getX(Align.center);
            seq.addAction(Actions.moveToAligned(xy + getWidth() / 3, cells.get(i).getY(Align.center), Align.bottom, 1f, Interpolation.pow2));
            seq.addAction(Actions.delay(0.5f));
        }

        seq.addAction(Actions.fadeOut(0.5f));

        // After the fade-out, an instant move takes the actor back to the first cell unseen, and
        // then it waits 2 s. With three cells, a cycle lasts 1 + 0.5 + 1 + 3 + 0.5 + 2 = 8 s.
        xy = cells.get(0).getX(Align.center);
        seq.addAction(Actions.moveToAligned(xy + getWidth() / 3, cells.get(0).getY(Align.center), Align.bottom));
        seq.addAction(Actions.delay(2f));

        RepeatAction repeat = new RepeatAction();
        repeat.setAction(seq);
        repeat.setCount(-1);

        addAction(repeat);
    }

    public com.badlogic.gdx.utils.Array<ParticleActor> getCells() {
        return cells;
    }
}
