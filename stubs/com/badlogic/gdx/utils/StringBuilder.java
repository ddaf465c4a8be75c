// Stand-in for libGDX's StringBuilder (real name, obfuscated members).
package com.badlogic.gdx.utils;

public class StringBuilder {
    private final java.lang.StringBuilder s = new java.lang.StringBuilder();

    /** append */
    public StringBuilder d(String str) {
        s.append(str);
        return this;
    }

    /** indexOf */
    public int c(String str) {
        return s.indexOf(str);
    }

    @Override
    public String toString() {
        return s.toString();
    }
}
