// Stand-in for libGDX's Label and Label.LabelStyle (real names; extend the obfuscated f.a.b.f_2 and f_2.a_2).
package com.badlogic.gdx.scenes.scene2d.ui;

public class Label extends com.badlogic.gdx.f.a.b.f_2 {
    public Label(CharSequence text, com.badlogic.gdx.f.a.b.f_2.a_2 style) {
        super(text, style);
    }

    public static class LabelStyle extends com.badlogic.gdx.f.a.b.f_2.a_2 {
        public LabelStyle() {
        }

        public LabelStyle(com.badlogic.gdx.graphics.g2d.b_2 font, com.badlogic.gdx.graphics.b_2 fontColor) {
            super(font, fontColor);
        }
    }
}
