// Stand-in for libGDX's Gdx globals: real and obfuscated field names hold the same objects (set by the backend).
package com.badlogic.gdx;

public class Gdx {
    public static Application a, app;
    public static Graphics b, graphics;
    public static Input d, input;
    public static Files e, files;
    public static Net f, net;
    public static com.badlogic.gdx.graphics.GL20 g, gl;
}
