// Stand-in for libGDX's Array (real name; extends the obfuscated utils.a_2).
package com.badlogic.gdx.utils;

public class Array<T> extends a_2<T> {
    public Array() {
    }

    public Array(int capacity) {
        super(capacity);
    }
}
