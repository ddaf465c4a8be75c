// Stand-in for libGDX's Disposable (obfuscated name).
package com.badlogic.gdx.utils;

public interface g {
    /** dispose */
    void c();
}
