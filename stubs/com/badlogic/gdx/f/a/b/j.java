// Stand-in for libGDX's TextButton (obfuscated name): a Button holding a Label.
package com.badlogic.gdx.f.a.b;

public class j extends com.badlogic.gdx.f.a.b.a_2 {
    private final f_2 label;

    public j(String text, a_2 style) {
        super(style);
        label = new f_2(text, new f_2.a_2(style.m, style.n));
        label.e(1);
        d(label);
        c(K(), L());
    }

    /** getLabel */
    public f_2 V() {
        return label;
    }

    /** stand-in for libGDX's TextButton.TextButtonStyle (obfuscated name) */
    public static class a_2 extends com.badlogic.gdx.scenes.scene2d.ui.Button.ButtonStyle {
        /** font */
        public com.badlogic.gdx.graphics.g2d.b_2 m;
        /** fontColor, downFontColor */
        public com.badlogic.gdx.graphics.b_2 n, o;
    }
}
