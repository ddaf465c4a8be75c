// Stand-in for libGDX's TextureLoader (obfuscated name): only its parameter type is named by the code.
package com.badlogic.gdx.a.a;

public class o {
    /** TextureParameter */
    public static class a_2 {
    }
}
