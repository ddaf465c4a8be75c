// Stand-in for libGDX's Actions (real name; inherits the obfuscated factories of f.a.a.a_2).
package com.badlogic.gdx.scenes.scene2d.actions;

public class Actions extends com.badlogic.gdx.f.a.a.a_2 {
    public static com.badlogic.gdx.f.a.a_2 run(Runnable runnable) {
        return a(runnable);
    }
}
