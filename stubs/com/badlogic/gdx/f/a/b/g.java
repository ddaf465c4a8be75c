// Stand-in for libGDX's ScrollPane (obfuscated name): one widget at least as large as the pane, shifted by the scroll amounts.
package com.badlogic.gdx.f.a.b;

import com.badlogic.gdx.f.a.b_2;

public class g extends n {
    private final b_2 widget;
    private float amountX, amountY;

    public g(b_2 widget) {
        this.widget = widget;
        b(widget);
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
