// Stand-in for libGDX's Base64Coder (obfuscated name).
package com.badlogic.gdx.utils;

public class c_2 {
    /** decodeString: Base64 to a UTF-8 string; throws IllegalArgumentException on bad input */
    public static String b(String s) {
        return new String(java.util.Base64.getDecoder().decode(s), java.nio.charset.StandardCharsets.UTF_8);
    }
}
