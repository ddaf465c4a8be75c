// Stand-in for libGDX's Button and Button.ButtonStyle (real names; extend the obfuscated f.a.b.a_2 and a_2.a_3).
package com.badlogic.gdx.scenes.scene2d.ui;

public class Button extends com.badlogic.gdx.f.a.b.a_2 {
    public Button(com.badlogic.gdx.f.a.b.a_2.a_3 style) {
        super(style);
    }

    public static class ButtonStyle extends com.badlogic.gdx.f.a.b.a_2.a_3 {
    }
}
