// Stand-in for libGDX's ScrollPane (obfuscated name): one widget at least as large as the pane, shifted by the scroll amounts and by vertical drags.
package com.badlogic.gdx.f.a.b;

import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.f.a.d;
import com.badlogic.gdx.f.a.f_2;

public class g extends n {
    private static final float TAP_SQUARE = 14;
    private final b_2 widget;
    private float amountX, amountY;

    public g(b_2 widget) {
        this.widget = widget;
        b(widget);
        a(new d() {
            private float downY, lastY;
            private boolean dragging;

            /** takes the touch focus on a press on the pane or an item; past the tap square the drag moves the widget with it
             *  and cancels the other touches, so the item it went down on is not clicked */
            @Override
            public boolean handle(f_2 e) {
                float y = stageToLocal(e.stageX, e.stageY)[1];
                if (e.type == f_2.Type.touchDown) {
                    downY = lastY = y;
                    dragging = false;
                    return true;
                }
                if (e.type == f_2.Type.touchDragged && (dragging || Math.abs(y - downY) >= TAP_SQUARE)) {
                    if (!dragging) {
                        dragging = true;
                        e.stage.cancelTouchFocusExcept(this, e.pointer);
                    }
                    amountY += y - lastY;
                    lastY = y;
                    j_();
                }
                return false;
            }
        });
    }

    @Override
    public float K() {
        return prefWidth(widget);
    }

    @Override
    public float L() {
        return prefHeight(widget);
    }

    /** layout: amountY 0 shows the top of the widget */
    @Override
    public void j_() {
        float w = Math.max(m(), prefWidth(widget)), h = Math.max(n(), prefHeight(widget));
        amountX = Math.max(0, Math.min(amountX, w - m()));
        amountY = Math.max(0, Math.min(amountY, h - n()));
        widget.a(-amountX, -(h - n() - amountY), w, h);
        if (widget instanceof n) {
            ((n) widget).validate();
        }
    }

    /** setSmoothScrolling/flick scroll: no effect here */
    public void d(boolean on) {
    }

    /** scroll speed setting: no effect here */
    public void p(float value) {
    }

    /** scrollTo(x, y, width, height) in widget coordinates */
    public void d(float x, float y, float width, float height) {
        validate();
        float maxY = widget.n() - n();
        if (x + width > amountX + m()) {
            amountX = x + width - m();
        }
        if (x < amountX) {
            amountX = x;
        }
        if (amountY > maxY - y - height + n()) {
            amountY = maxY - y - height + n();
        }
        if (amountY < maxY - y) {
            amountY = maxY - y;
        }
        j_();
    }

    @Override
    public b_2 hit(float x, float y, boolean touchable) {
        return x < 0 || x >= m() || y < 0 || y >= n() ? null : super.hit(x, y, touchable);
    }
}
