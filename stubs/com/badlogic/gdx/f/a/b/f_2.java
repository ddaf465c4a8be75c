// Stand-in for libGDX's Label (obfuscated name): text measured with the style font's metrics; renders nothing.
package com.badlogic.gdx.f.a.b;

public class f_2 extends m {
    private a_2 style;
    private String text;
    private float fontScale = 1;
    private int align = 8;
    private boolean wrap;

    public f_2(CharSequence text, a_2 style) {
        this.style = style;
        this.text = text == null ? "" : text.toString();
        c(K(), L());
    }

    /** setText */
    public void a(CharSequence text) {
        this.text = text == null ? "" : text.toString();
        invalidateHierarchy();
    }

    /** getStyle: the live style */
    public a_2 B() {
        return style;
    }

    /** setAlignment */
    public void e(int align) {
        this.align = align;
    }

    /** setWrap: a wrapped label has no preferred width and wraps at its own width */
    public void c(boolean wrap) {
        this.wrap = wrap;
        invalidateHierarchy();
    }

    /** setFontScale */
    public void i(float scale) {
        fontScale = scale;
        invalidateHierarchy();
    }

    /** sizes the label to its preferred size */
    public void H() {
        W();
    }

    @Override
    public float K() {
        return wrap ? 0 : style.a.width(text) * fontScale;
    }

    @Override
    public float L() {
        int lines = 0;
        float advance = style.a.xAdvance * fontScale;
        int perLine = wrap && m() > 0 && advance > 0 ? Math.max(1, (int) (m() / advance)) : Integer.MAX_VALUE;
        for (String line : text.split("\n", -1)) {
            lines += Math.max(1, (int) Math.ceil(line.length() / (double) perLine));
        }
        return lines * style.a.lineHeight * fontScale;
    }

    /** stand-in for libGDX's Label.LabelStyle (obfuscated name) */
    public static class a_2 {
        /** font */
        public com.badlogic.gdx.graphics.g2d.b_2 a;
        /** fontColor */
        public com.badlogic.gdx.graphics.b_2 b;

        public a_2() {
        }

        public a_2(com.badlogic.gdx.graphics.g2d.b_2 font, com.badlogic.gdx.graphics.b_2 fontColor) {
            a = font;
            b = fontColor;
        }

        public a_2(a_2 style) {
            this(style.a, style.b == null ? null : style.b.d());
        }
    }
}
