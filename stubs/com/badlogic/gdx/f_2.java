// Stand-in for libGDX's Gdx globals under the obfuscated name (same objects as Gdx).
package com.badlogic.gdx;

public class f_2 {
    public static Application a;
    public static Graphics b;
    public static Input d;
    public static Files e;
    public static Net f;
    public static com.badlogic.gdx.graphics.GL20 g;
}
