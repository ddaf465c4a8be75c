// Stand-in for libGDX's StringBuilder (obfuscated name).
package com.badlogic.gdx.utils;

public class ak {
    private final java.lang.StringBuilder s = new java.lang.StringBuilder();

    /** setLength */
    public void a(int length) {
        s.setLength(length);
    }

    /** append */
    public ak d(String str) {
        s.append(str);
        return this;
    }

    /** reverse */
    public ak c() {
        s.reverse();
        return this;
    }

    @Override
    public String toString() {
        return s.toString();
    }
}
